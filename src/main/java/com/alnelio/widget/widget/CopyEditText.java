package com.alnelio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Read-only text field whose text can be selected and copied (e.g. an order number).
 */
public class CopyEditText extends EditText {

    public CopyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setTextIsSelectable(true);
    }
}
