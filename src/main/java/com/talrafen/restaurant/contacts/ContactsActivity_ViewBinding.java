/*
 * Binds ContactsActivity's five view fields by id from a source view, after the base binding has
 * bound its own, and clears them again on unbind. The one-argument constructor uses the activity's
 * window decor view as the source, so the content view must already be set. Each lookup is
 * required: ButterKnife throws when an id is missing or has the wrong view type, and the quoted
 * field name goes into the message.
 */
package com.talrafen.restaurant.contacts;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class ContactsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactsActivity target;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.contacts_root_view, "field 'rootView'", ScrollView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.map_overlay, "field 'overlay'", ImageView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", RelativeLayout.class);
    target.addressRoot = Utils.findRequiredViewAsType(source, R.id.address_root, "field 'addressRoot'", LinearLayout.class);
    target.contactsTable = Utils.findRequiredViewAsType(source, R.id.contacts_table, "field 'contactsTable'", TableLayout.class);
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // The activity's fields are cleared before the base unbind, so no bound view stays referenced.
    target.rootView = null;
    target.overlay = null;
    target.mapContainer = null;
    target.addressRoot = null;
    target.contactsTable = null;

    super.unbind();
  }
}
