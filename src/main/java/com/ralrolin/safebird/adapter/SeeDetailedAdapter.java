/*
 * Renders account transaction records from BusinessList.InfoListBean. Each row shows the create
 * date, a bracketed transaction label chosen from type codes "1" to "16", a payment channel name
 * from busStyle, the pay amount with two decimals, and an income, expense, frozen or unfrozen tag
 * taken from status. The amount is formatted first and then read back from its TextView, so the
 * status step can prefix a sign onto the already formatted text. That order must be kept.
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
import com.ralrolin.safebird.bean.BusinessList;

import java.text.DecimalFormat;
import java.util.List;

public class SeeDetailedAdapter extends BaseAdapter {

	private Context context;
	private List<BusinessList.InfoListBean> list;
	
	public SeeDetailedAdapter(Context context,List<BusinessList.InfoListBean> list) {
		this.context=context;
		this.list=list;
	}
	
	/**
	 * 功能：获取到 集合列表 的数据<br>
	 * @return the list
	 */
	public List<BusinessList.InfoListBean> getList() {
		// Returns the adapter's own list reference; changes to it appear only after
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
		// Ids are positions and shift whenever the list changes.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no row is available for reuse, so see_detailed_item is
		// inflated; otherwise the passed row is refilled.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.see_detailed_item, null);
		}
		BusinessList.InfoListBean infoListBean=(BusinessList.InfoListBean) getItem(position);
		TextView see_detailed_item_amount=ViewHolder.get(convertView, R.id.see_detailed_item_amount);
		TextView see_detailed_item_date=ViewHolder.get(convertView, R.id.see_detailed_item_date);
		TextView see_detailed_item_pay_type=ViewHolder.get(convertView, R.id.see_detailed_item_pay_type);
		TextView see_detailed_item_state=ViewHolder.get(convertView, R.id.see_detailed_item_state);
		TextView see_detailed_item_type=ViewHolder.get(convertView, R.id.see_detailed_item_type);
		
		see_detailed_item_date.setText(infoListBean.getCreateDate());
		// Type codes are strings compared against the constant, so a null or unlisted type matches
		// no branch and sets no label here.
		if ("1".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[充值]");
		}else if ("2".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[后台充值]");
		}else if ("3".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[投资]");
		}else if ("4".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[系统兑付]");
		}else if ("5".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[手动兑付]");
		}else if ("6".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[提现冻结]");
		}else if ("7".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[房费]");
		}else if ("8".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[押金冻结]");
		}else if ("9".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[押金解冻]");
		}else if ("10".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[返还房费]");
		}else if ("11".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[提现成功]");
		}else if ("12".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[提现失败]");
		}else if ("13".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[支付物业费]");
		}else if ("14".equals(infoListBean.getType())) {
			see_detailed_item_state.setText("[消费]");
		}else if("15".equals(infoListBean.getType())){
			see_detailed_item_state.setText("[收取物业费]");
		}else if("16".equals(infoListBean.getType())){
			see_detailed_item_state.setText("[商城退款]");
		}
		
		// Only these three channel codes are mapped; any other value shows no channel.
		if ("Account".equals(infoListBean.getBusStyle())) {
			see_detailed_item_pay_type.setText("账户余额");
		}else if ("WeChat".equals(infoListBean.getBusStyle())) {
			see_detailed_item_pay_type.setText("微信");
		}else if ("Alipay".equals(infoListBean.getBusStyle())) {
			see_detailed_item_pay_type.setText("支付宝");
		}else {
			see_detailed_item_pay_type.setText("");
		}
		
		// 设置网络数据money金额小数点后面保留两位小数
		DecimalFormat df = new DecimalFormat("#0.00");
		// The pattern "#0.00" keeps at least one integer digit and exactly two decimals; e.g. a
		// pay money of 0.5 becomes "0.50" and 12 becomes "12.00".
		see_detailed_item_amount.setText(df.format(infoListBean.getPayMoney()));		
		
		// Status "0" marks income with a + prefix in color #f4634b, and "1" marks expense with a -
		// prefix. Statuses "2" and "3" keep the unsigned amount in color #333333. For example, pay
		// money 12.5 with status "1" shows -12.50.
		if ("0".equals(infoListBean.getStatus())) {
			see_detailed_item_type.setText("收入");
			// This line reads back the formatted text set just above, so it must come after the
			// format step, or the sign would attach to the text already in the recycled view.
			see_detailed_item_amount.setText("+"+see_detailed_item_amount.getText().toString());
			see_detailed_item_amount.setTextColor(Color.parseColor("#f4634b"));
		}else if ("1".equals(infoListBean.getStatus())) {
			see_detailed_item_type.setText("支出");
			see_detailed_item_amount.setTextColor(Color.parseColor("#333333"));
			see_detailed_item_amount.setText("-"+see_detailed_item_amount.getText().toString());
		}else if ("2".equals(infoListBean.getStatus())) {
			see_detailed_item_type.setText("冻结");
			see_detailed_item_amount.setTextColor(Color.parseColor("#333333"));
		}else if ("3".equals(infoListBean.getStatus())) {
			see_detailed_item_type.setText("解冻");
			see_detailed_item_amount.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

}
