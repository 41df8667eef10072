/*
 * Plain View subclass that adds only the two standard constructors; it draws and measures exactly
 * like View.
 */
package com.alnelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomerCircleOrderView extends View {
    public CustomerCircleOrderView(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor lets the view be inflated from an XML layout.
     */
    public CustomerCircleOrderView(Context context,  AttributeSet attrs){
        super(context,attrs);
    }
}
