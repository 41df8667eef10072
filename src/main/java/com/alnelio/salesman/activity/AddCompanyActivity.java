/*
 * Collects a partner's organization, contact name, phone and two-part address, reusing the
 * fragment_addclient layout. Submit checks the five trimmed fields in a fixed order and toasts
 * only the first empty one. When all are filled, it builds a SaleManBean and stores it through
 * AddClientActivity.save with type "1". The screen then closes at once without waiting for the
 * reply, so the success or failure toast from save's listener appears after it is gone.
 */
package com.alnelio.salesman.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.SaleManBean;
import com.alnelio.utils.CustomTools;

/**
 * 添加合作商: the same form as AddClientFragment with its own title bar shown. On submit the new
 * partner is stored under the salesman, as the client form's is, and the screen closes.
 */
public class AddCompanyActivity extends BaseActivity {
    /**
     * Inputs from the reused fragment_addclient layout, bound in initView.
     */
    private EditText company_origanizationName;
    private EditText name;
    private EditText phoneNumber;
    private EditText address;
    private EditText detailAddress;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_addclient);
    }

    @Override
    protected void initView() {
        // These ids must exist in fragment_addclient, or findViewById returns null and the first
        // submit throws.
        company_origanizationName = findViewById(R.id.company_origanizationName);
        name = findViewById(R.id.name);
        phoneNumber = findViewById(R.id.phone_number);
        address = findViewById(R.id.address);
        detailAddress = findViewById(R.id.detail_address);
        changerTitle("添加合作商");
        showBack();
        showRight(R.string.submit);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.sale_add:
                // Trimmed, so a field holding only spaces counts as empty.
                String organization = company_origanizationName.getText().toString().trim();
                String personName = name.getText().toString().trim();
                String phone = phoneNumber.getText().toString().trim();
                String stringAddress = address.getText().toString().trim();
                String stringDetailAddress = detailAddress.getText().toString().trim();
                // Checked in a fixed order: with both name and phone blank, only the name message
                // shows.
                if (TextUtils.isEmpty(organization)) {
                    CustomTools.showToast("机构名称不能为空", false);
                } else if (TextUtils.isEmpty(personName)) {
                    CustomTools.showToast(getString(R.string.name_not_null), false);
                } else if (TextUtils.isEmpty(phone)) {
                    CustomTools.showToast(getString(R.string.phone_not_null), false);
                } else if (TextUtils.isEmpty(stringAddress)) {
                    CustomTools.showToast(getString(R.string.address_not_null), false);
                } else if (TextUtils.isEmpty(stringDetailAddress)) {
                    CustomTools.showToast(getString(R.string.address_detail_not_null), false);
                } else {
                    SaleManBean saleManBean = new SaleManBean();
                    saleManBean.setName(personName);
                    // Joined with no separator: "Main St" and "No. 5" become "Main StNo. 5".
                    saleManBean.setAddress(stringAddress + stringDetailAddress);
                    saleManBean.setPhone(phone);
                    saleManBean.setOriganizationName(organization);
                    // Type "1" marks a partner. save only enqueues the request, so finish follows
                    // immediately and the result toast comes later.
                    AddClientActivity.save(this, "1", saleManBean);
                    finish();
                }
                break;
        }
    }
}
