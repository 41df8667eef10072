package com.alnelio.salesman;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.testing.AppFlow;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a salesman's finger does on the screens: taps, drags, picks in dialogs. */
final class SalesmanTaps {

    private SalesmanTaps() {
    }

    /** A finger down, moved up by dy, then lifted: a view that is not clickable ignores a tap. */
    private static void touch(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = dy == 0 ? v.getHeight() / 2f : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - dy, 0));
        frames();
    }

    static void tap(View v) {
        touch(v, 0);
    }

    static void tap(Activity a, int id) {
        touch(a.findViewById(id), 0);
    }

    /** Lets replies arrive, then runs the frames (layout, animations) of the next half second. */
    static void frames() {
        AppFlow.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the entry with this text in the list dialog shown last. */
    static void pick(String text) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, 0);
            }
        }
        frames();
    }

    /** Opens the date picker with the row and accepts today plus days. */
    static void pickDate(Activity a, FragmentManager fm, int row, int days) {
        tap(a, row);
        View picker = ((DialogFragment) fm.findFragmentByTag("date")).getView();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        tap(picker.findViewById(R.id.btn_date_ok));
    }

    /** Presses the back key on the screen. */
    static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames();
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void back(Activity to, Activity from) {
        ShadowActivity s = shadowOf(from);
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), s.getResultCode(), s.getResultIntent());
        AppFlow.settle();
    }

    /** Scrolls to the row showing text (in its view textId) and taps it. */
    static void tapRow(ListView list, int textId, String text) {
        frames();
        for (int p = 0; p < list.getCount(); p++) {
            if (text.equals(((TextView) list.getAdapter().getView(p, null, list).findViewById(textId)).getText().toString())) {
                list.setSelection(p);
                frames();
                View row = list.getChildAt(p - list.getFirstVisiblePosition());
                if (row.hasOnClickListeners()) {
                    tap(row);
                } else {
                    list.performItemClick(row, p, list.getItemIdAtPosition(p));
                    frames();
                }
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The list with this id that is on screen (pagers keep their neighbours' lists too). */
    static ListView shown(Activity a, int id) {
        ListView found = find(a.getWindow().getDecorView(), id);
        assertTrue("no list on screen", found != null);
        return found;
    }

    private static ListView find(View v, int id) {
        if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page of the tab pager on screen that shows this state. */
    static Fragment tab(FragmentActivity home, String state) {
        for (Fragment pager : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                if (page.getArguments() != null && state.equals(page.getArguments().getString("state"))) {
                    return page;
                }
            }
        }
        throw new AssertionError("no tab " + state);
    }

    /** Scrolls to the last row and drags a little there, as a thumb does at the end of a list. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        frames();
        touch(list, 100);
    }
}
