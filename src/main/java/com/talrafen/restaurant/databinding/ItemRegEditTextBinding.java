/*
 * Binds one Field to a registration row made of a title TextView, an EditText for the value, and a
 * second TextView that is hidden for optional fields. A call to setField, or a whole-object change
 * reported by the Field, sets dirty bit 1, and invalidateAll sets bit 2. A later rebind runs
 * executeBindings, which takes and clears the flags under the object lock, reads the Field once,
 * and pushes title, value, marker visibility, input type and text watcher into the views. The
 * static inflate and bind methods create instances, and bind accepts only a root view whose tag
 * names this layout.
 */
package com.talrafen.restaurant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ListenerUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrafen.restaurant.BR;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.model.FieldType;
import com.talrafen.restaurant.auth.rest.Field;

public class ItemRegEditTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll replaces it with 2.
     * Bits 1 and 2 ask for a full rebind, and executeBindings sets the higher bits to record which
     * side of each choice it took.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final EditText refEditText;
    @Nullable
    private Field mField;
    @NonNull
    public final TextView regFieldTitle;

    public ItemRegEditTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 matches the single tracked slot, 0, used by updateRegistration in setField and by
        // case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Fills an array of 4 views, which the casts below read as 0 root, 1 title, 2 marker text
        // and 3 edit text.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.refEditText = (EditText) bindings[3];
        this.refEditText.setTag(null);
        this.regFieldTitle = (TextView) bindings[1];
        this.regFieldTitle.setTag(null);
        setRootTag(root);
        // Schedules the first full bind even if setField is never called. With a null Field the
        // marker stays visible and the input type is plain text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because every step in executeBindings tests
            // mask 3, which bit 2 satisfies.
            this.mDirtyFlags = 2;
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
        // Variable id field is the only one this layout accepts; any other id returns false so the
        // caller can try elsewhere.
        if (BR.field == variableId) {
            setField((Field) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setField(@Nullable Field Field) {
        // Moves the slot-0 observation from the previous Field to this one, so onChangeField
        // reacts only to the Field now bound.
        updateRegistration(0, Field);
        this.mField = Field;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.field);
        // Only schedules executeBindings; the views change on the next rebind, not during this
        // call.
        super.requestRebind();
    }

    @Nullable
    public Field getField() {
        return this.mField;
    }

    /**
     * localFieldId is the slot given to updateRegistration, and only slot 0 is used. Returning
     * true makes the base class request a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField((Field) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeField(Field Field, int fieldId) {
        // Only property id _all, a whole-object change, marks the row dirty; other property ids are
        // ignored here.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and cleared under the lock, so a change arriving during this pass sets
     * fresh bits for another pass instead of being lost. Example: optional true and type PASSWORD.
     * This sets bit 128 and hides the marker, sets bit 32 and skips the PASSWORD_CONFIRM test,
     * then sets bit 8 and picks TYPE_TEXT_VARIATION_PASSWORD.
     */
    protected void executeBindings() {
        long dirtyFlags;
        boolean androidDatabindingDynamicUtilSafeUnboxFieldOptional = false;
        Boolean fieldOptional = null;
        android.text.TextWatcher fieldWatcher = null;
        int fieldType = 0;
        int fieldOptionalViewGONEViewVISIBLE = 0;
        int fieldTypeFieldTypePASSWORDFieldTypeFieldTypePASSWORDCONFIRMInputTypeTYPETEXTVARIATIONPASSWORDInputTypeTYPECLASSTEXT = 0;
        String fieldValue = null;
        String fieldTitle = null;
        boolean fieldTypeFieldTypePASSWORD = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Field Field = this.mField;
        if ((dirtyFlags & 3) != 0) {
            if (Field != null) {
                fieldOptional = Field.getOptional();
                fieldWatcher = Field.watcher;
                fieldValue = Field.getValue();
                fieldTitle = Field.getTitle();
                fieldType = Field.getType();
            }
            // safeUnbox turns a null Boolean into false, so a Field without an optional value, or
            // a null Field, keeps the marker visible.
            androidDatabindingDynamicUtilSafeUnboxFieldOptional = DynamicUtil.safeUnbox(fieldOptional);
            fieldTypeFieldTypePASSWORD = fieldType == FieldType.PASSWORD;
            if ((dirtyFlags & 3) != 0) {
                // Bits 128/64, 32/16 and 8/4 only record the branch taken. Of these, only bit 16
                // is read again below.
                dirtyFlags = androidDatabindingDynamicUtilSafeUnboxFieldOptional ? dirtyFlags | 128 : dirtyFlags | 64;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = fieldTypeFieldTypePASSWORD ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            // optional fields hide the required-marker view
            fieldOptionalViewGONEViewVISIBLE = androidDatabindingDynamicUtilSafeUnboxFieldOptional ? View.GONE : View.VISIBLE;
        }
        boolean fieldTypeFieldTypePASSWORDCONFIRM = false;
        // Bit 16 is set only when the type is not PASSWORD, so PASSWORD_CONFIRM is only tested when
        // the first check failed; either one gives the password input type.
        if ((dirtyFlags & 16) != 0) {
            fieldTypeFieldTypePASSWORDCONFIRM = fieldType == FieldType.PASSWORD_CONFIRM;
        }
        if ((dirtyFlags & 3) != 0) {
            boolean fieldTypeFieldTypePASSWORDFieldTypeFieldTypePASSWORDCONFIRM = (fieldTypeFieldTypePASSWORD) || (fieldTypeFieldTypePASSWORDCONFIRM);
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = fieldTypeFieldTypePASSWORDFieldTypeFieldTypePASSWORDCONFIRM ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            fieldTypeFieldTypePASSWORDFieldTypeFieldTypePASSWORDCONFIRMInputTypeTYPETEXTVARIATIONPASSWORDInputTypeTYPECLASSTEXT = fieldTypeFieldTypePASSWORDFieldTypeFieldTypePASSWORDCONFIRM ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT;
        }
        if ((dirtyFlags & 3) != 0) {
            this.mboundView2.setVisibility(fieldOptionalViewGONEViewVISIBLE);
            // The watcher of the Field bound before is removed first, so only the bound Field
            // takes the typed text.
            android.text.TextWatcher oldValue = ListenerUtil.trackListener(this.refEditText, fieldWatcher, R.id.textWatcher);
            if (oldValue != null) {
                this.refEditText.removeTextChangedListener(oldValue);
            }
            if (fieldWatcher != null) {
                this.refEditText.addTextChangedListener(fieldWatcher);
            }
            // Because the watcher is attached before setText, the text written here also passes
            // through the new Field's watcher.
            TextViewBindingAdapter.setText(this.refEditText, fieldValue);
            TextViewBindingAdapter.setText(this.regFieldTitle, fieldTitle);
            // setInputType is guarded by SDK level 3, the level from which the call exists.
            if (getBuildSdkInt() >= 3) {
                this.refEditText.setInputType(fieldTypeFieldTypePASSWORDFieldTypeFieldTypePASSWORDCONFIRMInputTypeTYPETEXTVARIATIONPASSWORDInputTypeTYPECLASSTEXT);
            }
        }
    }

    @NonNull
    public static ItemRegEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRegEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemRegEditTextBinding) DataBindingUtil.inflate(inflater, R.layout.item_reg_edit_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRegEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRegEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.item_reg_edit_text, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRegEditTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRegEditTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must match this layout's tag exactly. Any other view, including one with a
        // null tag, ends in a RuntimeException.
        if ("layout/item_reg_edit_text_0".equals(view.getTag())) {
            return new ItemRegEditTextBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
