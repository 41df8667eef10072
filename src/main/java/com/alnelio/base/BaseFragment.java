package com.alnelio.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.utils.GlobalConstant;

/**
 * Base of the app fragments: inflates getContentView(), then runs findView(view) and initView()
 * once the view exists (before the subclass's onActivityCreated body), records the fragment shown
 * in GlobalConstant.mCurrentFragment, and drives the host activity's title bar, tabs and loading
 * dialog.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    /** Follows the pager's visibility hint; subclasses read it for their lazy first load. */
    protected boolean isVisible;
    private BaseActivity mHost;

    protected abstract int getContentView();

    protected abstract void findView(View view);

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mHost = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            GlobalConstant.mCurrentFragment = this;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            GlobalConstant.mCurrentFragment = this;
        }
    }

    protected void showLoading(String msg) {
        if (mHost != null && isAdded()) {
            mHost.showLoading(msg);
        }
    }

    /** Safe when nothing is shown and after the fragment has left its activity. */
    protected void hindLoading() {
        if (mHost != null) {
            mHost.hindLoading();
        }
    }

    protected void changerTitle() {
        changerTitle(R.string.app_name);
    }

    protected void changerTitle(int resId) {
        changerTitle(getString(resId));
    }

    protected void changerTitle(String title) {
        ((TextView) getActivity().findViewById(R.id.sale_title)).setText(title);
    }

    protected void showRight(int resId) {
        showRight(getString(resId));
    }

    protected void showRight(String text) {
        TextView right = getActivity().findViewById(R.id.sale_add);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }

    protected void hideRight() {
        getActivity().findViewById(R.id.sale_add).setVisibility(View.GONE);
    }

    /** A screen with the bottom tabs is a tab's first screen: it has no back arrow. */
    protected void showTabs() {
        getActivity().findViewById(R.id.rg_tabs).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.titleLeftImage).setVisibility(View.GONE);
    }

    protected void hideTabs() {
        getActivity().findViewById(R.id.rg_tabs).setVisibility(View.GONE);
    }

    protected void gotoActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }
}
