/*
 * A 24-hour time picker in a dialog fragment. It opens at the hour and minute of mSelectedDate. On
 * OK it reports that same date with the picked time; on cancel it passes itself to the listener.
 * It never dismisses itself.
 */
package com.alnelio.widget.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TimePicker;

import com.alnelio.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a time of day (24 h). The listener gets the selected date with the chosen hour and minute;
 * the caller dismisses the dialog.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    private OnDatePickerClickListener mListener;
    /**
     * Defaults to now; setSelectedDate must be called before onCreateView to change the initial
     * time or the day that gets reported.
     */
    private Date mSelectedDate = new Date();
    private TimePicker mTimePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.time_picker_dialog, container, false);
        mTimePicker = view.findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(true);
        Calendar c = Calendar.getInstance();
        c.setTime(mSelectedDate);
        mTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        view.findViewById(R.id.btn_time_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_time_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener neither button does anything, and the dialog stays open.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.btn_time_ok) {
            // Starts from mSelectedDate so the reported value keeps its day and replaces only the
            // time. E.g. 14:30 picked for the selected day gives that day at 14:30:00.000, with
            // seconds and milliseconds zeroed.
            Calendar c = Calendar.getInstance();
            c.setTime(mSelectedDate);
            c.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
            c.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            mListener.onTimeClick(c.getTime());
        } else {
            // Passes itself so the caller can dismiss it without keeping its own reference.
            mListener.onCancelClick(this);
        }
    }

    public void setOnDatePickerClickListener(OnDatePickerClickListener listener) {
        mListener = listener;
    }

    public void setSelectedDate(Date date) {
        mSelectedDate = date;
    }

    public interface OnDatePickerClickListener {
        void onCancelClick(DialogFragment dialog);

        void onTimeClick(Date date);
    }
}
