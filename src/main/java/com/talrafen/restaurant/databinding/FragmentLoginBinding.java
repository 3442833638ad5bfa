/*
 * Data binding for the login layout, linking the phone and password fields, operator spinner,
 * submit button and registration link to a LoginModel and an AuthClickListener. Setters and model
 * change callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views they cover. Spinner selections flow
 * back into the model through an inverse listener, and the text fields receive watchers taken from
 * the model.
 */
package com.talrafen.restaurant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrafen.restaurant.BR;
import com.talrafen.restaurant.auth.listener.AuthClickListener;
import com.talrafen.restaurant.auth.model.LoginModel;

public class FragmentLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button btnLoginSubmit;
    @NonNull
    public final TextView btnReg;
    @NonNull
    public final EditText loginPass;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Spinner mboundView1;
    @NonNull
    private final EditText mboundView2;
    @Nullable
    private AuthClickListener mClick;
    @Nullable
    private LoginModel mLogin;
    /**
     * Bits: 0x1 login replaced, 0x2 click replaced, 0x4 login.selectedOperator changed, 0x8 full
     * rebind; starting at -1 sets every bit, so a new binding counts as pending.
     */
    private long mDirtyFlags = -1L;
    private OnClickListenerImpl mClickOnSubmitAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mClickOnFormChangeAndroidViewViewOnClickListener;
    /**
     * Two-way half of the spinner binding: copies the user's selected position into
     * login.selectedOperator; with no login set the selection is dropped.
     */
    private InverseBindingListener mboundView1androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = mboundView1.getSelectedItemPosition();
            LoginModel loginJavaLangObjectNull = mLogin;
            boolean loginJavaLangObjectNullBoolean = false;
            loginJavaLangObjectNullBoolean = (loginJavaLangObjectNull) != (null);
            if (loginJavaLangObjectNullBoolean) {

                loginJavaLangObjectNull.setSelectedOperator(callbackArg_0);
            }
        }
    };

    public FragmentLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed-object slot, used by login as local field 0.
        super(bindingComponent, root, 1);
        // Finds the layout's six views; indices 0 to 5 match the assignments below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnLoginSubmit = (Button) bindings[4];
        this.btnLoginSubmit.setTag(null);
        this.btnReg = (TextView) bindings[5];
        this.btnReg.setTag(null);
        this.loginPass = (EditText) bindings[3];
        this.loginPass.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Spinner) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which is enough because each mask in executeBindings
            // (0xd, 0x9, 0xa, 0x8) includes 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids login and click are the only ones this binding accepts; any other
        // id returns false.
        if (BR.login == variableId) {
            setLogin((LoginModel) variable);
        } else if (BR.click == variableId) {
            setClick((AuthClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLogin(@Nullable LoginModel Login) {
        // Moves observed slot 0 to the new model so its property changes reach onFieldChange.
        updateRegistration(0, Login);
        this.mLogin = Login;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.login);
        super.requestRebind();
    }

    @Nullable
    public LoginModel getLogin() {
        return mLogin;
    }

    /**
     * Unlike login, the click listener is not observed, so only replacing it triggers a rebind.
     */
    public void setClick(@Nullable AuthClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public AuthClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, the login model.
        switch (localFieldId) {
            case 0:
                return onChangeLogin((LoginModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLogin(LoginModel Login, int fieldId) {
        // Field id _all means the whole model changed and fully rebinds login; selectedOperator
        // refreshes only the selected operator.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.selectedOperator) {
            synchronized (this) {
                // Marks only the spinner position, so a change of operator does not rewrite the
                // text fields.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means changes made while views update set fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginPhone = null;
        OnClickListenerImpl clickOnSubmitAndroidViewViewOnClickListener = null;
        int loginSelectedOperator = 0;
        LoginModel Login = mLogin;
        android.text.TextWatcher loginPassWatcher = null;
        OnClickListenerImpl1 clickOnFormChangeAndroidViewViewOnClickListener = null;
        AuthClickListener Click = mClick;
        android.text.TextWatcher loginPhoneWatcher = null;
        java.lang.String loginPassword = null;

        // Mask 0xd covers login, selectedOperator or full rebind. Example: after setLogin alone
        // the flags are 0x1, so text, watchers and spinner position are rebound, but click
        // listeners and the spinner's selection listener are left alone.
        if ((dirtyFlags & 0xdL) != 0) {


            // Text and watchers depend on which model is bound, not on selectedOperator, so mask
            // 0x9 skips them when only 0x4 is set.
            if ((dirtyFlags & 0x9L) != 0) {

                if (Login != null) {
                    // read login.phone
                    loginPhone = Login.getPhone();
                    // read login.password
                    loginPassword = Login.getPassword();
                    loginPassWatcher = Login.passWatcher;
                    loginPhoneWatcher = Login.phoneWatcher;
                }
            }
            if (Login != null) {
                // read login.selectedOperator
                loginSelectedOperator = Login.getSelectedOperator();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {



            // With no click listener both wrappers stay null, and the buttons below are given null
            // listeners.
            if (Click != null) {

                if (mClickOnSubmitAndroidViewViewOnClickListener == null) {
                    mClickOnSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The wrapper instance is reused across rebinds; setValue returns it, or null for
                // a null listener.
                clickOnSubmitAndroidViewViewOnClickListener = mClickOnSubmitAndroidViewViewOnClickListener.setValue(Click);

                if (mClickOnFormChangeAndroidViewViewOnClickListener == null) {
                    mClickOnFormChangeAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                clickOnFormChangeAndroidViewViewOnClickListener = mClickOnFormChangeAndroidViewViewOnClickListener.setValue(Click);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnLoginSubmit.setOnClickListener(clickOnSubmitAndroidViewViewOnClickListener);
            this.btnReg.setOnClickListener(clickOnFormChangeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.loginPass.addTextChangedListener((android.text.TextWatcher) loginPassWatcher);
            TextViewBindingAdapter.setText(this.loginPass, loginPassword);
            this.mboundView2.addTextChangedListener((android.text.TextWatcher) loginPhoneWatcher);
            TextViewBindingAdapter.setText(this.mboundView2, loginPhone);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, loginSelectedOperator);
        }
        // The spinner's selection listener is attached only on a full rebind, such as the first
        // pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, mboundView1androidSelectedItemPositionAttrChanged);
        }
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, attaching to root only when
        // asked.
        return (FragmentLoginBinding) DataBindingUtil.<FragmentLoginBinding>inflate(inflater, com.talrafen.restaurant.R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(com.talrafen.restaurant.R.layout.fragment_login, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one set on this layout's root, throwing
        // RuntimeException.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private AuthClickListener value;

        public OnClickListenerImpl setValue(AuthClickListener value) {
            this.value = value;
            // Returning null for a null listener lets executeBindings clear the view's click
            // listener instead of installing a wrapper with nothing to call.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the submit button's click to onSubmit of the bound listener.
            this.value.onSubmit(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private AuthClickListener value;

        public OnClickListenerImpl1 setValue(AuthClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards btnReg's click to onFormChange of the bound listener.
            this.value.onFormChange(arg0);
        }
    }
    /**
     * flag mapping
     *   flag 0 (0x1L): login
     *   flag 1 (0x2L): click
     * flag mapping end
     */
}
