/*
 * Shows one row per CodeInfo.InfoListBean with its house info text, a QR image generated from the
 * item's code string, and a share button. Each bind encodes the code into a bitmap through
 * QRCodeUtil and attaches a new click listener, so a recycled row always shares the item it
 * currently shows. A click starts ShareListActivity with the code and house info as extras.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.share.ShareListActivity;
import com.ralrolin.safebird.bean.CodeInfo;
import com.ralrolin.safebird.util.QRCodeUtil;

import java.util.List;

public class OwnerQRCodeListAdapter extends BaseAdapter {

	private Context context;
	private List<CodeInfo.InfoListBean> list;
	
	public OwnerQRCodeListAdapter(Context context,List<CodeInfo.InfoListBean> list) {
		this.context=context;
		this.list=list;
	}
	
	/**
	 * 功能：获取到 集合列表 的数据<br>
	 * @return the list
	 */
	public List<CodeInfo.InfoListBean> getList() {
		// Returns the live list the adapter reads from; after changing it, call
		// notifyDataSetChanged.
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
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.owner_qr_code_item, null);
		}
		CodeInfo.InfoListBean infoListBean=(CodeInfo.InfoListBean) getItem(position);
		TextView owner_qr_code_item_location=ViewHolder.get(convertView, R.id.owner_qr_code_item_location);
		ImageView owner_qr_code_item_code=ViewHolder.get(convertView, R.id.owner_qr_code_item_code);
		TextView owner_qr_code_item_share=ViewHolder.get(convertView, R.id.owner_qr_code_item_share);
		owner_qr_code_item_location.setText(infoListBean.getHouseInfo());
		// The bitmap is rebuilt on every getView call, including when a row scrolls back into
		// view, because no result is kept between calls.
		Bitmap bitmap= QRCodeUtil.encodeAsBitmap(infoListBean.getCode());
		owner_qr_code_item_code.setImageBitmap(bitmap);
		// The listener is replaced on each bind because the anonymous class captures this call's
		// infoListBean. An older listener left on a reused view would share the wrong item.
		owner_qr_code_item_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ShareListActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("encode", infoListBean.getCode());
				intent.putExtra("content", infoListBean.getHouseInfo());
				intent.putExtra("showSms", false);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
