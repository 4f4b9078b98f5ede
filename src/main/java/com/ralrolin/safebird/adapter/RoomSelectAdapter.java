/*
 * Lists BelongItem.InfoListBean rooms as text rows and highlights the one whose composed label
 * equals the selectName given at construction. The label joins object name, building remark and
 * unit remark, then the floor with 层 and the room with 号 when present. The selected row gets the
 * shape_bule_checked background and color #1b82d2 text; every other row gets the unchecked
 * background and color #999999 text.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.BelongItem;

import java.util.List;

public class RoomSelectAdapter extends BaseAdapter {
	
	private Context context;
	private List<BelongItem.InfoListBean> list;
	/**
	 * Compared with each row's full label text, so it must be non-null and composed the same way
	 * as in getView.
	 */
	private String selectName;

	public RoomSelectAdapter(Context context,List<BelongItem.InfoListBean> list,String selectName) {
		this.context=context;
		this.list=list;
		this.selectName=selectName;
	}
	
	/**
	 * 功能：获取到 集合列表 的数据<br>
	 * @return the list
	 */
	public List<BelongItem.InfoListBean> getList() {
		return list;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call and convertView is never used, so each row
		// starts from the layout's defaults.
		View rootView=LayoutInflater.from(context).inflate(R.layout.room_select_item, null);
		BelongItem.InfoListBean infoListBean=(BelongItem.InfoListBean) getItem(position);
		TextView room_select_item_name=ViewHolder.get(rootView, R.id.room_select_item_name);

		String floor = infoListBean.getFloor();
		String room = infoListBean.getRoom();
		// An empty or null floor or room is dropped together with its suffix; e.g. floor "3" with
		// room "" appends only 3层.
		room_select_item_name.setText(infoListBean.getObjectName()+infoListBean.getBuildingRemark()+infoListBean.getUnitRemark()+(TextUtils.isEmpty(floor)?"":floor+"层")+(TextUtils.isEmpty(room)?"":room+"号"));
		// The label is read back from the TextView, so the match is against exactly the text
		// shown.
		if (selectName.equals(room_select_item_name.getText().toString())) {
			room_select_item_name.setBackground(context.getResources().getDrawable(R.drawable.shape_bule_checked));
			room_select_item_name.setTextColor(Color.parseColor("#1b82d2"));
		}else {
			room_select_item_name.setBackground(context.getResources().getDrawable(R.drawable.shape_bule_unchecked));
			room_select_item_name.setTextColor(Color.parseColor("#999999"));
		}
		return rootView;
	}

}
