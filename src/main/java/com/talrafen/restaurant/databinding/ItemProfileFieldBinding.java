/*
 * Binds one profile Field to a list row that shows its title and value in two TextViews, and
 * forwards clicks on the value to a ProfileClickListener together with that Field. setField
 * subscribes to the Field's notifications, so a whole-object change reported by the Field re-reads
 * both texts on the next rebind. The value TextView also carries a text watcher that writes any
 * text change back through Field.setValue. In the dirty flags, bit 0x1 stands for the field, 0x2
 * for the click listener and 0x4 for one-time setup, and together they decide which views each
 * rebind touches.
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
import com.talrafen.restaurant.auth.listener.ProfileClickListener;
import com.talrafen.restaurant.auth.rest.Field;

public class ItemProfileFieldBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView profileFieldTitle;
    @NonNull
    public final android.widget.TextView profileFieldValue;
    // variables
    @Nullable
    private Field mField;
    @Nullable
    private ProfileClickListener mClick;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener profileFieldValueandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Fires on every text change of the value TextView once the setup pass has attached the
        // watcher. The text goes to the Field bound at that moment, or nowhere if none is bound.
        @Override
        public void onChange() {
            // Inverse of field.value
            //         is field.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(profileFieldValue);
            com.talrafen.restaurant.auth.rest.Field field = mField;
            // field != null
            boolean fieldJavaLangObjectNull = (field) != (null);
            if (fieldJavaLangObjectNull) {
                field.setValue(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ItemProfileFieldBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 1 to super reserves observable slot 0 for the Field. The views array holds the
        // root at 0, the title at 1 and the value at 2.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileFieldTitle = (android.widget.TextView) bindings[1];
        this.profileFieldTitle.setTag(null);
        this.profileFieldValue = (android.widget.TextView) bindings[2];
        this.profileFieldValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the setup bit 0x4, which also satisfies the 0x5 text mask, so the
                // first pass sets both texts, null while no Field is bound.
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
            // Accepts BR.field and BR.click; any other id returns false to report that it was not
            // handled.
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
        // Moves observable slot 0 to the new Field, so notifications from the previous Field no
        // longer reach this row; passing null just unregisters.
        updateRegistration(0, Field);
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
     * Bit 0x2 lies outside both the 0x5 and 0x4 masks, so it updates no view. The listener takes
     * effect because the click callback reads mClick when the click happens.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField((Field) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the field dirty and leads to a rebind. A notification for a single
     * property returns false, so the title and value stay as they are.
     */
    private boolean onChangeField(Field Field, int fieldId) {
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
        // The flags are read and cleared under the lock, so bits set during this pass carry over
        // to the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talrafen.restaurant.auth.rest.Field field = mField;
        java.lang.String fieldValue = null;
        com.talrafen.restaurant.auth.listener.ProfileClickListener click = mClick;
        java.lang.String fieldTitle = null;

        // Worked example: setField alone leaves the flags at 0x1. Since 0x1 & 0x5 is nonzero, both
        // texts refresh; since 0x1 & 0x4 is zero, the listener and watcher are not attached again.
        // A null Field sends null to both TextViews.
        if ((dirtyFlags & 0x5L) != 0) {
            if (field != null) {
                // read field.value
                fieldValue = field.getValue();
                // read field.title
                fieldTitle = field.getTitle();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileFieldTitle, fieldTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileFieldValue, fieldValue);
        }
        // In this binding, only the value TextView gets the click listener and the watcher; the
        // title and the row root get neither.
        if ((dirtyFlags & 0x4L) != 0) {
            this.profileFieldValue.setOnClickListener(mCallback2);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.profileFieldValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, profileFieldValueandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Field and listener are read at click time, so the callback uses the latest setters.
        // Without a listener the click is dropped; with one, a null Field is still passed to
        // onFieldChangeClick.
        com.talrafen.restaurant.auth.rest.Field field = mField;
        com.talrafen.restaurant.auth.listener.ProfileClickListener click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onFieldChangeClick(((android.view.View) (callbackArg_0)), ((com.talrafen.restaurant.auth.rest.Field) (field)));
        }
    }

    @NonNull
    public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemProfileFieldBinding>inflate(inflater, R.layout.item_profile_field, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the root directly.
        return bind(inflater.inflate(R.layout.item_profile_field, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProfileFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFieldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view fails here with a
        // RuntimeException.
        if (!"layout/item_profile_field_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileFieldBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): click
        flag mapping end*/
}
