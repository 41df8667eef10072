/*
 * Shows the details of one plot, looked up by the number passed in the fragment arguments.
 * initView reads that number and sends the plot request. When infoListener gets a successful
 * answer, setValue fills the text fields, stores the coordinates for the map screen and turns the
 * comma-separated picture URLs into thumbnails for the grid. Tapping the address opens
 * MarkActivity with the stored coordinates. Tapping a thumbnail opens PhotoDetailActivity with the
 * full-size URL list and the tapped index.
 */
package com.alnelio.salesman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmetro.common.common.utils.ImageUtils;
import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.PlotBean;
import com.alnelio.bean.PlotInfoBean;
import com.alnelio.imagebrows.PhotoDetailActivity;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.activity.MarkActivity;
import com.alnelio.salesman.adapter.GridAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.PhoneUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlotInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView gridview;
    private TextView plot_location;
    private TextView tv_barrier;
    private TextView plot_id;
    private TextView tv_gradient;
    private TextView tv_hardstand;
    private EditText ed_area_number;
    private EditText company_display_other;
    /**
     * Longitude and latitude joined by a space, set by setValue; it stays null until a successful
     * response arrives, so an earlier tap on the address passes a null extra.
     */
    private String location;

    /**
     * Full-size picture URLs, kept as an ArrayList because putStringArrayListExtra in onItemClick
     * needs that type; its indexes line up with the thumbnail list.
     */
    private ArrayList<String> allSelectedPicture;
    /**
     * Thumbnail URLs shown by the grid; the adapter is handed this instance, so setValue clears
     * and refills it in place instead of assigning a new list.
     */
    private List<String> allSelectedPictureThumbnail;

    private GridAdapter gridAdapter;
    private String TAG = "PlotInfoFragment";
    /**
     * Plot number read from the "num" argument that getInstance stores.
     */
    private String num;

    //缩略图的规定最大高度
    private static final int THUMBNAIL_HEIGHT_MAX = 120;
    //缩略图的规定最大宽度
    private static final int THUMBNAIL_WIDTH_MAX = 120;

    @Override
    protected int getContentView() {
        return R.layout.fragment_show_plot;
    }

    @Override
    protected void findView(View view) {
        gridview = view.findViewById(R.id.gridview);
        plot_location = view.findViewById(R.id.plot_location);

        tv_barrier = view.findViewById(R.id.tv_barrier);

        plot_id = view.findViewById(R.id.plot_id);
        tv_gradient = view.findViewById(R.id.tv_gradient);
        tv_hardstand = view.findViewById(R.id.tv_hardstand);
        ed_area_number = view.findViewById(R.id.ed_area_number);
        company_display_other = view.findViewById(R.id.company_display_other);
        // Only the address view gets a click listener here; onClick also handles titleLeftImage
        // clicks.
        plot_location.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        //获取输入的num
        num = getArguments().getString("num");
        hideTabs();

        // setValue fills the lists and adapter created below, so they must exist by the time the
        // answer is delivered.
        initData();
        changerTitle("地块详情");
        hideRight();
        Log.d(TAG, "initView: " + num);
        allSelectedPicture = new ArrayList<>();
        allSelectedPictureThumbnail = new ArrayList<>();
        gridAdapter = new GridAdapter(getContext(),allSelectedPictureThumbnail,false);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(this);
        //GridView 不获取焦点
        gridview.setFocusable(false);
    }

    private void initData() {
        Log.d(TAG, "initData: " + "num" + num);
        // Both onResponse and onFailure hide this loading indicator; TAG is passed along with the
        // request.
        showLoading("正在加载");
        NetWorkManager.getInstance().getPlotInfo(num,infoListener, TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plot_location:
                Intent intent = new Intent(getContext(), MarkActivity.class);
                // Passes the "longitude latitude" string built in setValue, for example "113.2
                // 23.1".
                intent.putExtra("location", location);
                LogUtil.d(TAG, "location===" + location);
                startActivity(intent);
                break;

            case R.id.titleLeftImage:
                //返回键
                if (getActivity() != null) {
                    // Pops this fragment off the activity's back stack, and is skipped once the
                    // fragment is no longer attached.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }

    private BaseRequest.Listener<PlotInfoBean> infoListener = new BaseRequest.Listener<PlotInfoBean>() {

        // Remembers whether the last response came from the cache so onFailure can skip its
        // failure toast; it starts false, so a failure with no earlier response shows the toast.
        private boolean isFromCache;

        @Override
        public void onResponse(PlotInfoBean result, boolean isFromCache) {
            hindLoading();
            this.isFromCache = isFromCache;
            // An error code of 0 means success; any other code shows the server's message, but
            // only for a fresh answer, not a cached one.
            if (result.getErrorCode() == 0) {
                PlotBean farmland = result.getDatas().getFarmland();
                LogUtil.d(TAG, "图片的url是===" + result.getDatas().getFarmland().getPictureUrl());
                LogUtil.d(TAG, "图片的url是===" + farmland.getPictureUrl());
                setValue(farmland);
            } else {
                if (!isFromCache) {
                    CustomTools.showToast(result.getInfo(), false);
                }
            }
        }


        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            // Runs only while attached, since getResources needs an attached fragment.
            if (PlotInfoFragment.this.getActivity() != null) {
                // Error code 1 with no network shows the network-error message; every other
                // failure shows the query-failure message unless the last response was cached.
                if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(PlotInfoFragment.this.getContext())) {
                    CustomTools.showToast(PlotInfoFragment.this.getResources().getString(R.string.network_err), false);
                } else {
                    if (!isFromCache) {
                        CustomTools.showToast(PlotInfoFragment.this.getResources().getString(R.string.querycompany_failure), false);
                    }
                }
            }
        }
    };

    /**
     * A null farmland leaves every view unchanged.
     */
    private void setValue(PlotBean farmland) {
        if (farmland != null) {
            //进去mark界面的localtion
            location = farmland.getLongitude() + " " + farmland.getLatitude();

            // Null fields become empty strings so no "null" text appears; the area always gets the
            // unit appended, e.g. area "12" shows "12亩".
            plot_id.setText(farmland.getFarmlandNumber() == null ? "" : farmland.getFarmlandNumber());
            plot_location.setText(farmland.getAddress() == null ? "" : farmland.getAddress());
            ed_area_number.setText((farmland.getArea() == null ? "" : farmland.getArea()) + "亩");
            company_display_other.setText(farmland.getRemarks() == null ? "" : farmland.getRemarks());

            // Codes "1" to "4" map to slope labels; a null or any other code leaves the text view
            // as it was.
            String slope = farmland.getSlope();
            if (slope != null) {
                if (slope.equals("1")) {
                    tv_gradient.setText("无坡度");
                } else if (slope.equals("2")) {
                    tv_gradient.setText("小坡度");
                } else if (slope.equals("3")) {
                    tv_gradient.setText("坡度较陡");
                } else if (slope.equals("4")) {
                    tv_gradient.setText("连续上下坡");
                }
            }
            // Same pattern: only "0" and "1" are mapped, and other values leave the view
            // unchanged.
            String apron = farmland.getApron();
            if (apron != null) {
                if (apron.equals("0")) {
                    tv_hardstand.setText("无起降位置");
                } else if (apron.equals("1")) {
                    tv_hardstand.setText("有起降位置");
                }
            }
            // Only "1" and "2" are mapped; other values keep the previous text.
            String obstacles = farmland.getObstacles();
            if (obstacles != null) {
                if (obstacles.equals("1")) {
                    tv_barrier.setText("小范围影响作业");
                } else if (obstacles.equals("2")) {
                    tv_barrier.setText("障碍物不影响作业");
                }
            }

            String pictureUrl = farmland.getPictureUrl();

            if (pictureUrl != null) {
                // For example "a.jpg,b.jpg" gives two entries; both lists are cleared first so a
                // repeated response replaces the pictures instead of appending.
                String[] strings = pictureUrl.split(",");
                allSelectedPicture.clear();
                allSelectedPictureThumbnail.clear();
                allSelectedPicture.addAll(Arrays.asList(strings));
                // The 120 dp limits are converted to pixels for this screen, and each thumbnail
                // URL is built from its original path, so index i in both lists refers to the same
                // picture.
                int viewWidth = PhoneUtils.dip2px(getActivity(), THUMBNAIL_WIDTH_MAX);
                int viewHeight = PhoneUtils.dip2px(getActivity(), THUMBNAIL_HEIGHT_MAX);
                for (String orginalPath : allSelectedPicture) {
                    String thumbnail = ImageUtils.getOssImgThumbnailUrl(orginalPath, viewWidth, viewHeight);
                    allSelectedPictureThumbnail.add(thumbnail);
                }
                // Needed because the adapter's list was changed in place.
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores num under "num", the key initView reads back.
     */
    public static PlotInfoFragment getInstance(String num) {
        PlotInfoFragment plotInfoFragment = new PlotInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("num", num);
        plotInfoFragment.setArguments(bundle);
        return plotInfoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks the position against the full-size list; the index goes under the key "postion",
        // exactly as spelled.
        if (position >= 0 && position < allSelectedPicture.size() ) {
            Intent intent = new Intent(getContext(), PhotoDetailActivity.class);
            intent.putStringArrayListExtra("photoList", allSelectedPicture);
            intent.putExtra("postion", position);
            getContext().startActivity(intent);
        }
    }
}
