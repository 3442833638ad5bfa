/*
 * Binds a Field to a phone row made of an operator Spinner and an EditText for the number. The
 * spinner is two-way: its selection comes from getSelectedOperatorIndex, and a user selection is
 * written back through selectedItemPositionListener to setSelectedOperatorIndex. Dirty bit 1 marks
 * a new or wholly changed Field, bit 2 a change of selectedOperatorIndex, and bit 4 an
 * invalidateAll. executeBindings then touches only the views tied to the bits that are set. The
 * static inflate and bind methods create instances, checking the root view's tag.
 */
package com.talrafen.restaurant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.ListenerUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talrafen.restaurant.BR;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.rest.Field;

public class ItemRegPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private InverseBindingListener selectedItemPositionListener = new InverseBindingListener() {
        public void onChange() {
            int operatorSelectedPosition = ItemRegPhoneBinding.this.mboundView1.getSelectedItemPosition();
            boolean objectField = ItemRegPhoneBinding.this.mField != null;
            if (objectField) {
                Field field = ItemRegPhoneBinding.this.mField;
                if (field != null) {
                    ItemRegPhoneBinding.this.mField.setSelectedOperatorIndex(operatorSelectedPosition);
                }
            }
        }
    };
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private Field mField;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Spinner mboundView1;
    @NonNull
    private final EditText mboundView2;

    public ItemRegPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Spinner) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the only bit that installs the spinner listener. It also lies in masks 7
            // and 5, so it rebinds every view.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.field == variableId) {
            setField((Field) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setField(@Nullable Field Field) {
        updateRegistration(0, Field);
        this.mField = Field;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.field);
        super.requestRebind();
    }

    @Nullable
    public Field getField() {
        return this.mField;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField((Field) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * BR._all sets bit 1, which refreshes watcher, text and spinner. selectedOperatorIndex sets
     * bit 2, which refreshes the spinner only. Any other property returns false and causes no
     * rebind.
     */
    private boolean onChangeField(Field Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        } else if (fieldId != BR.selectedOperatorIndex) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
        }
        return true;
    }

    /**
     * Example with only bit 2 set: 2&7 is nonzero, so the index is read and the spinner set. 2&5
     * is 0, so watcher and text are neither read nor touched, and 2&4 is 0, so the listener stays
     * as it is.
     */
    protected void executeBindings() {
        long dirtyFlags;
        int fieldSelectedOperatorIndex = 0;
        android.text.TextWatcher fieldWatcher = null;
        String fieldValue = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Field Field = this.mField;
        if ((dirtyFlags & 7) != 0) {
            // Watcher and value are read only for bits 1 or 4, so a change of the index alone
            // leaves the number being typed untouched.
            if (!((dirtyFlags & 5) == 0 || Field == null)) {
                fieldWatcher = Field.watcher;
                fieldValue = Field.getValue();
            }
            if (Field != null) {
                // A null Field leaves the index at 0, so the spinner moves to the first item.
                fieldSelectedOperatorIndex = Field.getSelectedOperatorIndex();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, fieldSelectedOperatorIndex);
        }
        if ((dirtyFlags & 4) != 0) {
            // The two nulls mean no plain selection callbacks; only the inverse listener is set.
            // It is installed only on bit 4, because the listener reads mField when it fires and
            // needs no rebinding when the Field changes.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, null, null, this.selectedItemPositionListener);
        }
        if ((dirtyFlags & 5) != 0) {
            // Runs on every Field change; the watcher added before is removed first, so each
            // keystroke reaches only the bound Field, and a null Field adds none.
            android.text.TextWatcher oldValue = ListenerUtil.trackListener(this.mboundView2, fieldWatcher, R.id.textWatcher);
            if (oldValue != null) {
                this.mboundView2.removeTextChangedListener(oldValue);
            }
            if (fieldWatcher != null) {
                this.mboundView2.addTextChangedListener(fieldWatcher);
            }
            TextViewBindingAdapter.setText(this.mboundView2, fieldValue);
        }
    }

    @NonNull
    public static ItemRegPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRegPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemRegPhoneBinding) DataBindingUtil.inflate(inflater, R.layout.item_reg_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRegPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRegPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_reg_phone, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRegPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRegPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root view whose tag is not this layout's tag, a null tag included, ends in a
        // RuntimeException.
        if ("layout/item_reg_phone_0".equals(view.getTag())) {
            return new ItemRegPhoneBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
