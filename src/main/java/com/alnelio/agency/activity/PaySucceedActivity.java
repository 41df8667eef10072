/*
 * Shows a payment-complete summary for an agent. The order number, company name and service charge
 * come from the starting Intent, and the finish time is the device clock at the moment the screen
 * is built. setContentView looks up the views that initView then fills, so the two must run in
 * that order. Both the back arrow and the finish button simply close the screen.
 */
package com.alnelio.agency.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtil;
import com.alnelio.R;
import com.alnelio.base.BaseActivity;

import java.util.Date;

/**
 * 代理商支付成功
 */

public class PaySucceedActivity extends BaseActivity {


    private TextView tv_pay_number;//支付单号
    private TextView tv_order_number;//作业车雇主订单号
    private TextView tv_company_name;//公司名称
    private TextView tv_service_charge;//服务费金额
    private TextView tv_finish_time;//完成时间
    private Button btn_finish;//完成按钮
    private ImageView titleLeftImage;//返回
    private TextView sale_title;//标题
    private TextView sale_add;//加号

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_agency_pay_succeed);
        titleLeftImage = findViewById(R.id.titleLeftImage);
        sale_title = findViewById(R.id.sale_title);
        sale_add = findViewById(R.id.sale_add);
        tv_pay_number = findViewById(R.id.tv_pay_number);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_service_charge = findViewById(R.id.tv_service_charge);
        tv_finish_time = findViewById(R.id.tv_finish_time);
        btn_finish = findViewById(R.id.btn_finish);
    }

    @Override
    protected void initView() {

        //接受传过来的数据
        Intent intent = getIntent();
        // Each key must match the one the launching screen used; getStringExtra returns null for a
        // missing extra.
        String orderNumber = intent.getStringExtra("orderNumber");
        String companyName = intent.getStringExtra("companyName");
        String serviceCharge = intent.getStringExtra("serviceCharge");

        //赋值
        tv_order_number.setText(orderNumber);
        tv_company_name.setText(companyName);
        tv_service_charge.setText(serviceCharge);
        // The time is taken when initView runs rather than passed in, so it shows when this screen
        // opened, not any time sent with the order.
        Date date = new Date();
        tv_finish_time.setText(DateUtil.date2MMddHHmmss(date));



        titleLeftImage.setVisibility(View.VISIBLE);
        sale_title.setText(R.string.pay_finish);
        // INVISIBLE hides the add button but keeps its space in the title bar, unlike GONE.
        sale_add.setVisibility(View.INVISIBLE);//隐藏

        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




    }
}
