/*
 * Binds a layout holding a text view, a button and a checkbox to a SubmitItem and an
 * AuthClickListener. Each setter stores its variable, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears those bits under the object lock and updates only the
 * views whose inputs changed. The text view and button get reusable wrappers that forward taps to
 * onFormChange and onSubmit. Checkbox taps go through a numbered callback to onSpamCheck with the
 * current submit item. Static inflate and bind overloads build an instance after checking the root
 * view's tag.
 */
package com.talrafen.restaurant.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.talrafen.restaurant.BR;

/**
 * Binding class for {@code R.layout.item_req_submit}
 */
public class ItemReqSubmitBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView btnLogin;
    @NonNull
    public final android.widget.Button btnRegSubmit;
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    public final android.widget.CheckBox spamCheckbox;
    // fields
    @Nullable
    private com.talrafen.restaurant.auth.model.SubmitItem mSubmit;
    @Nullable
    private com.talrafen.restaurant.auth.listener.AuthClickListener mClick;
    // OnClickListener
    private com.talrafen.restaurant.databinding.ItemReqSubmitBinding.OnClickListenerImpl mSubmitClickListener;
    private com.talrafen.restaurant.databinding.ItemReqSubmitBinding.OnClickListenerImpl1 mFormChangeClickListener;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemReqSubmitBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects the four views into an array: root at 0, checkbox at 1, button at 2
        // and text view at 3. The null sIncludes and sViewsWithIds mean no included layouts and no
        // id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnLogin = (android.widget.TextView) bindings[3];
        this.btnLogin.setTag(null);
        this.btnRegSubmit = (android.widget.Button) bindings[2];
        this.btnRegSubmit.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.spamCheckbox = (android.widget.CheckBox) bindings[1];
        this.spamCheckbox.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only a full invalidation sets 0x4, and that bit falls inside both the 0x5 and 0x6
            // masks. So 0x4 & 0x5 and 0x4 & 0x6 are both nonzero, and executeBindings refreshes
            // every view plus the checkbox callback.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from a setter or from invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids submit and click are accepted; any other id is rejected by returning false so
        // the caller can try another binding.
        if (BR.submit == variableId) {
            setSubmit((com.talrafen.restaurant.auth.model.SubmitItem) variable);
        } else if (BR.click == variableId) {
            setClick((com.talrafen.restaurant.auth.listener.AuthClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSubmit(@Nullable com.talrafen.restaurant.auth.model.SubmitItem Submit) {
        this.mSubmit = Submit;
        synchronized (this) {
            // Bit 0x1 marks submit, and executeBindings tests it through mask 0x5, which refreshes
            // only the checkbox's checked state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.submit);
        super.requestRebind();
    }

    @Nullable
    public com.talrafen.restaurant.auth.model.SubmitItem getSubmit() {
        return mSubmit;
    }

    public void setClick(@Nullable com.talrafen.restaurant.auth.listener.AuthClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // Bit 0x2 marks click, tested through mask 0x6, which reattaches the text view and
            // button listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public com.talrafen.restaurant.auth.listener.AuthClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed for field changes, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during binding sets a fresh
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean submitCheckboxInitialState = null;
        com.talrafen.restaurant.auth.model.SubmitItem submit = mSubmit;
        android.view.View.OnClickListener formChangeClickListener = null;
        android.view.View.OnClickListener submitClickListener = null;
        boolean submitCheckboxInitialStateAndroidDatabindingDynamicUtilSafeUnboxSubmitCheckboxInitialState = false;
        com.talrafen.restaurant.auth.listener.AuthClickListener click = mClick;

        // For example, after only setSubmit, dirtyFlags is 0x1: 0x1 & 0x5 is nonzero but 0x1 & 0x6
        // is zero, so only the checked state is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {



                if (submit != null) {
                    // read submit.checkboxInitialState
                    submitCheckboxInitialState = submit.getCheckboxInitialState();
                }


                // safeUnbox turns a null Boolean into false, so a missing submit item or a null
                // initial state leaves the checkbox unchecked.
                submitCheckboxInitialStateAndroidDatabindingDynamicUtilSafeUnboxSubmitCheckboxInitialState = android.databinding.DynamicUtil.safeUnbox(submitCheckboxInitialState);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // When click is null both listeners stay null, and the views below get null
                // listeners, removing any earlier ones.
                if (click != null) {
                    // read click::onFormChange
                    formChangeClickListener = (((mFormChangeClickListener == null) ? (mFormChangeClickListener = new com.talrafen.restaurant.databinding.ItemReqSubmitBinding.OnClickListenerImpl1()) : mFormChangeClickListener).setValue(click));
                    // read click::onSubmit
                    submitClickListener = (((mSubmitClickListener == null) ? (mSubmitClickListener = new com.talrafen.restaurant.databinding.ItemReqSubmitBinding.OnClickListenerImpl()) : mSubmitClickListener).setValue(click));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnLogin.setOnClickListener(formChangeClickListener);
            this.btnRegSubmit.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.spamCheckbox, submitCheckboxInitialStateAndroidDatabindingDynamicUtilSafeUnboxSubmitCheckboxInitialState);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, because the callback reads mClick and mSubmit at tap
            // time rather than capturing them.
            this.spamCheckbox.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.talrafen.restaurant.auth.listener.AuthClickListener click = mClick;
        // submit
        com.talrafen.restaurant.auth.model.SubmitItem submit = mSubmit;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // A tap with no listener set does nothing. A null submit is still passed through as it is.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            // sourceId is not checked because the checkbox callback is the only one created.
            click.onSpamCheck(callbackArg_0, submit);
        }
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.talrafen.restaurant.auth.listener.AuthClickListener value;
        public OnClickListenerImpl setValue(com.talrafen.restaurant.auth.listener.AuthClickListener value) {
            this.value = value;
            // Returning null for a null value lets executeBindings assign a null listener instead
            // of a wrapper pointing at nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here whenever this wrapper is attached, since setValue returns the
            // wrapper only for a non-null listener.
            this.value.onSubmit(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.talrafen.restaurant.auth.listener.AuthClickListener value;
        public OnClickListenerImpl1 setValue(com.talrafen.restaurant.auth.listener.AuthClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // As with OnClickListenerImpl, this wrapper is attached only while value is non-null.
            this.value.onFormChange(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): submit
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static com.talrafen.restaurant.databinding.ItemReqSubmitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.talrafen.restaurant.databinding.ItemReqSubmitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<com.talrafen.restaurant.databinding.ItemReqSubmitBinding>inflate(inflater, com.talrafen.restaurant.R.layout.item_req_submit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.talrafen.restaurant.databinding.ItemReqSubmitBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.talrafen.restaurant.databinding.ItemReqSubmitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then relies on bind to verify the root tag.
        return bind(inflater.inflate(com.talrafen.restaurant.R.layout.item_req_submit, null, false), bindingComponent);
    }
    @NonNull
    public static com.talrafen.restaurant.databinding.ItemReqSubmitBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.talrafen.restaurant.databinding.ItemReqSubmitBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, throws
        // before a binding is built.
        if (!"layout/item_req_submit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.talrafen.restaurant.databinding.ItemReqSubmitBinding(bindingComponent, view);
    }
}
