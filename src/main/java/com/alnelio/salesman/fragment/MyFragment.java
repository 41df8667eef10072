/*
 * Displays a salesman's report of name, address and several counts. The data comes either from a
 * bean passed in the arguments or, when none is given, from a getMyInfo request for the stored
 * account id. Both paths end in setValue, which writes the bean into the text views bound in
 * findView. The avatar opens a full-screen image activity, and the sale_add view clears stored
 * preferences and returns to login.
 */
package com.alnelio.salesman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.MyBean;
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

public class MyFragment extends BaseFragment{

	private TextView my_name;
	private TextView my_address;
	private TextView my_agentNum;
	private TextView my_agentRank;
	private TextView my_orderNum;
	private TextView my_orderRank;
	private TextView my_orderComNum;
	private TextView my_orderComRank;
	private TextView my_splashNum;
	private TextView my_splashRank;
	private TextView my_unreceiveNum;
	private TextView my_undoneNum;
	private TextView my_displaynum;
	protected static final String TAG = "MyFragment";
	@Override
	protected int getContentView() {
		return R.layout.fragment_sale_my;
	}
	SquareCenterImageView imageView;

	@Override
	protected void findView(View view) {
		hideTabs();
		changerTitle(R.string.my_report);
		hideRight();
		my_name = view.findViewById(R.id.my_name);
		my_address = view.findViewById(R.id.my_address);
		my_agentNum = view.findViewById(R.id.my_agentNum);
		my_agentRank = view.findViewById(R.id.my_agentRank);
		my_orderNum = view.findViewById(R.id.my_orderNum);
		my_orderRank = view.findViewById(R.id.my_orderRank);
		my_orderComNum = view.findViewById(R.id.my_orderComNum);
		my_orderComRank = view.findViewById(R.id.my_orderComRank);
		my_splashNum = view.findViewById(R.id.my_splashNum);
		my_splashRank = view.findViewById(R.id.my_splashRank);
		my_unreceiveNum = view.findViewById(R.id.my_unreceiveNum);
		my_undoneNum = view.findViewById(R.id.my_undoneNum);
		my_displaynum = view.findViewById(R.id.my_displaynum);
		imageView = view.findViewById(R.id.iv);
		imageView.setOnClickListener(this);
	}
	@Override
	protected void initView() {
		// Loads the same download-path image that the click handler passes to
		// SpaceImageDetailActivity.
		ImageLoader.getInstance().displayImage(UrlUtils.getDownloadPath(), imageView);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		// MyMainFragment puts its last loaded bean under "salemanbean". That bean is null when
		// MyMainFragment's own request has not finished, and then this screen fetches the data
		// itself.
		MyBean.DatasBean.BusinessWolistBean salemanbean = arguments != null ? (MyBean.DatasBean.BusinessWolistBean) arguments.getSerializable("salemanbean") : null;
		if (arguments != null&&salemanbean!=null) {
			setValue(salemanbean);
		} else {
			initData();
		}
	}

	private void initData() {
		if (getActivity() != null) {
			showLoading("正在查询");
			// Sends "" as the account id when none is stored; the reply goes to myListener under
			// TAG.
			NetWorkManager.getInstance().getMyInfo(Preferences.build(getContext()).getString("accountId", ""), myListener, TAG);
		}
	}
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			// 标题栏左边的图片
		case R.id.titleLeftImage:
			if (getActivity() != null) {
				getActivity().getSupportFragmentManager()
						.popBackStack();
			}
			break;
			case R.id.iv:
				// Hands the detail activity the image path plus the thumbnail's on-screen position
				// and size. overridePendingTransition(0, 0) turns off the default activity
				// animation.
				Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
				intent.putExtra("images", UrlUtils.getDownloadPath());
				int[] location = new int[2];
				imageView.getLocationOnScreen(location);
				intent.putExtra("locationX", location[0]);
				intent.putExtra("locationY", location[1]);
				intent.putExtra("width", imageView.getWidth());
				intent.putExtra("height", imageView.getHeight());
				startActivity(intent);
				if (getActivity() != null) {
					getActivity().overridePendingTransition(0, 0);
				}
			break;
		case R.id.sale_add:
			// Clears every stored preference, accountId included, before opening LoginActivity.
			// Finishing the current activity removes it, so back does not return here.
			Preferences preferences = Preferences.build(getContext());
			preferences.clear();
			if (getActivity() != null) {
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
					// A null datas part is ignored: the loading indicator is hidden and the views
					// keep their current text.
					if (result.getDatas() != null) {
						MyBean.DatasBean.BusinessWolistBean businessWolistBean = result.getDatas().getBusinessWolist();
						setValue(businessWolistBean);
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
				// Unlike HeroFragment, every failure shows a toast: the network message for code 1
				// without connectivity, and the query-failure message otherwise.
				if (errorCode == 1
						&& !NetWorkUtils.isNetworkAvailable(getContext())) {
					CustomTools.showToast(getResources().getString(R.string.network_err),
							false);
				} else {
					CustomTools.showToast(getResources().getString(R.string.querycompany_failure),
							false);
				}
				Log.d(TAG, errorCode + "");

			}
		}
	};
	private static MyFragment mInstance = null;

	/**
	 * Builds a new instance on each call with the given arguments, and never touches the static
	 * instance used by the no-argument getInstance.
	 */
	public static MyFragment getInstance(Bundle bundle){
		MyFragment fragment=new MyFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Lazy shared instance; onDestroy clears it again.
	 */
	public static final MyFragment getInstance() {
		if (mInstance == null) {
			synchronized (MyFragment.class) {
				if (mInstance == null) {
					mInstance = new MyFragment();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Counts from the bean go straight into the text views. userNumber gets the suffix "户" and
	 * demoNumber gets "次", so a userNumber of 12 shows as "12户".
	 */
	private void setValue(MyBean.DatasBean.BusinessWolistBean result) {
		my_address.setText(result.getSalesman_address());
		my_name.setText(result.getSalesman_name());
		my_agentNum.setText(result.getUserNumber() + "户");
		my_orderComNum.setText(result.getCompleteOrder());
		my_orderNum.setText(result.getComplete());
		my_splashNum.setText(result.getSpraying());
		my_unreceiveNum.setText(result.getNoOrder());
		my_undoneNum.setText(result.getStayWork());
		my_displaynum.setText(result.getDemoNumber() + "次");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mInstance = null;
	}
}
