/*
 * Grid adapter for plot photos, switching modes on isEdit. In edit mode the count is one more than
 * the list, and the extra last position draws an "add" cell that calls the registered listener.
 * Otherwise every position is a photo shown from its URL. Because cells are reused, each bind sets
 * both the photo and "add" views visible or gone.
 */
package com.alnelio.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Plot photos. In edit mode the list holds local file paths and a last "add" cell follows them;
 * otherwise it holds picture URLs and the GridView's own item click handles the photos.
 */
public class GridAdapter extends BaseAdapter {
    /**
     * list is held, not copied, so the caller's later changes show after notifyDataSetChanged.
     */
    private Context mContext;
    private List<String> list;
    private boolean isEdit;
    private onItemCheckClick mOnItemCheckClick;

    public GridAdapter(Context context, List<String> list, boolean isEdit) {
        mContext = context;
        this.list = list;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        // Edit mode with 3 paths gives 4 cells, where position 3 is the "add" cell.
        return isEdit ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the "add" cell position.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.plot_picture_item, parent, false);
        }
        ImageView picture = convertView.findViewById(R.id.iv_picture);
        TextView add = convertView.findViewById(R.id.tv_add_picture);
        // Both views are toggled every time, since a reused cell may have been the other kind.
        if (position < list.size()) {
            picture.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            String path = list.get(position);
            ImageLoader.getInstance().displayImage(isEdit ? "file://" + path : path, picture);
        } else {
            picture.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            // A listener is set on each bind; with no callback registered the tap does nothing.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemCheckClick != null) {
                        mOnItemCheckClick.onItemCheckClick();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Passing null turns the "add" cell's tap off.
     */
    public void setOnItemCheckClick(onItemCheckClick onItemCheckClick) {
        mOnItemCheckClick = onItemCheckClick;
    }

    /**
     * Fired by the "add" cell.
     */
    public interface onItemCheckClick {
        void onItemCheckClick();
    }
}
