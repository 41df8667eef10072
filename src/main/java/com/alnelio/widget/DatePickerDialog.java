/*
 * A day picker in a dialog fragment. It opens on mSelectedDate and reports either the picked day
 * or a cancel to the listener. It never dismisses itself; the listener decides.
 */
package com.alnelio.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.alnelio.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Picks a day. The listener gets the chosen day at 00:00; the caller dismisses the dialog.
 */
public class DatePickerDialog extends DialogFragment implements View.OnClickListener {

    private OnDatePickerClickListener mListener;
    /**
     * Defaults to now; setSelectedDate has an effect only if called before onCreateView, which
     * reads this once.
     */
    private Date mSelectedDate = new Date();
    private DatePicker mDatePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.date_picker_dialog, container, false);
        mDatePicker = view.findViewById(R.id.date_picker);
        // Calendar months are 0-based like DatePicker's, so YEAR, MONTH and DAY_OF_MONTH pass
        // straight through.
        Calendar c = Calendar.getInstance();
        c.setTime(mSelectedDate);
        mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        view.findViewById(R.id.btn_date_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_date_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons do nothing, and the dialog stays open because nothing
        // here calls dismiss.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.btn_date_ok) {
            // This GregorianCalendar constructor sets hour, minute, second and millisecond to zero
            // in the default time zone, so the listener gets the start of the picked day. Any time
            // of day in mSelectedDate is dropped.
            mListener.onAcceptClick(new GregorianCalendar(mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth()).getTime());
        } else {
            mListener.onCancelClick();
        }
    }

    public void setOnDatePickerClickListener(OnDatePickerClickListener listener) {
        mListener = listener;
    }

    public void setSelectedDate(Date date) {
        mSelectedDate = date;
    }

    public interface OnDatePickerClickListener {
        void onCancelClick();

        void onAcceptClick(Date date);
    }
}
