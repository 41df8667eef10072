/*
 * Shows one selected company's name, institution, address and avatar, collects demonstration
 * details from the user, and submits them as a demonstration request. initView reads the company
 * bean from the arguments and fills the header; the date picker and the audience-range dialog
 * write their choices back into text views that onClick later reads. On submit, onClick validates
 * the fields in a fixed order, builds a flat string map, serializes it with Gson and hands it to
 * NetWorkManager. displayApplyListener handles the reply: on success it unwinds the "company"
 * back-stack entries and selects the display tab.
 */
package com.alnelio.salesman.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtil;
import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.CompanyBean;
import com.alnelio.bean.ReturnBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.CustomerSelectDialog;
import com.alnelio.widget.DatePickerDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the picked date through the DatePickerDialog callbacks onAcceptClick and onCancelClick.
 */
public class DisplayApplyFragment extends BaseFragment implements
    DatePickerDialog.OnDatePickerClickListener{
    private static final String TAG = "DisplayApplyFragment";
    private TextView company_display_name,company_display_Id,company_display_address,company_display_time,company_display_peoplenum;
    private EditText company_display_flynum,company_display_planenum,company_display_carnum,company_display_other;
    private ImageView company_display_head;
    private Button company_display;
    private static DisplayApplyFragment mInstance;
    CompanyBean.DatasBean.UserListBean saleManBean;
    private DisplayImageOptions options;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Milliseconds of the accepted date; stays 0 until onAcceptClick runs and is sent as demoTime.
     */
    private long displayTime;

    @Override
    protected int getContentView() {
        return R.layout.fragment_company_displayapply;
    }

    @Override
    protected void findView(View view) {
        // Avatar options: a 20-pixel corner radius, stretched to the view, and the default head
        // image when the URL is empty.
        options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.defalut_head)
            .displayer(new RoundedBitmapDisplayer(20))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();
        company_display_name = view.findViewById(R.id.company_display_name);
        company_display_Id = view.findViewById(R.id.company_display_Id);
        company_display_address = view.findViewById(R.id.company_display_address);
        company_display_time = view.findViewById(R.id.company_display_time);
        company_display_peoplenum = view.findViewById(R.id.company_display_peoplenum);
        company_display_flynum = view.findViewById(R.id.company_display_flynum);
        company_display_planenum = view.findViewById(R.id.company_display_planenum);
        company_display_carnum = view.findViewById(R.id.company_display_carnum);
        company_display_other = view.findViewById(R.id.company_display_other);
        company_display_head = view.findViewById(R.id.company_display_head);
        company_display = view.findViewById(R.id.company_display);
        company_display_peoplenum.setOnClickListener(this);
        // The back arrow and the add button belong to the activity's title bar, so they are looked
        // up on the activity rather than in this fragment's view.
        ImageView titleLeftImage = getActivity().findViewById(R.id.titleLeftImage);
        titleLeftImage.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.sale_add).setVisibility(View.GONE);
        titleLeftImage.setOnClickListener(this);
        view.findViewById(R.id.company_display_timell).setOnClickListener(this);
        company_display.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        hideTabs();
        changerTitle(R.string.company_displayapply);
        // getInstance(Bundle) is expected to supply the company under the key "userListBean";
        // onClick later reads from the same bean when it builds the request.
        saleManBean = (CompanyBean.DatasBean.UserListBean) getArguments().getSerializable("userListBean");
        initData(saleManBean);
        mDatePickerDialog = new DatePickerDialog();
        mDatePickerDialog.setOnDatePickerClickListener(this);
    }


    /**
     * Fills the header from the bean; with a null bean the header stays blank and only a toast is
     * shown.
     */
    private void initData(CompanyBean.DatasBean.UserListBean saleManBean) {
        if (saleManBean != null) {

            company_display_name.setText(saleManBean.getName());
            company_display_Id.setText(saleManBean.getInstitutionsName());
            // The shown address is the plain concatenation of both address parts with no
            // separator, and the request sends the same string.
            company_display_address.setText(saleManBean.getAddress()+saleManBean.getDetailed_address());
            LogUtil.d(TAG,">>>" + saleManBean.getPartnerHeadUrl());
            ImageLoader.getInstance().displayImage(saleManBean.getPartnerHeadUrl(),company_display_head,options);
        } else {
            CustomTools.showToast("值为空",false);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.company_display_timell:
                // Each time the picker is opened it starts on the current date; tapping the row
                // while it is showing closes it instead.
                mDatePickerDialog.setSelectedDate(new Date());
                if (mDatePickerDialog.isVisible()){
                    mDatePickerDialog.dismiss();
                }else {
                    mDatePickerDialog.show(getChildFragmentManager(), "date");
                }
                break;
            case R.id.company_display_peoplenum:
                if (getActivity() != null){
                    // These four range labels are offered, and the chosen label text is copied
                    // into the count field as it is; that text becomes watchingPeople.
                    List<String> list = new ArrayList<>();
                    list.add("0-20人");
                    list.add("20-40人");
                    list.add("40-100人");
                    list.add("100人以上");
                    CustomerSelectDialog dialog = new CustomerSelectDialog(getActivity(),list,"观看人数");
                    dialog.show();
                    dialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(String selectValues, int position) {
                            company_display_peoplenum.setText(selectValues);
                        }
                    });
                }
                break;
            case R.id.company_display:
                if (getActivity() != null){
                    // Checks run in this order and stop at the first failure: time, audience
                    // range, drone count, aircraft count, and then whether the date lies in the
                    // past. Each failure shows its own toast.
                    String display_peoplenum = company_display_peoplenum.getText().toString().trim();
                    // getValue returns the raw text without trimming, so a field holding only
                    // spaces passes the emptiness checks below.
                    String display_flynum = getValue(company_display_flynum);
                    String display_planenum = getValue(company_display_planenum);
                    String display_carnum = getValue(company_display_carnum);
                    String display_other = getValue(company_display_other);
                    String display_time = company_display_time.getText().toString().trim();
                    if (TextUtils.isEmpty(display_time)){
                        CustomTools.showToast(R.string.displaytime_null,false);
                        break;
                    }
                    // A count text of exactly "人" is treated as no range chosen.
                    if (display_peoplenum.equals("人")){
                        CustomTools.showToast(R.string.peoplenum_null,false);
                        break;
                    }
                    if (TextUtils.isEmpty(display_flynum)){
                        CustomTools.showToast(R.string.fly_null,false);
                        break;
                    }
                    if (TextUtils.isEmpty(display_planenum)){
                        CustomTools.showToast(R.string.plane_null,false);
                        break;
                    }
                    // The picked milliseconds are compared with DateUtil.getYearMonthDay of the
                    // current time, so the check is made against that value rather than against
                    // the current instant.
                    if (displayTime < DateUtil.getYearMonthDay(new Date().getTime())){
                        CustomTools.showToast("演示时间不能小于当前时间",false);
                        break;
                    }
                    // Nothing is sent while offline; a network-error toast is shown and the form
                    // keeps its values.
                    if (NetWorkUtils.isNetworkAvailable(getContext())) {
                        showLoading("正在提交");
                        Gson gson = new Gson();
                        Map<String, String> map = new HashMap<>();
                        map.put("address",saleManBean.getAddress()+saleManBean.getDetailed_address());
                        map.put("industry",saleManBean.getInstitutionsName());
                        try {
                            // The time goes out as the decimal string of the milliseconds value.
                            // For example, 1500 becomes "1500".
                            map.put("demoTime", displayTime + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        map.put("watchingPeople",display_peoplenum);
                        map.put("equippedWith",display_flynum);
                        map.put("aircraftEquippedWith",display_planenum);
                        // The vehicle and other-equipment keys are left out of the JSON entirely
                        // when their fields are empty, rather than sent as empty strings.
                        if (!TextUtils.isEmpty(display_carnum)) {
                            map.put("busEquippedWith", display_carnum);
                        }
                        if (!TextUtils.isEmpty(display_other)) {
                            map.put("otherEquippedWith", display_other);
                        }
                        // salesmanId comes from the stored "accountId" preference, with an
                        // empty-string default, while accountId below is the selected company's
                        // own account id.
                        map.put("salesmanId", Preferences.build(getContext()).getString("accountId", ""));
                        map.put("accountId", saleManBean.getAccountId());
                        map.put("name", saleManBean.getName());
                        // The map is flattened into a JSON object whose fields are all strings.
                        // The request is tagged with TAG, and the reply arrives in
                        // displayApplyListener.
                        NetWorkManager.getInstance().displayApply(gson.toJson(map), displayApplyListener,TAG);
                    } else {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string.network_err));
                    }
                }
                break;
            case R.id.titleLeftImage:
                if (getActivity() != null) {
                    // Passing a null name with flag 0 pops just the topmost back-stack entry.
                    getActivity().getSupportFragmentManager().popBackStackImmediate(null, 0);
                }
                break;
        }
    }

    private void commitApply() {
    }




    /**
     * Handles the submit reply. A non-zero errorCode shows the server's info text and leaves the
     * form open so it can be corrected.
     */
    BaseRequest.Listener<ReturnBean> displayApplyListener = new BaseRequest.Listener<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean entity, boolean isFromCache) {
            // The reply may arrive after the fragment has been detached; in that case nothing is
            // touched, and the loading indicator is not hidden either.
            if (getActivity() != null) {
                hindLoading();
                if (entity.getErrorCode() == 0) {
                    CustomTools.showToast(R.string.commit_success, false);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    RadioButton radioButton = getActivity().findViewById(R.id.sale_rb_display);
                    // The "company" entries this form was opened under are popped along with
                    // everything above them. The explicit remove then takes this fragment out even
                    // if it was not added under that entry.
                    fragmentManager.popBackStackImmediate("company",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.beginTransaction().remove(DisplayApplyFragment.this).commit();
                    radioButton.setChecked(true);
                } else {
                    CustomTools.showToast(entity.getInfo(), false);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (getActivity() != null) {
                CustomTools.showToast(R.string.commit_fail,false);
                hindLoading();
            }
        }
    };



    /**
     * Builds a new fragment for each call; the bundle must carry the company bean that initView
     * reads.
     */
    public static DisplayApplyFragment getInstance(Bundle bundle) {
        DisplayApplyFragment fragment = new DisplayApplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Creates a single shared instance lazily, with double-checked locking. The instance has no
     * arguments attached.
     */
    public static final DisplayApplyFragment getInstance(){
        if (mInstance == null){
            synchronized (DisplayApplyFragment.class){
                if (mInstance == null){
                    mInstance = new DisplayApplyFragment();
                }
            }
        }
        return mInstance;
    }

    private void openSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
    /**
     * Returns the untrimmed text, or an empty string when the field is null.
     */
    private String getValue(EditText editText){
        return editText != null ? editText.getText().toString():"";
    }
    @Override
    public void onCancelClick() {
        mDatePickerDialog.dismiss();
    }
    @Override
    public void onAcceptClick(Date selectedDatatime) {
        displayTime = selectedDatatime.getTime();
        company_display_time.setText(DateUtil.date2yyyyMMdd(selectedDatatime));
        mDatePickerDialog.dismiss();
    }
}
