/*
 * Shows a form for rating a demonstration and sends it to the server. initView wires the star
 * buttons, checkboxes, viewer-count field, commit button and the activity's back image, and reads
 * the record id from the arguments. Star taps set startNumber, checkbox changes add or remove
 * short codes in problems and displayOnTimes, and a selection dialog fills the viewer-count text.
 * On commit, onClick validates these values, joins the lists into comma-separated strings and
 * calls addDisplayReport. The result reaches reportListener, which hides the loading dialog and
 * either leaves the screen or shows the server's message.
 */
package com.alnelio.salesman.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.ReturnBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.CustomerSelectDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDisplayFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_start1)
    ImageButton iv_start1;
    @BindView(R.id.iv_start2)
    ImageButton iv_start2;
    @BindView(R.id.iv_start3)
    ImageButton iv_start3;
    @BindView(R.id.iv_start4)
    ImageButton iv_start4;
    @BindView(R.id.iv_start5)
    ImageButton iv_start5;
    @BindView(R.id.company_display_peoplenum)
    TextView company_display_peoplenum;
    @BindView(R.id.company_display_orderpeoplenum)
    EditText company_display_orderpeoplenum;
    @BindView(R.id.company_display_other)
    EditText company_display_other;
    @BindView(R.id.cb_carbad)
    CheckBox cb_carbad;
    @BindView(R.id.cb_planebad)
    CheckBox cb_planebad;
    @BindView(R.id.cb_peoplebad)
    CheckBox cb_peoplebad;
    @BindView(R.id.cb_weatherbad)
    CheckBox cb_weatherbad;
    @BindView(R.id.cb_wuguzhang)
    CheckBox cb_wuguzhang;
    @BindView(R.id.cb_zhunshidao)
    CheckBox cb_zhunshidao;
    @BindView(R.id.commit)
    Button commit;
    protected static final String TAG = "EvaluateDisplayFragment";
    /**
     * Selected rating: 0 until a star is tapped, then 1 to 5; commit refuses to submit while it is
     * 0.
     */
    public int startNumber=0;

    /**
     * Codes of the ticked problem checkboxes, in the order they were ticked; sent as one
     * comma-separated string.
     */
    private List<String> problems;
    /**
     * Codes from the two on-time checkboxes, built and sent the same way as problems.
     */
    private List<String> displayOnTimes;
    private static EvaluateDisplayFragment mInstance;
    ImageView titleLeftImage;

    @Override
    protected int getContentView() {
        return R.layout.fragment_display_evaluate;
    }

    /**
     * Record id from the "id" argument; it stays null when no arguments were set and is passed
     * unchanged to addDisplayReport.
     */
    String id;

    @Override
    protected void findView(View view) {
        // Fills the @BindView fields from the inflated layout; initView dereferences those fields,
        // so it needs this binding to have happened first.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initView() {
        // The lists are created before the checkbox listeners are attached, because
        // onCheckedChanged writes into them.
        problems = new ArrayList<>();
        displayOnTimes = new ArrayList<>();
        startOnClick();
        // The count field, the commit button and the back image all route to this fragment's
        // onClick, which tells them apart by view id.
        company_display_peoplenum.setOnClickListener(this);
        cb_carbad.setOnCheckedChangeListener(this);
        cb_planebad.setOnCheckedChangeListener(this);
        cb_peoplebad.setOnCheckedChangeListener(this);
        cb_weatherbad.setOnCheckedChangeListener(this);
        cb_wuguzhang.setOnCheckedChangeListener(this);
        cb_zhunshidao.setOnCheckedChangeListener(this);
        commit.setOnClickListener(this);
        if (getActivity() != null) {
            titleLeftImage = getActivity().findViewById(R.id.titleLeftImage);
        }
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(this);
        changerTitle("演示报告");
        // Without arguments, id stays null and the report is still sent with it.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            Log.d(TAG, "接过来的值：：" + id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Checks run in a fixed order: rating, viewer count, order count. Only the first
                // failing check shows its toast.
                String string_peoplenum = company_display_peoplenum.getText().toString().trim();
                String string_order = company_display_orderpeoplenum.getText().toString().trim();
                String string_other = company_display_other.getText().toString().trim();
                if (startNumber==0) {
                    CustomTools.showToast(R.string.evalute_null,false);
                } else if (string_peoplenum.equals("人")) {
                    CustomTools.showToast(R.string.peoplenum_null,false);
                } else if(TextUtils.isEmpty(string_order)){
                    CustomTools.showToast(R.string.order_null,false);
                }else {
                    // strip the brackets of the lists' string form, leaving "a, b"
                    String  problem = problems.toString();
                    // If cb_carbad and then cb_planebad were ticked, toString gives "[3, 0]" and
                    // this yields "3, 0"; an empty list gives "[]", which becomes an empty string.
                    problem = problem.substring(1, problem.length()-1);
                    String displayOnTime = displayOnTimes.toString();
                    displayOnTime = displayOnTime.substring(1, displayOnTime.length()-1);
                    LogUtil.d(TAG, "problem>>>>>" + problem);
                    LogUtil.d(TAG, "displayOnTime>>>>>" + displayOnTime);
                    Log.d(TAG, "onClick: id"+id );
                    if (getActivity() != null) {
                        // With no network nothing is sent and no loading dialog is shown, so there
                        // is nothing for reportListener to hide.
                        if (NetWorkUtils.isNetworkAvailable(getContext())) {
                            showLoading("正在提交");
                            // The rating goes as a string, for example 4 becomes "4". The server's
                            // answer arrives in reportListener, which hides the loading dialog
                            // shown just above.
                            NetWorkManager.getInstance().addDisplayReport(String.valueOf(startNumber), string_peoplenum,problem,string_order,displayOnTime, string_other, id, reportListener, TAG);
                        } else {
                            ToastUtil.showToast(getContext(), getResources().getString(R.string.commit_fail));
                        }
                    }


                }
                break;
            case R.id.company_display_peoplenum:
                if (getActivity() != null) {
                    // Choices for the viewer count; the chosen text goes into the field unchanged
                    // and is later sent as the count.
                    List<String> list = new ArrayList<String>();
                    list.add("0-20人");
                    list.add("20-40人");
                    list.add("40-100人");
                    list.add("100人以上");
                    CustomerSelectDialog dialog = new CustomerSelectDialog(getActivity(), list, "观看人数");
                    dialog.show();
                    // Attached after show(); a selection only replaces the field's text, so the
                    // value sent is the displayed range string, such as 40-100人.
                    dialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {

                        @Override
                        public void onItemClick(String result, int position) {
                            company_display_peoplenum.setText(result);
                        }
                    });
                }
                break;
            case R.id.titleLeftImage:
                if (getActivity() != null) {
                    // The back image leaves this screen by popping the top back-stack entry.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Arguments set here are where initView later reads "id" from.
     */
    public final static EvaluateDisplayFragment getInstance(Bundle bundle) {
        EvaluateDisplayFragment fragment = new EvaluateDisplayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean flag = false;

    /**
     * Each star sets startNumber to its own position, shows pingjian_dianji on stars 1 to N and
     * pingjian_moren on the rest. Tapping star 3, for example, gives startNumber 3 and fills three
     * stars. A later tap on a lower star lowers the rating, so the last tap decides.
     */
    private void startOnClick() {
        iv_start1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNumber = 1;
                iv_start1.setImageResource(R.drawable.pingjian_dianji);
                iv_start2.setImageResource(R.drawable.pingjian_moren);
                iv_start3.setImageResource(R.drawable.pingjian_moren);
                iv_start4.setImageResource(R.drawable.pingjian_moren);
                iv_start5.setImageResource(R.drawable.pingjian_moren);
            }
        });
        iv_start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNumber = 2;
                iv_start1.setImageResource(R.drawable.pingjian_dianji);
                iv_start2.setImageResource(R.drawable.pingjian_dianji);
                iv_start3.setImageResource(R.drawable.pingjian_moren);
                iv_start4.setImageResource(R.drawable.pingjian_moren);
                iv_start5.setImageResource(R.drawable.pingjian_moren);
                flag = !flag;
            }
        });

        iv_start3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start1.setImageResource(R.drawable.pingjian_dianji);
                iv_start2.setImageResource(R.drawable.pingjian_dianji);
                iv_start3.setImageResource(R.drawable.pingjian_dianji);
                iv_start4.setImageResource(R.drawable.pingjian_moren);
                iv_start5.setImageResource(R.drawable.pingjian_moren);
                startNumber = 3;

            }
        });
        iv_start4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start1.setImageResource(R.drawable.pingjian_dianji);
                iv_start2.setImageResource(R.drawable.pingjian_dianji);
                iv_start3.setImageResource(R.drawable.pingjian_dianji);
                iv_start4.setImageResource(R.drawable.pingjian_dianji);
                iv_start5.setImageResource(R.drawable.pingjian_moren);
                flag = !flag;
                startNumber = 4;
            }
        });

        iv_start5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start1.setImageResource(R.drawable.pingjian_dianji);
                iv_start2.setImageResource(R.drawable.pingjian_dianji);
                iv_start3.setImageResource(R.drawable.pingjian_dianji);
                iv_start4.setImageResource(R.drawable.pingjian_dianji);
                iv_start5.setImageResource(R.drawable.pingjian_dianji);
                startNumber = 5;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_carbad:
                if (isChecked) {
                    problems.add("3");
                } else {
                    // remove(Object) matches by equals, so this removes the String "3" rather than
                    // the element at an index.
                    problems.remove("3");
                }
                break;
            case R.id.cb_planebad:
                if (isChecked) {
                    problems.add("0");
                } else {
                    problems.remove("0");
                }
                break;
            case R.id.cb_peoplebad:
                if (isChecked) {
                    problems.add("1");
                } else {
                    problems.remove("1");
                }
                break;
            case R.id.cb_weatherbad:
                if (isChecked) {
                    problems.add("2");
                } else {
                    problems.remove("2");
                }
                break;
            case R.id.cb_zhunshidao:
                if (isChecked) {
                    displayOnTimes.add("0");
                } else {
                    displayOnTimes.remove("0");
                }
                break;
            case R.id.cb_wuguzhang:
                if (isChecked) {
                    displayOnTimes.add("1");
                } else {
                    displayOnTimes.remove("1");
                }
                break;

            default:
                break;
        }
    }

    /** 上报演示进展接口反馈 **/
    private BaseRequest.Listener<ReturnBean> reportListener = new BaseRequest.Listener<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean result, boolean isFromCache) {
            // If the fragment is no longer attached, the answer is dropped, because getResources
            // and the fragment manager below need the activity; in that case the loading dialog is
            // not hidden here.
            if (getActivity() != null) {
                hindLoading();
                // errorCode 0 means success. Any other code shows the server's info text and keeps
                // the form open, so the user can commit again.
                if (result.getErrorCode() == 0) {
                    CustomTools.showToast(getResources().getString(R.string.commit_success), false);
                    // Pops every entry back to and including the one named "display".
                    getActivity().getSupportFragmentManager().popBackStackImmediate("display", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    CustomTools.showToast(result.getInfo(), false);
                    Log.i(TAG, "reportListener》》》" + result.getInfo());
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (getActivity() != null) {
                hindLoading();
                CustomTools.showToast(getResources().getString(R.string.commit_fail), false);
                Log.d(TAG, "reportListener》》》" + errorCode);
            }
        }
    };
}
