/*
 * Shows a form for adding a major client and sends the result to other screens through EventBus
 * instead of returning it. Views are bound in findView, and initView sets up the title bar and the
 * submit control. On submit, onClick checks the fields in a fixed order, builds a SaleManBean and
 * posts it, then leaves the screen. One shared instance is handed out by getInstance and cleared
 * in onDestroy.
 */
package com.alnelio.salesman.fragment;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.SaleManBean;
import com.alnelio.utils.CustomTools;

import de.greenrobot.event.EventBus;

public class AddClientFragment extends BaseFragment {
    protected static final String TAG = "AddClientFragment";
    /**
     * The single instance returned by getInstance. onClick removes this instance on submit, and
     * onDestroy resets it to null.
     */
    private static AddClientFragment mInstance;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.detail_address)
    EditText detailAddress;
    @BindView(R.id.company_origanizationName)
    EditText company_origanizationName;
    @BindView(R.id.sale_add)
    TextView sale_add;
    @BindView(R.id.tv_kongbai)
    TextView tv_kongbai;
    @BindView(R.id.flag_name)
    TextView flag_name;
    @BindView(R.id.flag_phone)
    TextView flag_phone;
    private String personname;
    private String phone;
    private String stringAddress;
    private String stringDetailAddress;

    @Override
    protected int getContentView() {
        return R.layout.fragment_addclient;
    }

    @Override
    protected void findView(View view) {
        // The views must be bound before the label texts below are set on flag_name and
        // flag_phone.
        ButterKnife.bind(this, view);
        view.findViewById(R.id.title).setVisibility(View.GONE);
    // The back arrow belongs to the activity's title bar and not to this layout, which is why it
    // is found through getActivity().
    View leftImage=getActivity().findViewById(R.id.titleLeftImage);
        leftImage.setOnClickListener(this);
        leftImage.setVisibility(View.VISIBLE);
        flag_name.setText("负责人姓名");
        flag_phone.setText("负责人电话");
    }

    @Override
    protected void initView() {
        // The text shown on the right of the title bar here uses a different control from
        // sale_add, which is the one actually wired to onClick.
        showRight("提交");
        tv_kongbai.setVisibility(View.GONE);
        sale_add.setOnClickListener(this);
        changerTitle("添加大客户");
        hideTabs();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // Passing a null name and flags 0 pops only the top back-stack entry, and does so
                // immediately.
                fragmentManager.popBackStackImmediate(null, 0);
                break;
            case R.id.sale_add:
                personname = name.getText().toString().trim();
                phone = phoneNumber.getText().toString().trim();
                stringAddress = address.getText().toString().trim();
                stringDetailAddress = detailAddress.getText().toString().trim();
                String string_company_origanizationName = company_origanizationName.getText().toString().trim();

                // The checks run in this order: organization name, person name, phone, address,
                // detailed address. The first empty field shows its toast, and its break leaves
                // the whole switch, so nothing is posted.
                if (TextUtils.isEmpty(string_company_origanizationName)) {
                    CustomTools.showToast("机构名称不能为空",false);
                    break;

                }
                if (TextUtils.isEmpty(personname)) {
                    CustomTools.showToast("负责人姓名不能为空",false);
                    break;
                }
                if (TextUtils.isEmpty(phone)) {
                    CustomTools.showToast("负责人电话不能为空",false);
                    break;
                } else if (TextUtils.isEmpty(stringAddress)) {
                    CustomTools.showToast("地址不能为空",false);
                    break;
                } else if (TextUtils.isEmpty(stringDetailAddress)) {
                    CustomTools.showToast("详细地址不能为空",false);
                    break;
                }
                SaleManBean saleManBean = new SaleManBean();
                saleManBean.setName(personname);
                // The two address parts are joined with no separator, so "A" and "B" are stored as
                // "AB".
                saleManBean.setAddress(stringAddress + stringDetailAddress);
                saleManBean.setPhone(phone);
                saleManBean.setOriganizationName(string_company_origanizationName);
                // The bean reaches whichever EventBus subscribers are registered for SaleManBean;
                // this screen keeps no reference to it.
                EventBus.getDefault().post(saleManBean);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                manager.popBackStack();
                // This removes the shared mInstance, which assumes that the fragment on screen is
                // the one getInstance returned.
                manager.beginTransaction().remove(mInstance).commit();
                CustomTools.showToast("提交",false);
                break;
        }
    }

    public static final AddClientFragment getInstance() {
        // The instance is created lazily under the same lock that CompanyFragment.getInstance
        // uses.
        synchronized (CompanyFragment.class) {
            if (mInstance == null) {
                mInstance = new AddClientFragment();
            }
        }
        return mInstance;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "ondestroy");
        // Clearing the instance means the next getInstance call builds a new fragment and does not
        // reuse a destroyed one.
        mInstance = null;
        System.gc();
    }
}
