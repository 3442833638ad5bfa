/*
 * Binds a layout of a LinearLayout root and one TextView to a Field, and shows the Field's title
 * as the text. setDesc registers the Field in observed slot 0. A whole-object change notification
 * from the Field then sets the same dirty bit that setDesc sets. executeBindings takes and clears
 * the flags under the lock, and reads the title again whenever the desc bit or the full-refresh
 * bit is set.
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
import com.talrafen.restaurant.auth.rest.Field;

/**
 * Binding class for {@code R.layout.item_reg_desc}: shows the description Field's title.
 */
public class ItemRegDescBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView regDescText;
    // variables
    @Nullable
    private Field mDesc;

    public ItemRegDescBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed up is the number of observed objects, which matches the single slot that
        // setDesc registers.
        super(bindingComponent, root, 1);
        // Index 0 is the root LinearLayout and index 1 is the title TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.regDescText = (android.widget.TextView) bindings[1];
        this.regDescText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the full-refresh bit. executeBindings tests 0x3L, so this bit
                // alone makes the title be read again.
                mDirtyFlags = 0x2L;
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
            if (BR.desc == variableId) {
                setDesc((Field) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setDesc(@Nullable Field Desc) {
        // Registering in slot 0 sends this Field's change notifications to onFieldChange with
        // localFieldId 0. The registration is updated before the new value is stored.
        updateRegistration(0, Desc);
        this.mDesc = Desc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.desc);
        super.requestRebind();
    }
    @Nullable
    public Field getDesc() {
        return mDesc;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the desc Field. No other slot is registered, so any other id returns false and
        // asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDesc((Field) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDesc(Field Desc, int fieldId) {
        // Only a whole-object notification (BR._all) marks desc dirty and returns true to request
        // a rebind. A notification for a single property id returns false, so the shown title
        // changes only on an all-properties change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String descTitle = null;
        com.talrafen.restaurant.auth.rest.Field desc = mDesc;

        // 0x3L covers desc and full refresh. For example, flags 0x1L & 0x3L = 0x1L triggers a
        // read. If desc is null, descTitle stays null and setText receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (desc != null) {
                // read desc.title
                descTitle = desc.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.regDescText, descTitle);
        }
    }

    @NonNull
    public static ItemRegDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRegDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRegDescBinding>inflate(inflater, R.layout.item_reg_desc, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRegDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRegDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_reg_desc, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRegDescBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRegDescBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind accepts only a view tagged "layout/item_reg_desc_0". Any other tag throws
        // RuntimeException before a binding is built.
        if (!"layout/item_reg_desc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRegDescBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): desc
        flag 1 (0x2L): null
        flag mapping end*/
}
