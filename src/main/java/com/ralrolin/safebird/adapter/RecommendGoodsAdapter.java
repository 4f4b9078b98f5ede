/*
 * Lays out recommended goods as rows with an image, product name and sale price, and loads the
 * image from its URL through GlideUtil. The image height is fixed to half the screen width. That
 * height is worked out once in the constructor and applied to the image view's layout params on
 * every bind.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.library.utils.DensityUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.RecommendGood;

import java.util.List;

public class RecommendGoodsAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendGood.InfoListBean> list;
	private int itemHeight;

	public RecommendGoodsAdapter(Context context, List<RecommendGood.InfoListBean> list) {
		this.context = context;
		this.list = list;
		DensityUtil densityUtil = DensityUtil.getInstance(context);
		int windowWidth = densityUtil.getWindowWidth();
		// Uses integer division of the window width from DensityUtil; e.g. a 1080 px wide window
		// gives itemHeight 540, and an odd 1081 also gives 540.
		itemHeight = windowWidth / 2;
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
		// Positions serve as ids, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_goods_item, null);
		}
		ImageView recommend_goods_item_img = ViewHolder.get(convertView, R.id.recommend_goods_item_img);
		TextView recommend_goods_item_name = ViewHolder.get(convertView, R.id.recommend_goods_item_name);
		TextView recommend_goods_item_price = ViewHolder.get(convertView, R.id.recommend_goods_item_price);
		ViewGroup.LayoutParams layoutParams = recommend_goods_item_img.getLayoutParams();
		// Set on every bind, so newly inflated and reused rows all get the same height, overriding
		// whatever height the layout gave the image.
		layoutParams.height = itemHeight;
		recommend_goods_item_img.setLayoutParams(layoutParams);
		RecommendGood.InfoListBean infoListBean = (RecommendGood.InfoListBean) getItem(position);
		recommend_goods_item_name.setText(infoListBean.getProName());
		recommend_goods_item_price.setText(infoListBean.getSalePrice());
		GlideUtil.getInstance().loadImage(context, recommend_goods_item_img, infoListBean.getImgUrl(), false);
		return convertView;
	}


}
