/*
 * Binds a Password holder and a PassSubmitListener to a dialog with three EditTexts (current, new
 * and confirmation) and a submit button. On a rebind each box is filled from its Password getter,
 * and each box also writes typed text back through its own watcher into the matching setter, so
 * the Password collects the input as the user types. Pressing the button reads the listener and
 * the Password as they are at that moment and passes both to onSubmit. The Password is stored
 * without subscribing to its notifications, so only another setPassword or invalidateAll refreshes
 * the three boxes.
 */
package com.talrafen.restaurant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.restaurant.BR;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.listener.PassSubmitListener;
import com.talrafen.restaurant.auth.rest.Password;

public class FragmentProfileDialogPasswordBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view here is reached through binding tags, so no id table is needed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.Button btnDialogPass;
    @NonNull
    public final android.widget.EditText dialogChangedValue;
    @NonNull
    public final android.widget.EditText dialogChangedValueConfirm;
    @NonNull
    public final android.widget.EditText dialogCurrentValue;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private Password mPassword;
    @Nullable
    private PassSubmitListener mClick;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener dialogChangedValueandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the new-password box into the bound Password on every edit; with no Password
        // bound, the text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of password.changed
            //         is password.setChanged((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogChangedValue);
            com.talrafen.restaurant.auth.rest.Password password = mPassword;
            // password != null
            boolean passwordJavaLangObjectNull = (password) != (null);
            if (passwordJavaLangObjectNull) {
                password.setChanged(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener dialogChangedValueConfirmandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern for the confirmation box, which feeds setChangedConfirm on every edit.
        @Override
        public void onChange() {
            // Inverse of password.changedConfirm
            //         is password.setChangedConfirm((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogChangedValueConfirm);
            com.talrafen.restaurant.auth.rest.Password password = mPassword;
            // password != null
            boolean passwordJavaLangObjectNull = (password) != (null);
            if (passwordJavaLangObjectNull) {
                password.setChangedConfirm(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener dialogCurrentValueandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern for the current-password box, which feeds setCurrent on every edit.
        @Override
        public void onChange() {
            // Inverse of password.current
            //         is password.setCurrent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogCurrentValue);
            com.talrafen.restaurant.auth.rest.Password password = mPassword;
            // password != null
            boolean passwordJavaLangObjectNull = (password) != (null);
            if (passwordJavaLangObjectNull) {
                password.setCurrent(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentProfileDialogPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 to super reserves no observable slots, which matches setPassword never calling
        // updateRegistration and onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The five-entry views array holds the root at 0, the current box at 1, the new box at 2,
        // the confirmation box at 3 and the button at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnDialogPass = (android.widget.Button) bindings[4];
        this.btnDialogPass.setTag(null);
        this.dialogChangedValue = (android.widget.EditText) bindings[2];
        this.dialogChangedValue.setTag(null);
        this.dialogChangedValueConfirm = (android.widget.EditText) bindings[3];
        this.dialogChangedValueConfirm.setTag(null);
        this.dialogCurrentValue = (android.widget.EditText) bindings[1];
        this.dialogCurrentValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the setup bit 0x4. Because the text mask 0x6 includes that bit, the
                // first pass also fills all three boxes, with null while no Password is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Accepts BR.click and BR.password; any other id returns false to report that it was
            // not handled.
            if (BR.click == variableId) {
                setClick((PassSubmitListener) variable);
            }
            else if (BR.password == variableId) {
                setPassword((Password) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x1 changes no view in executeBindings, since neither the 0x4 mask nor the 0x6 mask
     * contains it. The new listener still takes effect, because the click callback reads mClick
     * when the button is pressed.
     */
    public void setClick(@Nullable PassSubmitListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Nullable
    public PassSubmitListener getClick() {
        return mClick;
    }
    public void setPassword(@Nullable Password Password) {
        // The reference is stored without being observed, so later changes made inside the same
        // Password object stay off screen until setPassword or invalidateAll runs again.
        this.mPassword = Password;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.password);
        super.requestRebind();
    }
    @Nullable
    public Password getPassword() {
        return mPassword;
    }

    /**
     * No observable slot is ever registered, so no field-change notification has anything to
     * update.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so bits set by a setter during this pass
        // remain for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talrafen.restaurant.auth.listener.PassSubmitListener click = mClick;
        java.lang.String passwordChanged = null;
        java.lang.String passwordChangedConfirm = null;
        java.lang.String passwordCurrent = null;
        com.talrafen.restaurant.auth.rest.Password password = mPassword;

        // Worked example: after setPassword alone the flags are 0x2. Since 0x2 & 0x6 is nonzero,
        // the three getters run and the boxes refresh; since 0x2 & 0x4 is zero, the listener and
        // watchers are not attached again.
        if ((dirtyFlags & 0x6L) != 0) {
            if (password != null) {
                // read password.changed
                passwordChanged = password.getChanged();
                // read password.changedConfirm
                passwordChangedConfirm = password.getChangedConfirm();
                // read password.current
                passwordCurrent = password.getCurrent();
            }
        }
        // Setup-only work: the button listener and the three text watchers are attached once per
        // invalidateAll. After that, typed text flows into whichever Password is bound.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnDialogPass.setOnClickListener(mCallback3);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogChangedValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogChangedValueandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogChangedValueConfirm, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogChangedValueConfirmandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogCurrentValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogCurrentValueandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no Password bound, each box is handed null, because the three locals keep their
            // initial null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogChangedValue, passwordChanged);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogChangedValueConfirm, passwordChangedConfirm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogCurrentValue, passwordCurrent);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both values are read at click time rather than bind time, so the latest setClick and
        // setPassword apply. sourceId is not checked because this is the only callback that routes
        // here. With no listener the click does nothing; a null Password is still passed to
        // onSubmit whenever a listener is set.
        com.talrafen.restaurant.auth.rest.Password password = mPassword;
        com.talrafen.restaurant.auth.listener.PassSubmitListener click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onSubmit(((android.view.View) (callbackArg_0)), ((com.talrafen.restaurant.auth.rest.Password) (password)));
        }
    }

    @NonNull
    public static FragmentProfileDialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProfileDialogPasswordBinding>inflate(inflater, R.layout.fragment_profile_dialog_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the root directly.
        return bind(inflater.inflate(R.layout.fragment_profile_dialog_password, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view fails here with a
        // RuntimeException.
        if (!"layout/fragment_profile_dialog_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileDialogPasswordBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): password
        flag mapping end*/
}
