/*
 * Binds a list of SaleManBean rows into a row layout chosen by the caller. getView inflates the
 * layout only when no recycled view is passed in, and keeps that row's views in a ViewHolder
 * stored as the view's tag. It then sets the address text and calls showRank to set which parts of
 * the row are visible for that position.
 */
package com.alnelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.SaleManBean;
import com.alnelio.utils.GlobalConstant;

import java.util.List;

/**
 * Lists SaleManBean rows using the row layout passed in. Rows 0 to 4 each get a fixed visibility
 * pattern from showRank; later rows take row 4's.
 */
public class MySaleListViewAdapter extends BaseAdapter{
	private Context context;
	private List<SaleManBean> list;
	/**
	 * Layout resource id inflated for each new row. getView and showRank use the views findView
	 * looks up, so the layout needs those ids.
	 */
	private int resource;
	public MySaleListViewAdapter(Context context, int resource,
                                 List<SaleManBean> list) {
		this.context = context;
		this.resource = resource;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids match rows only while the list's order stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		SaleManBean airLineInfo = list.get(position);
		// A null convertView means there is no row to reuse, so the layout is inflated, its views
		// are looked up once and they are kept in the tag. Otherwise the holder stored on that
		// earlier pass is read back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, resource, null);
			findView(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.sale_tv_address.setText(airLineInfo.getAddress());
		// Visibility is set on every bind, whether the row is new or recycled, so the pattern
		// always matches the current position.
		showRank(viewHolder,position);
		return convertView;
	}

	/**
	 * Cached views of one row. findView builds it and it is reused through the row's tag.
	 */
	class ViewHolder {
		public TextView sale_tv_name;
		public TextView sale_tv_sort;
		public TextView sale_tv_address;
		public TextView sale_tv_money;
		public ImageView sale_iv_rank;

		public LinearLayout sale_my;

		public TextView sale_tv_sort1;
		public TextView sale_tv_money1;

	}

	private void findView(ViewHolder viewHolder, View view) {

		viewHolder.sale_tv_name = view
				.findViewById(R.id.sale_tv_name);
		viewHolder.sale_tv_address = view
				.findViewById(R.id.sale_tv_address);
		viewHolder.sale_tv_money = view
				.findViewById(R.id.sale_tv_money);
		viewHolder.sale_tv_sort = view
				.findViewById(R.id.sale_tv_sort);

		viewHolder.sale_tv_sort1 = view
				.findViewById(R.id.sale_tv_sort1);
		viewHolder.sale_tv_money1 = view
				.findViewById(R.id.sale_tv_money1);

		viewHolder.sale_iv_rank = view
				.findViewById(R.id.sale_iv_rank);

		viewHolder.sale_my = view.findViewById(R.id.sale_my);

	}

	/**
	 * 0 shows the sale_my group only. 1 to 3 show the rank icon and money. 4 and later show money
	 * and sort.
	 */
	private void showRank(ViewHolder viewHolder, int i) {

		switch (i) {
		// The case labels are GlobalConstant values compared against the row position.
		case GlobalConstant.RANKMY:
			viewHolder.sale_my.setVisibility(View.VISIBLE);
			viewHolder.sale_iv_rank.setVisibility(View.GONE);
			viewHolder.sale_tv_money.setVisibility(View.GONE);
			viewHolder.sale_tv_sort.setVisibility(View.GONE);
			break;
		case GlobalConstant.RANKFIRST:
		case GlobalConstant.RANKSECOND:
		case GlobalConstant.RANKTHIRD:
			viewHolder.sale_my.setVisibility(View.GONE);
			viewHolder.sale_iv_rank.setVisibility(View.VISIBLE);
			viewHolder.sale_tv_money.setVisibility(View.VISIBLE);
			viewHolder.sale_tv_sort.setVisibility(View.GONE);
			break;
		// Positions above 4 take the same pattern as 4, so a recycled row never keeps the
		// visibility of the position it showed before.
		case GlobalConstant.RANKLEFT:
		default:
			viewHolder.sale_my.setVisibility(View.GONE);
			viewHolder.sale_iv_rank.setVisibility(View.GONE);
			viewHolder.sale_tv_money.setVisibility(View.VISIBLE);
			viewHolder.sale_tv_sort.setVisibility(View.VISIBLE);
			break;
		}
	}

}
