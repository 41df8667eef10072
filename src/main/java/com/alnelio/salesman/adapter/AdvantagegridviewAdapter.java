/*
 * Fills a grid with one image per string code in the list, picking each cell's background drawable
 * from the codes "0" through "7". getView inflates the item layout only when it gets no recycled
 * view. It keeps that view's ImageView in a holder stored as the view's tag, so later calls skip
 * the lookup. getCount treats a null list as empty.
 */
package com.alnelio.salesman.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnelio.R;
import com.alnelio.application.MyApplication;

import java.util.ArrayList;

public class AdvantagegridviewAdapter extends BaseAdapter {

    /**
     * Codes in display order. A null list gives zero cells, so getView is never asked for a
     * position.
     */
    private ArrayList<String> list;
    private static final String TAG = AdvantagegridviewAdapter.class.getSimpleName();

    private final String ZERO = "0";
    private final String ONE = "1";
    private final String TWO = "2";
    private final String THREE = "3";
    private final String FOUR = "4";
    private final String FIVE = "5";
    private final String SIX = "6";
    private final String SEVEN = "7";

    public AdvantagegridviewAdapter(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        if (convertView == null) {
            // Inflates with the application-wide context and no parent, so the grid does not
            // supply layout params to the item's root view.
            convertView = View.inflate(MyApplication.globalContext,
                    R.layout.advantagegridview_item, null);
            viewHoder = new ViewHoder();
            viewHoder.orderAdvantage = convertView
                    .findViewById(R.id.imgAdvantage);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        // A null entry would throw a NullPointerException at the first equals call below.
        String code = list.get(position);

        // A code outside "0" to "7" matches no branch. A recycled cell then keeps the background
        // of the item it last showed, and a new cell keeps the layout's default.
        if (code.equals(ZERO)) {
            viewHoder.orderAdvantage.setBackgroundResource(R.drawable.order_detail_bmorenaochi);
        } else if (code.equals(ONE)) {
            viewHoder.orderAdvantage.setBackgroundResource(R.drawable.order_detail_baozhu);
        } else if (code.equals(TWO)) {
            viewHoder.orderAdvantage.setBackgroundResource(R.drawable.order_detail_bangpeiyao);
        } else if (code.equals(THREE)) {
            viewHoder.orderAdvantage.setBackgroundResource(R.drawable.order_detail_chongdian);
        } else if (code.equals(FOUR)) {
            viewHoder.orderAdvantage.setBackgroundResource(R.drawable.order_detail_jiage);
        } else if (code.equals(FIVE)) {
            viewHoder.orderAdvantage.setBackgroundResource(R.drawable.order_detail_zhuangchang);
        } else if (code.equals(SIX)) {
            viewHoder.orderAdvantage.setBackgroundResource(R.drawable.order_detail_qijiang);
        } else if (code.equals(SEVEN)) {
            viewHoder.orderAdvantage.setBackgroundResource(R.drawable.order_detail_qushui);
        }

        return convertView;
    }

    class ViewHoder {
        ImageView orderAdvantage;

    }

}
