/*
 * Lists every image path in MediaStore, newest first, in a grid with a checkbox per cell. The
 * paths the caller already holds show checked and cannot be toggled here. Tapping other cells adds
 * them to or removes them from selectedPicture, and the held and new picks together may not exceed
 * MAX_NUM. The adapter reads the activity's lists directly, and every click redraws the whole
 * grid.
 */
package com.alnelio.salesman.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.utils.CustomTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Picks photos from the device's MediaStore, newest first. The paths the caller already holds
 * ("allSelectedPicture") show checked and count towards MAX_NUM; "完成" hands back the newly
 * checked paths as the ArrayList "intent_selected_picture" with RESULT_OK.
 */
public class SelectPictureActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Counts held and new picks together: with 7 already held, only 2 more can be picked.
     */
    public static final int MAX_NUM = 9;
    private ArrayList<String> pictures = new ArrayList<>();
    /**
     * Caller-supplied list, read in both click and getView, so the caller must pass it; a missing
     * extra makes those calls throw.
     */
    private ArrayList<String> allSelectedPicture;
    /**
     * Only the paths picked on this screen, in click order; held paths never enter it.
     */
    private ArrayList<String> selectedPicture = new ArrayList<>();
    private PictureAdapter adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_select_picture);
    }

    @Override
    protected void initView() {
        allSelectedPicture = getIntent().getStringArrayListExtra("allSelectedPicture");
        showBack();
        changerTitle("选择图片");
        showRight(R.string.finish);
        // Projects only the DATA column, sorted by DATE_ADDED descending; a null cursor leaves the
        // grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 0 is DATA, the only projected column.
                pictures.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView gridView = findViewById(R.id.gridview);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = pictures.get(position);
        // Held paths stay checked; a tap on one does nothing.
        if (allSelectedPicture.contains(path)) {
            return;
        }
        // Unchecking is allowed even at the cap, which only limits adding: with 7 held and 2 new,
        // a third new tap shows the toast.
        if (selectedPicture.contains(path)) {
            selectedPicture.remove(path);
        } else if (allSelectedPicture.size() + selectedPicture.size() >= MAX_NUM) {
            CustomTools.showToast("最多选择" + MAX_NUM + "张图片", false);
        } else {
            selectedPicture.add(path);
        }
        // Redraws all cells so each checkbox matches the lists.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeftImage:
                // Finishing without setResult returns RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.sale_add:
                Intent data = new Intent();
                // Only the newly picked paths are returned; held ones are left out.
                data.putExtra("intent_selected_picture", selectedPicture);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Reads pictures, allSelectedPicture and selectedPicture from the activity, so
     * notifyDataSetChanged reflects their latest state.
     */
    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused, so the image and checkbox are reset on every bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_picture_item, parent, false);
            }
            String path = pictures.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) convertView.findViewById(R.id.iv_picture));
            ((CheckBox) convertView.findViewById(R.id.cb_picture)).setChecked(
                    allSelectedPicture.contains(path) || selectedPicture.contains(path));
            return convertView;
        }
    }
}
