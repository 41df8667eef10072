/*
 * Shows the detail fields of one partner or customer record that CompanyInfoFragment hands over
 * under the "userListBean" argument. onActivityCreated builds the image options, reads that record
 * and passes it to setValue. setValue relabels the shared rows, hides or shows the partner-only
 * and customer-only rows according to the record's type, and then fills the fields that both roles
 * share. The page has no interactive controls, and onClick is empty.
 */
package com.alnelio.salesman.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.CompanyInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class CompanyItemInfoFragment extends BaseFragment {
    private ImageView company_updateImage;
    private TextView company_origanizationName, falg_origanizationName;
    private TextView company_contract_NO;
    private TextView name,address;
    private TextView flag_name,phone_number,bussiness;
    private TextView flag_phone;
    private TextView detail_address;
    private TextView account;
    private RelativeLayout rl_bussiness,rl_company_contract_NO;
    private LinearLayout rl_account;
   /**
    * Created in onActivityCreated before setValue uses it, so the head image gets the rounded
    * style and the default head for an empty URI.
    */
   DisplayImageOptions options ;

    @Override
    protected int getContentView() {
        return R.layout.fragment_company_item_info;
    }

    /**
     * Only looks up views; nothing here is clickable, so no listeners are registered.
     */
    @Override
    protected void findView(View view) {
        company_updateImage = view.findViewById(R.id.company_updateImage);
        company_origanizationName = view.findViewById(R.id.company_origanizationName);
        falg_origanizationName = view.findViewById(R.id.falg_origanizationName);
        company_contract_NO = view.findViewById(R.id.company_contract_NO);
        name = view.findViewById(R.id.name);
        flag_name = view.findViewById(R.id.flag_name);
        flag_phone = view.findViewById(R.id.flag_phone);
        phone_number=  view.findViewById(R.id.phone_number);
        bussiness=  view.findViewById(R.id.bussiness);
        address = view.findViewById(R.id.address);
        detail_address = view.findViewById(R.id.detail_address);
        account = view.findViewById(R.id.account);

        rl_bussiness = view.findViewById(R.id.bussinessrl);
        rl_company_contract_NO = view.findViewById(R.id.rl_company_contract_NO);
        rl_account = view.findViewById(R.id.accountrl);
    }

    @Override
    protected void initView() {
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalut_head)	//设置图片Uri为空或是错误的时候显示的图片
                .displayer(new RoundedBitmapDisplayer(20))//圆角显示
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build(); //创建配置过得DisplayImageOption对象
       // With no arguments nothing is filled in and the layout's defaults stay.
       Bundle arguments = getArguments();
        if (arguments != null) {
            // CompanyInfoFragment sets this record's type and head URL before putting it into the
            // bundle, so setValue can branch on the type.
            CompanyInfoBean.DatasBean.UserMapBean userMapBean = (CompanyInfoBean.DatasBean.UserMapBean) arguments.getSerializable("userListBean");
            Log.d(TAG, "onActivityCreated: userMapBean>>>"+userMapBean);
            setValue(userMapBean);
        }

    }

    private void setValue(CompanyInfoBean.DatasBean.UserMapBean userMapBean) {
        if ( userMapBean != null  ) {
            // Type "1" (partner) shows the business and payment-account rows, hides the contract
            // row, and reuses the organization row for gender.
            if (userMapBean.getType().equals("1")) {
            rl_company_contract_NO.setVisibility(View.GONE);
            rl_bussiness.setVisibility(View.VISIBLE);
            rl_account.setVisibility(View.VISIBLE);
            changerTitle("合伙人详情");
            flag_name.setText("姓名");
            flag_phone.setText("电话");
            falg_origanizationName.setText("性别");

                bussiness.setText(userMapBean.getPartnerIndustry());
                detail_address.setText(userMapBean.getDetailedAddress());
                account.setText(userMapBean.getPartner_payment_account());
                // A sex code of "0" shows male; any other value shows female.
                company_origanizationName.setText(userMapBean.getSex().equals("0") ? "男" : "女");
            } else if (userMapBean.getType().equals("3")) {
                // Type "3" (customer) reverses the row visibility and relabels the name, phone and
                // organization rows for the person in charge.
                changerTitle("客户详情");
                rl_company_contract_NO.setVisibility(View.VISIBLE);
                rl_bussiness.setVisibility(View.GONE);
                rl_account.setVisibility(View.GONE);
                flag_name.setText("负责人姓名");
                flag_phone.setText("负责人电话");
                falg_origanizationName.setText("机构名称");
                Log.d(TAG, "setValue: userMapBean>>>"+userMapBean);
                Log.d(TAG, "setValue: bussiness" + userMapBean.getInstitutionsName());
                company_origanizationName.setText(userMapBean.getInstitutionsName());
                detail_address.setText(userMapBean.getDetailed_address());
                company_contract_NO.setText(userMapBean.getContractNo());
            }
            // Common to both roles. A record of any other type gets only these four fields, under
            // the layout's default labels.
            ImageLoader.getInstance().displayImage(userMapBean.getPartnerHeadUrl(), company_updateImage, options);
            name.setText(userMapBean.getName());
            phone_number.setText(userMapBean.getPhone());
            address.setText(userMapBean.getAddress());

        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each call builds a new fragment that carries the given arguments.
     */
    public static CompanyItemInfoFragment getInstance(Bundle bundle) {
        CompanyItemInfoFragment companyItemInfo = new CompanyItemInfoFragment();
        companyItemInfo.setArguments(bundle);
        return companyItemInfo;
    }
}
