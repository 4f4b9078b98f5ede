/*
 * Binds a list of Member.InfoListBean records to list rows, each showing the member's nickname,
 * phone, a bracketed status label and, for some statuses, a dated line. getView reuses a passed-in
 * row and inflates open_door_manager_item only when convertView is null, then fills that row from
 * the item at the position. The list is held by reference, so callers who change it through
 * getList must notify the adapter before the rows update.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.Member;

import java.util.List;

public class OpenDoorManagerAdapter extends BaseAdapter {

	private Context context;
	private List<Member.InfoListBean> list;
	
	public OpenDoorManagerAdapter(Context context,List<Member.InfoListBean> list) {
		this.context=context;
		this.list=list;
	}
	
	/**
	 * 功能：获取到 集合列表 的数据<br>
	 * @return the list
	 */
	public List<Member.InfoListBean> getList() {
		// Returns the same list object the adapter reads, not a copy; edits made through it appear
		// only after notifyDataSetChanged.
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
		// Row ids are plain positions, so they change whenever items are inserted or removed.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.open_door_manager_item, null);
		}
		Member.InfoListBean infoListBean=(Member.InfoListBean) getItem(position);
		TextView open_door_manager_item_name=ViewHolder.get(convertView, R.id.open_door_manager_item_name);
		TextView open_door_manager_item_date=ViewHolder.get(convertView, R.id.open_door_manager_item_date);
		TextView open_door_manager_item_phone=ViewHolder.get(convertView, R.id.open_door_manager_item_phone);
		TextView open_door_manager_item_state=ViewHolder.get(convertView, R.id.open_door_manager_item_state);
		
		open_door_manager_item_name.setText(infoListBean.getNickName());
		open_door_manager_item_phone.setText(infoListBean.getTel());
		// Status "1" and "3" both show getCreateDate(); "2" shows no date, and any other status
		// neither a date nor a state.
		open_door_manager_item_state.setText("");
		open_door_manager_item_date.setText("");
		// Comparing against the constant means a null status matches no branch and leaves the row
		// blank; e.g. status "1" with create date D shows [开启] in color #29ab91 and the line
		// 开启时间：D.
		if ("1".equals(infoListBean.getStatusId())) {
			open_door_manager_item_state.setText("[开启]");
			open_door_manager_item_state.setTextColor(Color.parseColor("#29ab91"));
			open_door_manager_item_date.setText("开启时间："+infoListBean.getCreateDate());
		}else if ("2".equals(infoListBean.getStatusId())) {
			open_door_manager_item_state.setText("[注销]");
			open_door_manager_item_state.setTextColor(Color.parseColor("#999999"));
		}else if ("3".equals(infoListBean.getStatusId())) {
			open_door_manager_item_state.setText("[禁用]");
			open_door_manager_item_state.setTextColor(Color.parseColor("#999999"));
			open_door_manager_item_date.setText("禁用时间："+infoListBean.getCreateDate());
		}
		return convertView;
	}

}
