/*
 * Binds a layout made of a LinearLayout root and one Button, and routes the button's clicks to the
 * ProfileClickListener set through setClick. The setters and invalidateAll record changes as bits
 * in mDirtyFlags and then ask for a rebind. executeBindings later takes and clears those bits
 * under the object lock. When the click bit or the full-refresh bit is set, it points a single
 * reused OnClickListenerImpl at the current listener and sets it on the button.
 */
package com.talrafen.restaurant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.restaurant.BR;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.listener.ProfileClickListener;
import com.talrafen.restaurant.auth.rest.Field;

/**
 * Binding class for {@code R.layout.item_profile_save}: its button calls click.onSave.
 */
public class ItemProfileSaveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.Button btnProfileSave;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private Field mField;
    @Nullable
    private ProfileClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickOnSaveAndroidViewViewOnClickListener;

    public ItemProfileSaveBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings gathers the layout's 2 tagged views into an array by index: 0 is the root
        // LinearLayout and 1 is the save button. Neither an include table nor an id table is
        // passed.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnProfileSave = (android.widget.Button) bindings[1];
        this.btnProfileSave.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // At this point mDirtyFlags still holds its all-ones initial value. invalidateAll replaces
        // it with the full-refresh bit, so the first executeBindings sets the button's listener
        // even if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is flag 2, the full-refresh bit. It is assigned rather than ORed in.
                // Because executeBindings tests 0x6L, this bit alone is enough to rebuild the
                // click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending work until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than field and click return false, so a caller can tell the variable does not
        // belong to this layout. A value of the wrong type throws ClassCastException in the cast.
        boolean variableSet = true;
            if (BR.field == variableId) {
                setField((Field) variable);
            }
            else if (BR.click == variableId) {
                setClick((ProfileClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setField(@Nullable Field Field) {
        // The field is not shown; its bit is in no mask below.
        this.mField = Field;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.field);
        super.requestRebind();
    }
    @Nullable
    public Field getField() {
        return mField;
    }
    /**
     * Setting bit 0x2L makes the next executeBindings read the listener again. After that pass, a
     * null listener leaves the button with no click listener.
     */
    public void setClick(@Nullable ProfileClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Nullable
    public ProfileClickListener getClick() {
        return mClick;
    }

    /**
     * Returns false because neither variable is registered with updateRegistration, so no property
     * change on them triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one synchronized block. A setter that runs during
        // binding therefore sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickOnSaveAndroidViewViewOnClickListener = null;
        com.talrafen.restaurant.auth.listener.ProfileClickListener click = mClick;

        // 0x6L is click (0x2L) plus full refresh (0x4L). For example, after setClick on a view
        // that is already bound, the flags are 0x2L, and 0x2L & 0x6L = 0x2L, so the listener is
        // read again.
        if ((dirtyFlags & 0x6L) != 0) {
            // One OnClickListenerImpl is created the first time it is needed and reused after
            // that. setValue points it at the current listener and returns it.
            if (click != null) {
                // read click::onSave
                clickOnSaveAndroidViewViewOnClickListener = (((mClickOnSaveAndroidViewViewOnClickListener == null) ? (mClickOnSaveAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickOnSaveAndroidViewViewOnClickListener).setValue(click));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When click is null the local stays null, so this call removes whatever listener the
            // button had.
            this.btnProfileSave.setOnClickListener(clickOnSaveAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ItemProfileSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemProfileSaveBinding>inflate(inflater, R.layout.item_profile_save, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProfileSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_profile_save, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProfileSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileSaveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind accepts only a view whose tag equals "layout/item_profile_save_0". Any other tag,
        // or no tag, throws RuntimeException before a binding is built.
        if (!"layout/item_profile_save_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileSaveBinding(bindingComponent, view);
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.talrafen.restaurant.auth.listener.ProfileClickListener value;
        public OnClickListenerImpl setValue(com.talrafen.restaurant.auth.listener.ProfileClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSave(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): click
        flag 2 (0x4L): null
        flag mapping end*/
}
