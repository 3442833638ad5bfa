package com.talrafen.restaurant.reservation;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

import com.talrafen.restaurant.R;

import java.util.Calendar;

/**
 * Time picker whose host activity must implement TimePickerDialog.OnTimeSetListener; any other
 * host throws ClassCastException when the dialog is created.
 */
public class TimePickerFragment extends DialogFragment {

    public static TimePickerFragment create() {

        return new TimePickerFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the time displayed in the time picker.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it.
        return new TimePickerDialog(getActivity(), R.style.DialogTheme, (TimePickerDialog.OnTimeSetListener) getActivity(), hour, minute,
                true);
    }
}
