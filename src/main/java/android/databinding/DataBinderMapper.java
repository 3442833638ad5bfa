/*
 * Maps the data-binding layouts to their generated binding classes. getDataBinder picks a binding
 * class by layout resource id and binds the given root view with the component. getLayoutId turns
 * a root view tag into that same layout id. convertBrIdToString turns a binding-variable id into
 * its name through a fixed table. Unknown layout ids give null, and unknown or null tags give 0,
 * so callers must handle both "not found" results.
 */
package android.databinding;

import android.view.View;

import com.talrafen.app7633310.R;
import com.talrafen.restaurant.databinding.FragmentLoginBinding;
import com.talrafen.restaurant.databinding.FragmentProfileDialogFieldBinding;
import com.talrafen.restaurant.databinding.FragmentProfileDialogPasswordBinding;
import com.talrafen.restaurant.databinding.ItemProfileFieldBinding;
import com.talrafen.restaurant.databinding.ItemProfileLogoutBinding;
import com.talrafen.restaurant.databinding.ItemProfileSaveBinding;
import com.talrafen.restaurant.databinding.ItemRegDescBinding;
import com.talrafen.restaurant.databinding.ItemRegEditTextBinding;
import com.talrafen.restaurant.databinding.ItemRegPhoneBinding;
import com.talrafen.restaurant.databinding.ItemReqSubmitBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Only the ten layouts listed here are handled; any other id falls through the switch to the
   * null return instead of throwing, so a caller passing a layout without a binding receives null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case R.layout.fragment_login:
        return FragmentLoginBinding.bind(view, bindingComponent);
      case R.layout.fragment_profile_dialog_field:
        return FragmentProfileDialogFieldBinding.bind(view, bindingComponent);
      case R.layout.fragment_profile_dialog_password:
        return FragmentProfileDialogPasswordBinding.bind(view, bindingComponent);
      case R.layout.item_profile_field:
        return ItemProfileFieldBinding.bind(view, bindingComponent);
      case R.layout.item_profile_logout:
        return ItemProfileLogoutBinding.bind(view, bindingComponent);
      case R.layout.item_profile_save:
        return ItemProfileSaveBinding.bind(view, bindingComponent);
      case R.layout.item_reg_desc:
        return ItemRegDescBinding.bind(view, bindingComponent);
      case R.layout.item_reg_edit_text:
        return ItemRegEditTextBinding.bind(view, bindingComponent);
      case R.layout.item_reg_phone:
        return ItemRegPhoneBinding.bind(view, bindingComponent);
      case R.layout.item_req_submit:
        return ItemReqSubmitBinding.bind(view, bindingComponent);
    }
    return null;
  }
  /**
   * The multi-root overload returns null for every layout id, so views with several roots get no
   * binding from this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }
  /**
   * Tags have the form "layout/<layout name>_0". The method returns 0 for a null tag and for any
   * tag not listed.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Hashing once lets the switch jump to a single case. The equals check inside each case still
    // rejects a different string that happens to share the hash; such a tag reaches break and then
    // the 0 return.
    final int code = tag.hashCode();
    switch(code) {
      case 906183636: {
        if(tag.equals("layout/item_reg_desc_0")) {
          return com.talrafen.app7633310.R.layout.item_reg_desc;
        }
        break;
      }
      case -986431952: {
        if(tag.equals("layout/fragment_login_0")) {
          return com.talrafen.app7633310.R.layout.fragment_login;
        }
        break;
      }
      case 1652514676: {
        if(tag.equals("layout/fragment_profile_dialog_field_0")) {
          return com.talrafen.app7633310.R.layout.fragment_profile_dialog_field;
        }
        break;
      }
      case -178606546: {
        if(tag.equals("layout/item_profile_field_0")) {
          return com.talrafen.app7633310.R.layout.item_profile_field;
        }
        break;
      }
      case -1790607791: {
        if(tag.equals("layout/item_req_submit_0")) {
          return com.talrafen.app7633310.R.layout.item_req_submit;
        }
        break;
      }
      case 1715703576: {
        if(tag.equals("layout/item_profile_logout_0")) {
          return com.talrafen.app7633310.R.layout.item_profile_logout;
        }
        break;
      }
      case 1467907467: {
        if(tag.equals("layout/item_profile_save_0")) {
          return com.talrafen.app7633310.R.layout.item_profile_save;
        }
        break;
      }
      case 134611681: {
        if(tag.equals("layout/item_reg_edit_text_0")) {
          return com.talrafen.app7633310.R.layout.item_reg_edit_text;
        }
        break;
      }
      case 169559565: {
        if(tag.equals("layout/item_reg_phone_0")) {
          return com.talrafen.app7633310.R.layout.item_reg_phone;
        }
        break;
      }
      case 1867059619: {
        if(tag.equals("layout/fragment_profile_dialog_password_0")) {
          return com.talrafen.app7633310.R.layout.fragment_profile_dialog_password;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Rejects negative ids and ids past the end of the nine-entry table, returning null. For
   * example, id 1 yields "click", while id 9 or -1 yields null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  private static class InnerBrLookup {
    /**
     * The array index is the binding-variable id, with "_all" at 0. Inserting or reordering names
     * shifts every later id, so entries must stay in step with the ids the bindings use.
     */
    static String[] sKeys = new String[]{
        "_all"
        ,"click"
        ,"desc"
        ,"field"
        ,"login"
        ,"password"
        ,"selectedOperator"
        ,"selectedOperatorIndex"
        ,"submit"};
  }
}
