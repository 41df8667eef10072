/*
 * Serves as the account home screen: it loads the current account's name and address with
 * getMyInfo and shows the avatar. It also links to the hero ranking, the performance report,
 * password change and logout. The bean from the latest successful reply is kept in salemanbean and
 * handed to MyFragment through a Bundle, so that screen can skip its own request. HeroFragment and
 * MyFragment replace main_layout_content and are pushed on the back stack under "my", so back
 * returns here.
 */
package com.alnelio.salesman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.common.track.TrackAPI;
import com.jalmetro.common.common.track.exceptions.InvalidDataException;
import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.MyBean;
import com.alnelio.direct.ChangePasswordActivity;
import com.alnelio.login.LoginActivity;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.network.utils.UrlUtils;
import com.alnelio.salesman.activity.SpaceImageDetailActivity;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.alnelio.widget.SquareCenterImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMainFragment extends BaseFragment {
	private RelativeLayout changePassword;
	private TextView my_name;
	private TextView my_address;
	private SquareCenterImageView imageView;
	/**
	 * Set only by myListener on success and null until then; a null value makes MyFragment request
	 * the data itself.
	 */
	private MyBean.DatasBean.BusinessWolistBean salemanbean;

	@Override
	protected int getContentView() {
		return R.layout.fragment_my;
	}

	@Override
	protected void findView(View view) {
		my_name = view.findViewById(R.id.my_name);
		my_address = view.findViewById(R.id.my_address);
		imageView = view.findViewById(R.id.iv);
		changePassword = view.findViewById(R.id.sale_my_change_password);
		view.findViewById(R.id.sale_my_rlhero).setOnClickListener(this);
		view.findViewById(R.id.sale_my_rlperformance).setOnClickListener(this);
		imageView.setOnClickListener(this);
		changePassword.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// HeroFragment and MyFragment hide the tabs and right button in their findView, and this
		// screen turns them back on when its view is set up.
		changerTitle(getString(R.string.my));
		showTabs();
		showRight(R.string.account_exit);
		// The reply arrives in myListener, which fills the name and address and stores
		// salemanbean.
		initData();
		ImageLoader.getInstance().displayImage(UrlUtils.getDownloadPath(), imageView);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv:
				if (getActivity() != null) {
					Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
					intent.putExtra("images", UrlUtils.getDownloadPath());
					int[] location = new int[2];
					imageView.getLocationOnScreen(location);
					intent.putExtra("locationX", location[0]);
					intent.putExtra("locationY", location[1]);
					intent.putExtra("width", imageView.getWidth());
					intent.putExtra("height", imageView.getHeight());
					startActivity(intent);
					getActivity().overridePendingTransition(0, 0);
				}
				break;
			case R.id.sale_my_rlhero:
				if (getActivity() != null) {
					// A new HeroFragment is built on each click rather than taken from
					// getInstance. Since it is not yet added, the replace branch runs.
					HeroFragment heroFragment = new HeroFragment();
					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
							.beginTransaction();
					if (!heroFragment.isAdded()) {
						fragmentTransaction
								.addToBackStack("my")
								.replace(R.id.main_layout_content, heroFragment)
								.commit();
					} else {
						fragmentTransaction
								.addToBackStack("my")
								.show(heroFragment)
								.commit();
					}
				}
				break;
			case R.id.sale_my_rlperformance:
				if (getActivity() != null) {
					// salemanbean is still null here if myListener has not delivered yet, and
					// MyFragment then loads on its own.
					Bundle bundle = new Bundle();
					bundle.putSerializable("salemanbean",salemanbean);
					MyFragment myFragment = MyFragment.getInstance(bundle);
					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
							.beginTransaction();
					if (!myFragment.isAdded()) {
						fragmentTransaction
								.addToBackStack("my")
								.replace(R.id.main_layout_content, myFragment)
								.commit();
					} else {
						fragmentTransaction
								.addToBackStack("my")
								.show(myFragment)
								.commit();
					}
				}
				break;
			case R.id.sale_my_change_password:
				Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.sale_add:
				Preferences preferences = Preferences.build(getContext());
				// The account id is read, with "0" as the default, before preferences.clear()
				// wipes it, so the logout event can still carry it.
				String accountIdStr = preferences.getString("accountId", "0");
				preferences.clear();
				if (getActivity() != null) {
					try {
						// Sends a "logout" event with usr_id, flushes, then clears the tracked
						// user id. Any of the caught exceptions is only printed, and the jump to
						// LoginActivity below still happens.
						TrackAPI trackAPI = TrackAPI.sharedInstance(getActivity());
						JSONObject setObj = new JSONObject();
						setObj.put("usr_id", accountIdStr);
						trackAPI.track("logout",setObj);
						trackAPI.flush();
						trackAPI.setUserId(null);
					} catch (JSONException | InvalidDataException | NumberFormatException e) {
						e.printStackTrace();
					}
					Intent loginIntent = new Intent(getContext(), LoginActivity.class);
					startActivity(loginIntent);
					getActivity().finish();
				}
				break;
			default:
				break;
		}
	}

	private BaseRequest.Listener<MyBean> myListener = new BaseRequest.Listener<MyBean>() {

		@Override
		public void onResponse(MyBean result, boolean isFromCache) {
			if (getActivity() != null) {
				hindLoading();
				if (result.getErrorCode() == 0) {
					if (result.getDatas() != null) {
						MyBean.DatasBean.BusinessWolistBean businessWolistBean = result.getDatas().getBusinessWolist();
						// Kept for the performance click; this screen shows only the name and
						// address.
						salemanbean = businessWolistBean;
						my_address.setText(businessWolistBean.getSalesman_address());
						my_name.setText(businessWolistBean.getSalesman_name());
					}
				} else {
					CustomTools.showToast("result.getInfo()=" + result.getInfo(), false);
				}
			}
		}

		@Override
		public void onFailure(int errorCode, Request request) {
			if (getActivity() != null) {
				hindLoading();
				if (errorCode == 1
						&& !NetWorkUtils.isNetworkAvailable(getContext())) {
					CustomTools.showToast(getResources().getString(R.string.network_err),
							false);
				} else {
					CustomTools.showToast(getResources().getString(R.string.querycompany_failure),
							false);
				}
				Log.d("BaseFragment", errorCode + "");

			}
		}
	};

	private void initData() {
		if (getActivity() != null) {
			showLoading("正在查询");
			// Requests go under the tag "BaseFragment", apart from MyFragment's "MyFragment" tag.
			NetWorkManager.getInstance().getMyInfo(Preferences.build(getContext()).getString("accountId", ""), myListener, "BaseFragment");
		}
	}

	private static MyMainFragment mInstance = null;

	/**
	 * Lazy shared instance, created on the first call.
	 */
	public static final MyMainFragment getInstance() {
		if (mInstance == null) {
			synchronized (MyFragment.class) {
				if (mInstance == null) {
					mInstance = new MyMainFragment();
				}
			}
		}
		return mInstance;
	}
}
