/*
 * A no-title dialog that lists strings and passes the tapped entry, with its index, to an optional
 * listener. The adapter wraps the caller's list. A tap always closes the dialog, whether or not a
 * listener is set.
 */
package com.alnelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelio.R;

import java.util.List;

/**
 * A titled list to pick one entry from. The list is kept by reference, so entries added after the
 * constructor but before show() appear. Picking an entry reports it and closes the dialog.
 */
public class CustomerSelectDialog extends Dialog {

    private List<String> mItems;
    private String mTitle;
    private OnItemClickListener mListener;

    public CustomerSelectDialog(Context context, List<String> items, String title) {
        super(context);
        mItems = items;
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; a window feature cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customer_select_dialog);
        ((TextView) findViewById(R.id.tv_select_title)).setText(mTitle);
        ListView listView = findViewById(R.id.lv_select);
        // ArrayAdapter holds the same list object, so the position from a tap indexes mItems
        // directly.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.customer_select_dialog_item, mItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The listener is read at tap time, so it may be set before or after show().
                    mListener.onItemClick(mItems.get(position), position);
                }
                // Runs with or without a listener, so a tap always closes the dialog.
                dismiss();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }
}
