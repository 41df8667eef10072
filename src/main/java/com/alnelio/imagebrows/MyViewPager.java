/*
 * Adds no behavior to ViewPager and offers only the constructor used when inflating it from an XML
 * layout.
 */
package com.alnelio.imagebrows;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
