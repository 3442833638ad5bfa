/*
 * Binds one Field to a small dialog layout made of an EditText and a button, and keeps the
 * EditText text and the field's value in step in both directions. setField stores the Field,
 * subscribes to its change notifications, sets a dirty bit and requests a rebind. executeBindings
 * then copies the value into the EditText. Typing flows the other way, through a text watcher that
 * writes the text into whichever Field is bound at that moment. Dirty flags are read and written
 * while synchronized on the binding, so setters and notifications that arrive during a rebind are
 * not lost.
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

public class FragmentProfileDialogFieldBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the button is looked up by id: it has no bound expression, so mapBindings puts it in
     * slot 2 of the views array by its id rather than by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_dialog_field, 2);
    }
    // views
    @NonNull
    public final android.widget.Button btnDialogField;
    @NonNull
    public final android.widget.EditText dialogFieldValue;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private Field mField;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener dialogFieldValueandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on every text change of the EditText once the setup pass has attached the watcher.
        // It reads the current text and passes it to the currently bound Field; with no Field
        // bound, the edit is kept only in the view.
        @Override
        public void onChange() {
            // Inverse of field.value
            //         is field.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogFieldValue);
            com.talrafen.restaurant.auth.rest.Field field = mField;
            // field != null
            boolean fieldJavaLangObjectNull = (field) != (null);
            if (fieldJavaLangObjectNull) {
                field.setValue(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Passing 1 to super reserves observable slot 0, which setField uses for the Field. The
     * three-entry views array holds the root LinearLayout at 0, the EditText at 1 and the button
     * at 2.
     */
    public FragmentProfileDialogFieldBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnDialogField = (android.widget.Button) bindings[2];
        this.dialogFieldValue = (android.widget.EditText) bindings[1];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view.
        this.dialogFieldValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the setup bit alone, so the first rebind
        // attaches the watcher and sets the text, which is null while no Field is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending field bit is dropped. That is
                // harmless, because 0x2 on its own still passes the 0x3 text check and the text is
                // refreshed anyway.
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
            // Only BR.field belongs to this layout; any other id returns false so the caller can
            // tell that the variable was not taken.
            if (BR.field == variableId) {
                setField((Field) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setField(@Nullable Field Field) {
        // Moves observable slot 0 to the new Field, so notifications from the previous Field stop
        // reaching this binding; passing null simply unregisters.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField((Field) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the field dirty and so leads to a rebind. A
     * notification naming a single property returns false and leaves the EditText as it is.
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
        // The flags are read and cleared under the lock, so bits set by a setter during this pass
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fieldValue = null;
        com.talrafen.restaurant.auth.rest.Field field = mField;

        // Worked example: setField alone leaves the flags at 0x1. That passes the 0x3 mask and
        // refreshes the text, but fails the 0x2 check below, so the watcher is not attached a
        // second time.
        if ((dirtyFlags & 0x3L) != 0) {
            if (field != null) {
                // read field.value
                fieldValue = field.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogFieldValue, fieldValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogFieldValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogFieldValueandroidTextAttrChanged);
        }
    }

    @NonNull
    public static FragmentProfileDialogFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProfileDialogFieldBinding>inflate(inflater, R.layout.fragment_profile_dialog_field, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the resulting root directly.
        return bind(inflater.inflate(R.layout.fragment_profile_dialog_field, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileDialogFieldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view inflated from any other layout
        // fails here with a RuntimeException.
        if (!"layout/fragment_profile_dialog_field_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileDialogFieldBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): null
        flag mapping end*/
}
