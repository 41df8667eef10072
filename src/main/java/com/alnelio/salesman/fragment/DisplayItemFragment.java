/*
 * Shows the details of one demo application and lets the user move on to evaluating it once the
 * demo date has come. initView reads the list entry stored under "displayBean" in the arguments
 * and hands its ID and state to initData. initData shows a loading indicator and sends the
 * request, and queryDisplayListener receives the reply. On error code 0, setValue fills the text
 * views, calls changeButtonState, and shows or hides sections by state 1 to 4. When the state
 * button can be clicked it pushes an evaluation screen under the back-stack name "display", and
 * the title's back image pops that name.
 */
package com.alnelio.salesman.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtil;
import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.DisplayItemBean;
import com.alnelio.bean.DisplayListBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.squareup.okhttp.Request;

/**
 * 功能描述：演示申请item界面
 */
public class DisplayItemFragment extends BaseFragment{
    private static final String        TAG              = "DisplayItemFragment";
    /**
     * Instance handed out by the no-argument getInstance; onDestroy clears it so the next call
     * builds a new one, while getInstance(Bundle) never touches it.
     */
    private static       DisplayItemFragment mInstance = null;
    private TextView display_name;
    private TextView display_address;
    private TextView display_applytime;
    private TextView display_time;
    private TextView display_num;
    private TextView display_remark;
    private TextView display_flynum;
    private TextView display_phonenum;
    private TextView display_carnum;
    private TextView display_another;
    private Button display_state;
    /**
     * List entry taken from the arguments; its ID keys both the detail request and the bundle
     * passed to the evaluation screen.
     */
    private DisplayListBean.DatasBean.DemoListBean displayBean;
    private TextView display_flyname;
    private TextView display_flynumber;
    private TextView display_carnumber;
    private TextView back_reason;
    /**
     * Sections that setValue shows or hides by state: goods details for states 2 and 3, the
     * rejection reason and the hidden fly-number rows and divider for state 4.
     */
    LinearLayout ll_display_goods;
    LinearLayout ll_back_reason;
    RelativeLayout rl_flag_displayflynum;
    RelativeLayout rl_displayflynum;
    View division1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_displaying;
    }

    @Override
    protected void findView(View view) {
        display_name = view.findViewById(R.id.display_name);
        display_address = view.findViewById(R.id.display_address);
        display_applytime = view.findViewById(R.id.display_applytime);
        display_time = view.findViewById(R.id.display_time);
        display_num = view.findViewById(R.id.display_num);
        display_remark = view.findViewById(R.id.display_remark);
        display_flynum = view.findViewById(R.id.display_flynum);
        display_phonenum = view.findViewById(R.id.display_phonenum);
        display_carnum = view.findViewById(R.id.display_carnum);
        display_another = view.findViewById(R.id.display_another);
        display_flyname = view.findViewById(R.id.display_flyname);
        display_flynumber = view.findViewById(R.id.display_flynumber);
        display_carnumber = view.findViewById(R.id.display_carnumber);
        back_reason = view.findViewById(R.id.back_reason);
        ll_display_goods = view.findViewById(R.id.ll_display_goods);
        ll_back_reason = view.findViewById(R.id.ll_back_reason);
        rl_flag_displayflynum = view.findViewById(R.id.rl_flag_displayflynum);
        rl_displayflynum = view.findViewById(R.id.rl_displayflynum);
        division1 = view.findViewById(R.id.division1);

        display_state = view.findViewById(R.id.display_state);

        // The back image belongs to the hosting activity's title bar, not this fragment's layout,
        // so it is looked up through getActivity; both listeners point at this fragment so onClick
        // handles both.
        ImageView titleLeftImage = getActivity().findViewById(R.id.titleLeftImage);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(this);
        display_state.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        hideTabs();
        changerTitle(R.string.displayapply_info);
        // Callers must supply the bean as a Serializable under "displayBean", as
        // getInstance(Bundle) allows; the network request uses its ID and state.
        displayBean = (DisplayListBean.DatasBean.DemoListBean) getArguments().getSerializable("displayBean");
        initData(displayBean);
    }

    /**
     * 加载网络请求数据
     */
    private void initData(DisplayListBean.DatasBean.DemoListBean displayBean) {
        // The loading indicator is hidden by whichever listener callback runs first, onResponse or
        // onFailure.
        showLoading("正在加载");
        if (getActivity() != null) {
            NetWorkManager.getInstance().getDisplayInfo(displayBean.getID(),displayBean.getState(),queryDisplayListener,"DisplayItemFragment");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.display_state:
                if (getActivity() != null) {
                    // The button reaches here only while clickable, which after a reply means
                    // state 2 or 3 with the demo date reached (see changeButtonState).
                    displayStateClick();
                }
                break;
            case R.id.titleLeftImage:
                if (getActivity() != null) {
                    // Pops the "display" entry that displayStateClick pushes, and everything above
                    // it.
                    getActivity().getSupportFragmentManager().popBackStackImmediate("display",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                break;
            default:
                break;
        }
    }

    //点击按钮进入演示评价界面
    private void displayStateClick(){
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id",displayBean.getID());
            EvaluateDisplayFragment evaluateDisplayFragment = EvaluateDisplayFragment.getInstance(bundle);
            Log.d(TAG, "displayStateClick: id"+displayBean.getID());
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            // Both branches record the transaction under "display", so the back image's inclusive
            // pop removes the evaluation screen in either case.
            if (!evaluateDisplayFragment.isAdded()) {
                transaction.addToBackStack("display").replace(R.id.main_layout_content, evaluateDisplayFragment).commit();
            } else {
                transaction.addToBackStack("display").show(evaluateDisplayFragment).commit();
            }
        }
    }

    /**
     * Builds a new fragment on each call; this is the path that supplies the arguments initView
     * needs.
     */
    public static DisplayItemFragment getInstance(Bundle bundle) {
        DisplayItemFragment  displayItemFragment = new DisplayItemFragment();
        displayItemFragment.setArguments(bundle);
        return displayItemFragment;
    }

    /**
     * Lazily creates one shared instance with double-checked locking; it carries no arguments of
     * its own.
     */
    public static final DisplayItemFragment getInstance() {
        if (mInstance == null) {
            synchronized (DisplayItemFragment.class) {
                if (mInstance == null) {
                    mInstance = new DisplayItemFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }
    /**
     * 查询展示接口回调
     */
    private BaseRequest.Listener<DisplayItemBean> queryDisplayListener = new BaseRequest.Listener<DisplayItemBean>() {
        // Remembers whether the latest reply came from the cache; onFailure reads it, and it stays
        // false until some reply arrives.
        private boolean isFromCache;

        @Override
        public void onResponse(DisplayItemBean displayItemBean, boolean isFromCache) {
            this.isFromCache = isFromCache;
            if (getActivity() != null) {
                hindLoading();
                // Error code 0 means the record came back; any other code shows the server's info
                // text as a toast.
                if (displayItemBean.getErrorCode() == 0) {
                    DisplayItemBean.DatasBean.DemoMapBean demoMapBean = displayItemBean.getDatas().getDemoMap();
                    setValue(demoMapBean);

                } else {
                    CustomTools.showToast(displayItemBean.getInfo(), false);
                    Log.i(TAG,"+++"+displayItemBean.getInfo());
                }
            }
        }

        private void setValue(DisplayItemBean.DatasBean.DemoMapBean demoMapBean) {
            display_name.setText(demoMapBean.getName());
            display_address.setText(demoMapBean.getAddress());
            try {
                // Both dates sit in one try, so if the creation time is not numeric the demo time
                // is skipped too and both keep their old text.
                display_applytime.setText(DateUtil.date2String(Long.parseLong(demoMapBean.getCreationTime()),"yyyy年MM月dd日"));
                display_time.setText(DateUtil.date2String(Long.parseLong(demoMapBean.getDemoTime()),"yyyy年MM月dd日"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // replaceAll swaps the literal text "null" for "0", so "null" shows as "0"; the next
            // counts add the units 人, 架 and 辆.
            display_num.setText(demoMapBean.getWatchingPeople().replaceAll("null","0"));
            display_remark.setText(demoMapBean.getNote());
            display_flynum.setText(demoMapBean.getEquippedWith().replaceAll("null","0")+"人");
            display_phonenum.setText(demoMapBean.getAircraftEquippedWith().replaceAll("null","0")+"架");
            if (demoMapBean.getBusEquippedWith()!=null){
                display_carnum.setText(demoMapBean.getBusEquippedWith().replaceAll("null","0")+"辆");
            }
            display_another.setText(demoMapBean.getOtherEquippedWith());

            // The button is set before the sections; both parse the state as an integer, and a
            // state outside 1 to 4 leaves the sections as they are.
            changeButtonState(demoMapBean);
            switch(Integer.parseInt(demoMapBean.getState())) {
                case 1:
                    if (ll_display_goods.isShown()){
                        ll_display_goods.setVisibility(View.GONE);
                    }
                    ll_back_reason.setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                    if (!ll_display_goods.isShown()){
                        ll_display_goods.setVisibility(View.VISIBLE);
                    }
                    ll_back_reason.setVisibility(View.GONE);
                    Log.d(TAG, "setValue: display_flyname"+demoMapBean.toString());
                    display_flyname.setText(demoMapBean.getFlyName());
                    display_flynumber.setText(demoMapBean.getFlySerialNumber());
                    display_carnumber.setText(demoMapBean.getBusSerialNumber());
                    break;
                case 4:
                    if (ll_display_goods.isShown()){
                        ll_display_goods.setVisibility(View.GONE);
                    }
                    rl_flag_displayflynum.setVisibility(View.GONE);
                    rl_displayflynum.setVisibility(View.GONE);
                    division1.setVisibility(View.GONE);
                    ll_back_reason.setVisibility(View.VISIBLE);
                    // A missing check note shows as empty text rather than the word null.
                    back_reason.setText(demoMapBean.getCheckNote()==null?"":demoMapBean.getCheckNote());
                    break;

            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (getActivity() != null) {
                hindLoading();
                // Code 1 with no network shows the network-error toast; any other failure shows
                // the query-failure toast only when the last reply came from the cache.
                if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(getContext())) {
                    // 没有网络
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    // isFromCache == true 时 toast提示, 否则不提示
                    if (isFromCache) {
                        CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                    }
                }
                Log.d(TAG, "" + errorCode);
            }
        }
    };
    //根据不同状态改变button文本
    private void changeButtonState(DisplayItemBean.DatasBean.DemoMapBean demoMapBean){
        // States 1 (apply_ingg) and 4 (apply_back) always disable the button; only states 2 and 3
        // can enable it, depending on the days left.
        switch(Integer.parseInt(demoMapBean.getState())) {
            case 1:
                display_state.setBackgroundColor(getActivity().getResources().getColor(R.color.f00af84));
                display_state.setText(getResources().getString(R.string.apply_ingg));
                display_state.setClickable(false);
                break;
            case 2:
            case 3:
                display_state.setBackgroundColor(getActivity().getResources().getColor(R.color.f9c349));
                // Whole days remaining until the demo time. Zero or less enables the evaluation
                // button. For example, 3 keeps it disabled and reads "距离演示时间剩余3天". A
                // non-numeric demo time, which setValue leaves blank, keeps it disabled.
                long days;
                try {
                    days = DateUtil.getDaysLeft(Long.parseLong(demoMapBean.getDemoTime()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    display_state.setClickable(false);
                    // Leaving the switch here keeps the background already set, and the button's
                    // text stays as it was.
                    break;
                }
                if (days<=0){
                    display_state.setBackgroundColor(getActivity().getResources().getColor(R.color.f9c349));
                    display_state.setText(R.string.display_complete);
                    display_state.setClickable(true);
                }else {
                    display_state.setText("距离演示时间剩余"+days+"天");
                    display_state.setClickable(false);
                }
                break;
            case 4:
                display_state.setBackgroundColor(getActivity().getResources().getColor(R.color.e74c3c));
                display_state.setText(R.string.apply_back);
                display_state.setClickable(false);
                break;
        }
    }
}
