/*
 * Collects a new farmland plot for the account id passed in the launching intent and submits it
 * through NetWorkManager.addFarmland. The map location comes back from AmapLocationActivity and
 * pictures from SelectPictureActivity, both through onActivityResult. Gradient, hardstand and
 * barrier are picked in CustomerSelectDialog lists and kept as numeric codes in string fields. The
 * area field is policed by this activity's own TextWatcher callbacks. On submit the inputs are
 * checked in a fixed order, a PlotBean is built and sent with the compressed picture paths, and
 * dismissing the loading dialog cancels the request tagged with TAG.
 */
package com.alnelio.salesman.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmetro.common.common.utils.ImageUtils;
import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.PlotBean;
import com.alnelio.bean.ReturnBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.adapter.GridAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.CustomerSelectDialog;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own TextWatcher for the area field and as the loading dialog's dismiss listener, so
 * those callbacks below run on this instance.
 */
public class AddPlotActivity extends BaseActivity implements TextWatcher, DialogInterface.OnDismissListener {

    // 地块所属用户的id，由启动方传入
    private String accountId;
    private static final String TAG = "AddPlotActivity";
    /**
     * Width and height bounds handed to ImageUtils.decodeBitmapFromFile when a picked photo is
     * copied for upload.
     */
    private static final int PREFERED_PHOTO_WIDTH = 1280;
    private static final int PREFERED_PHOTO_HEIGHT = 950;
    /**
     * Passed as the size argument of ImageUtils.compressImageAndSaveAsJpg for each upload copy.
     */
    private static final int PREFERED_PHOTO_SIZE = 300;
    private double longitude;
    private double latitude;
    /*地块/照片列表*/
    private GridView gridview;
    private GridAdapter gridAdapter;
    /**
     * Paths as returned by the picker; shown by the grid adapter, sent to the picker as already
     * chosen, and used to skip duplicates.
     */
    private ArrayList<String> allSelectedPicture = new ArrayList<>();
    // 上传用的压缩副本，与allSelectedPicture一一对应
    private ArrayList<String> uploadPicture = new ArrayList<>();
    /**
     * Holds only the most recent batch returned by the picker, replaced on every result.
     */
    private ArrayList<String> selectedPicture = new ArrayList<>();
    private String locations;// 地块的经度和纬度用空格分隔
    // 坡度
    private String string_gradient;
    // 停机坪
    private String string_hardstand;
    // 障碍物
    private String string_barrier;
    // 地块位置
    private TextView plot_location;
    // 障碍物
    private TextView tv_barrier;
    // 坡度
    private TextView tv_gradient;
    // 停机坪
    private TextView tv_hardstand;
    // 亩数
    private EditText ed_area_number;
    // 公司说明
    private EditText company_display_other;

    /**
     * Request code for the picture picker; the map location screen uses the literal 1 instead.
     */
    private static final int REQUEST_PICK = 0;

    @Override
    protected void initView() {
        accountId = getIntent().getStringExtra("accountId");
        // Keeps the soft keyboard closed when the screen opens, even though the area field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 获取控件
        gridview = findViewById(R.id.gridview);
        plot_location = findViewById(R.id.plot_location);// 地址
        tv_barrier = findViewById(R.id.tv_barrier);// 障碍物
        tv_gradient = findViewById(R.id.tv_gradient);// 坡度
        tv_hardstand = findViewById(R.id.tv_hardstand);// 停机坪
        ed_area_number = findViewById(R.id.ed_area_number);// 面积
        ed_area_number.addTextChangedListener(this);// 面积的文本变化监听
        company_display_other = findViewById(R.id.company_display_other);// 其他


        // 设置监听事件
        plot_location.setOnClickListener(this);
        tv_gradient.setOnClickListener(this);
        tv_hardstand.setOnClickListener(this);
        tv_barrier.setOnClickListener(this);

        // 创建图片网格
        gridAdapter = new GridAdapter(AddPlotActivity.this, allSelectedPicture, true);
        gridAdapter.setOnItemCheckClick(new GridAdapter.onItemCheckClick() {
            @Override
            public void onItemCheckClick() {
                selectClick();
            }
        });
        gridview.setAdapter(gridAdapter);

        showRight(new String[]{"提交"});
        changerTitle("添加地块");
        showBack();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_plot);
    }


    private void selectClick() {
        Intent intent = new Intent();
        intent.setClass(AddPlotActivity.this, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("allSelectedPicture", allSelectedPicture);
        intent.putExtras(bundle);
        // At SelectPictureActivity.MAX_NUM pictures the picker is simply not opened and no message
        // is shown.
        if (allSelectedPicture.size() < SelectPictureActivity.MAX_NUM) {
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    /**
     * 点击事件
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.plot_location: // 点击地块位置
                Intent intent = new Intent(this, AmapLocationActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_gradient: // 点击坡度
                List<String> gradlList = new ArrayList<>();
                gradlList.add("无坡度");
                gradlList.add("小坡度");
                gradlList.add("坡度较陡");
                gradlList.add("连续上下坡");
                CustomerSelectDialog gdialog = new CustomerSelectDialog(AddPlotActivity.this, gradlList, "坡度");
                gdialog.show();
                gdialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String content, int position) {
                        tv_gradient.setText(content);
                        // Stored 1-based, e.g. picking the second entry, position 1, stores "2".
                        string_gradient = position + 1 + "";
                    }
                });
                break;
            // 停机坪
            case R.id.tv_hardstand:
                List<String> hardstandList = new ArrayList<>();
                hardstandList.add("无起降位置");
                hardstandList.add("有起降位置");
                CustomerSelectDialog hardstandDialog = new CustomerSelectDialog(AddPlotActivity.this, hardstandList, "停机坪");
                hardstandDialog.show();
                hardstandDialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String content, int position) {
                        tv_hardstand.setText(content);
                        // Unlike gradient and barrier this code is 0-based: "无起降位置" stores "0" and
                        // "有起降位置" stores "1".
                        string_hardstand = position + "";
                    }
                });
                break;
            // 障碍物
            case R.id.tv_barrier:
                List<String> barridList = new ArrayList<>();
                barridList.add("小范围影响作业");
                barridList.add("障碍物不影响作业");
                CustomerSelectDialog barrierDialog = new CustomerSelectDialog(AddPlotActivity.this, barridList, "障碍物");
                barrierDialog.show();
                barrierDialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String content, int position) {
                        tv_barrier.setText(content);
                        // 1-based like gradient: the first entry stores "1", the second "2".
                        string_barrier = position + 1 + "";
                    }
                });
                break;

            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.sale_add:
                String string_plot_location = plot_location.getText().toString();// 地块位置
                String string_ed_area_number = ed_area_number.getText().toString();// 地块面积

                String string_company_display_other = company_display_other.getText().toString();// 公司说明

                // Checks run in order (location, area, gradient, hardstand, barrier, pictures);
                // the first failure shows its toast and leaves the switch without submitting.
                if (TextUtils.isEmpty(string_plot_location)) {
                    CustomTools.showToast("请选择地块位置", false);

                    break;
                }
                if (TextUtils.isEmpty(string_ed_area_number)) {
                    CustomTools.showToast("请输入亩数", false);
                    ed_area_number.setFocusable(true);

                    break;
                }
                if (TextUtils.isEmpty(string_gradient)) {
                    CustomTools.showToast("请选择坡度", false);

                    break;
                }
                if (TextUtils.isEmpty(string_hardstand)) {
                    CustomTools.showToast("请选择停机坪", false);

                    break;
                }
                if (TextUtils.isEmpty(string_barrier)) {
                    CustomTools.showToast("请选择障碍物", false);
                    break;
                }
                if (allSelectedPicture.size() == 0) {
                    CustomTools.showToast("地块图片不能为空", false);
                    break;
                }
                if (NetWorkUtils.isNetworkAvailable(AddPlotActivity.this)) {
                    Preferences preferences = Preferences.build(getApplicationContext());
                    PlotBean plotBean = new PlotBean();
                    plotBean.setAddress(string_plot_location);
                    plotBean.setArea(string_ed_area_number);
                    // If no location result was ever received these stay at their field default
                    // and are sent as "0.0".
                    plotBean.setLongitude(String.valueOf(longitude));
                    plotBean.setLatitude(String.valueOf(latitude));
                    plotBean.setSlope(string_gradient);
                    plotBean.setApron(string_hardstand);
                    plotBean.setObstacles(string_barrier);
                    // userId is the plot owner's id from the intent, while inputPeople is the id
                    // stored in Preferences under "accountId", empty when absent.
                    plotBean.setUserId(accountId);
                    plotBean.setInputPeople(preferences.getString("accountId", ""));
                    if (!TextUtils.isEmpty(string_company_display_other)) {
                        plotBean.setRemarks(string_company_display_other);
                    }
                    showLoading("正在提交");
                    // Registers this activity so that dismissing the loading dialog runs
                    // onDismiss, which cancels the upload by TAG.
                    mLoading.setOnDismissListener(this);
                    // Sends uploadPicture, the compressed copies, rather than the original picked
                    // paths.
                    NetWorkManager.getInstance().addFarmland(plotBean, uploadPicture, addFarmListener,TAG);
                } else {
                    ToastUtil.showToast(AddPlotActivity.this, getResources().getString(R.string.network_err));
                }

                break;
        }
    }

    private BaseRequest.Listener<ReturnBean> addFarmListener = new BaseRequest.Listener<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean response, boolean isLocal) {
            hindLoading();
            // Error code 0 means success and closes the screen; any other code keeps the form open
            // and shows the server's info text.
            if (response.getErrorCode() == 0) {
                CustomTools.showToast("提交成功", false);
                finish();
            } else {
                Log.d(TAG, response.getInfo() + response.getErrorCode());
                CustomTools.showToast(response.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errCode, Request request) {
            hindLoading();
            CustomTools.showToast("提交失败", false);
            Log.d(TAG, "失败" + errCode);
        }
    };

    /**
     * 获取选取的图片路径及选定的地块位置
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each newly picked path that is not already listed is downsampled to 1280x950 and
        // compressed into a new file in the app's cache, which is uploaded; the picked file stays
        // as it is. The picked file itself is uploaded if no copy could be written.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
                // The picker returns its full selection, including paths already listed, so the
                // loop below adds only new ones.
                selectedPicture = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                for (String picture : selectedPicture) {
                    if (!allSelectedPicture.contains(picture)) {
                        // System.nanoTime gives each copy its own name in the cache directory so
                        // earlier copies are not overwritten.
                        File copy = new File(getCacheDir(), "plot" + System.nanoTime() + ".jpg");
                        try {
                            Bitmap bitmap = ImageUtils.decodeBitmapFromFile(picture,PREFERED_PHOTO_WIDTH,PREFERED_PHOTO_HEIGHT);
                            ImageUtils.compressImageAndSaveAsJpg(bitmap,PREFERED_PHOTO_SIZE,copy.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        allSelectedPicture.add(picture);
                        // Adding to both lists together keeps uploadPicture index-aligned with
                        // allSelectedPicture.
                        uploadPicture.add(copy.exists() ? copy.getPath() : picture);
                        // Setting the adapter again makes the grid redraw with the newly added
                        // path.
                        gridview.setAdapter(gridAdapter);
                    }
                }
            } else if (1 == requestCode && resultCode == 0) {
            // Without data there is no address or coordinates to read, so the location fields are
            // left as they were.
            if (data == null) {
                return;
            }
            if (requestCode == 1 && resultCode == 0) {
                final String address = data.getStringExtra("address");
                // Missing extras fall back to 0.0, which is then what gets submitted.
                longitude = data.getDoubleExtra("longitude", 0.00);
                latitude = data.getDoubleExtra("latitude", 0.00);
                locations = longitude+" "+latitude;
                Log.d(TAG, "onActivityResult: locations" + locations);
                Log.d(TAG, "onActivityResult: " + address);
                // An empty address leaves the old text, so the location check at submit still
                // fails if nothing was set before.
                if (!TextUtils.isEmpty(address)) {
                    plot_location.setText(address);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.d(TAG, s.toString());
        // Resets any earlier length limit before the checks below, so removing a decimal point or
        // large value lifts the cap again.
        ed_area_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        String texts = s.toString();
        if (!TextUtils.isEmpty(texts)) {
            int position = texts.indexOf(".");
            // A leading dot, e.g. ".5", empties the field before Float.parseFloat can run on it.
            if (position == 0) {
                CustomTools.showToast("不能以小数点开始", false);
                ed_area_number.setText("");

                return;
            }
            float value = Float.parseFloat(s.toString());
            LogUtil.d(TAG, "start>>" + start);
            LogUtil.d(TAG, "before>>" + before);
            // Example: typing "123456" parses to 123456, above the limit, so num is 5, the filter
            // caps length at 5 and the text becomes "12345".
            if (value > 99999.9) {
                LogUtil.d(TAG, "超过最大数");

                int num = texts.length() - 1;

                ed_area_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
                LogUtil.d(TAG, ">>>>>>" + texts.substring(0, num));
                ed_area_number.setSelection(0);
                ed_area_number.setText(texts.substring(0, num));
            }
            // 小数点后只允许一位
            if (texts.contains(".")) {
                // Caps length at one place after the dot: for "12.3" the dot is at index 2, so the
                // limit is 4 and a further digit is rejected.
                ed_area_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(texts.indexOf(".") + 2)});
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        int len = editable.toString().length();
        // A lone "0" gets a warning toast, and the leading-zero removal below then deletes it.
        if (len == 1) {
            if (text.equals("0")) {
                CustomTools.showToast("亩数不能为0", false);
            }
        }
        // Any leading zero is removed, so "05" becomes "5".
        if (text.startsWith("0")) {
            editable.delete(0, 1);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs whenever the loading dialog closes, including after a response, and cancels any
        // request still tagged with TAG.
        NetWorkManager.cancelRequest(TAG);
        Log.d(TAG, "onDismiss: ");
        // Drops the dialog reference so a closed dialog is not reused.
        mLoading = null;
    }
}
