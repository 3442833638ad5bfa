package com.talrafen.restaurant.reservation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.talrafen.restaurant.R;

import java.util.Calendar;

/**
 * Date picker whose host activity must implement DatePickerDialog.OnDateSetListener; any other
 * host throws ClassCastException when the dialog is created.
 */
public class DatePickerFragment extends DialogFragment {

    public static DatePickerFragment create() {

        return new DatePickerFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the date displayed in the date picker.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it.
        return new DatePickerDialog(getActivity(), R.style.DialogTheme, (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
    }
}
