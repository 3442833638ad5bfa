/*
 * Binds the reservation form's views to fields of a ReservationActivity and clears them again. The
 * two-argument constructor lets the base binding run first, then looks up each view by id under
 * the source view, casts it to the expected widget type and stores it on the target. Unbind works
 * in reverse: it drops the target reference, nulls every field set here, then calls the base
 * unbind.
 */
package com.talrafen.restaurant.reservation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class ReservationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReservationActivity target;

    @UiThread
    public ReservationActivity_ViewBinding(ReservationActivity target) {
        // Searches the activity's whole window, so the content view must already be set; Butter
        // Knife's required lookup throws if an id is not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReservationActivity_ViewBinding(ReservationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.reservation_name, "field 'name'",
                EditText.class);
        target.tel = Utils.findRequiredViewAsType(source, R.id.reservation_phone, "field 'tel'",
                EditText.class);
        target.nPeople = Utils.findRequiredViewAsType(source, R.id.reservation_people, "field 'nPeople'",
                TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.reservation_comment, "field 'comment'",
                EditText.class);
        target.btnDateChooser = Utils.findRequiredViewAsType(source, R.id.btn_set_date, "field 'btnDateChooser'",
                Button.class);
        target.btnTimeChooser = Utils.findRequiredViewAsType(source, R.id.btn_set_time, "field 'btnTimeChooser'",
                Button.class);
        target.btnLocationChooser = Utils.findRequiredViewAsType(source, R.id.btn_reservation_location,
                "field 'btnLocationChooser'", Button.class);
    }

    @Override
    public void unbind() {
        ReservationActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.tel = null;
        target.nPeople = null;
        target.comment = null;
        target.btnDateChooser = null;
        target.btnTimeChooser = null;
        target.btnLocationChooser = null;

        super.unbind();
    }
}
