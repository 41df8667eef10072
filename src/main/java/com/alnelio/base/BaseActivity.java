/*
 * Gives each screen a fixed start and end. onCreate registers the activity with the application,
 * then calls the subclass's setContentView() and initView() in that order. onDestroy dismisses any
 * loading dialog before unregistering. The title bar, tab and back helpers look up views by id in
 * the current layout, so they work only after setContentView() has put a layout holding those ids
 * in place.
 */
package com.alnelio.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.application.MyApplication;

/**
 * Base of every app screen: it keeps the screen tracking of the library base class, registers the
 * activity for finishAllActivity, runs the setContentView()/initView() template and drives the
 * shared title bar, bottom tabs and loading dialog.
 */
public abstract class BaseActivity extends com.jalmetro.common.base.BaseActivity implements View.OnClickListener {

    protected Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.globalContext.addActivity(this);
        setContentView();
        // initView runs right after setContentView(), so the views it looks up already exist.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps an open dialog from outliving its window when the activity is
        // destroyed.
        hindLoading();
        MyApplication.globalContext.removeActivity(this);
        super.onDestroy();
    }

    protected abstract void setContentView();

    protected abstract void initView();

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the loading dialog with msg at once; a dialog set to null by a subclass is made anew.
     */
    protected void showLoading(String msg) {
        if (mLoading == null) {
            mLoading = new Dialog(this, R.style.LoadingDialog);
            mLoading.setContentView(R.layout.loading_dialog);
            mLoading.setCanceledOnTouchOutside(false);
        }
        ((TextView) mLoading.findViewById(R.id.tv_loading_msg)).setText(msg);
        mLoading.show();
    }

    protected void hindLoading() {
        // The null and isShowing checks make repeated calls harmless, and so are calls made before
        // any dialog was created.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    protected void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void changerTitle() {
        // With no argument, the title falls back to the app name.
        changerTitle(R.string.app_name);
    }

    protected void changerTitle(int resId) {
        changerTitle(getString(resId));
    }

    protected void changerTitle(String title) {
        ((TextView) findViewById(R.id.sale_title)).setText(title);
    }

    protected void showBack() {
        View back = findViewById(R.id.titleLeftImage);
        back.setVisibility(View.VISIBLE);
        // The click goes to this activity's onClick, which does nothing unless a subclass
        // overrides it.
        back.setOnClickListener(this);
    }

    protected void showRight(int resId) {
        showRight(getString(resId));
    }

    protected void showRight(String... texts) {
        TextView right = findViewById(R.id.sale_add);
        // Only the first text is used. With none, the button is shown with empty text.
        right.setText(texts.length > 0 ? texts[0] : "");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }

    protected void hideRight() {
        findViewById(R.id.sale_add).setVisibility(View.GONE);
    }

    protected void showTabs() {
        findViewById(R.id.rg_tabs).setVisibility(View.VISIBLE);
    }

    protected void hideTabs() {
        findViewById(R.id.rg_tabs).setVisibility(View.GONE);
    }
}
