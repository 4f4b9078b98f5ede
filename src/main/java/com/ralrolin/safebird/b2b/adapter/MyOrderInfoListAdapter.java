/*
 * Binds a list of orders to list rows. Each row shows the order's date, item count and total,
 * lists its products in a nested container, and shows or hides groups of action buttons according
 * to the order's status code (and, for status "6", its return and comment codes). Every button
 * forwards a tap to one of two callbacks set from outside, tagged with a numeric action type so
 * that one handler can tell the buttons apart. The adapter stores the caller's list reference
 * rather than a copy, so changes to it appear after notifyDataSetChanged.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.MyOrderInfoListBean;

import java.util.List;

public class MyOrderInfoListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same instance that getList returns and that getCount, getItem and getView read.
     */
    List<MyOrderInfoListBean.InfoListBean> list;
    /**
     * Receives taps from every action button except check_logistics.
     */
    private OnClickListenerface clickListener;
    /**
     * Receives taps only from check_logistics.
     */
    private OnLogisticsface logisticsListener;

    public MyOrderInfoListAdapter(Context context, List<MyOrderInfoListBean.InfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the stored reference itself, so edits made through it change what the adapter
     * renders once notifyDataSetChanged is called.
     */
    public List<MyOrderInfoListBean.InfoListBean> getList() {
        return list;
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
        // The position doubles as the id, so ids shift whenever orders are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated and its children are looked up only when
        // convertView is null, otherwise the ViewHolder stored in the tag is reused.
        ViewHolder holder = null;

        if (convertView == null) {
            // With a null root, the layout_* attributes on the item layout's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_order_info_adapter_item, null);
            holder = new ViewHolder();

            holder.time = convertView.findViewById(R.id.time);
            holder.state = convertView.findViewById(R.id.state);
            holder.ll_addView = convertView.findViewById(R.id.ll_addView);
            holder.amount = convertView.findViewById(R.id.amount);
            holder.money = convertView.findViewById(R.id.money);

            holder.rl_dai_pay = convertView.findViewById(R.id.rl_dai_pay);
            holder.rl_succeed = convertView.findViewById(R.id.rl_succeed);
            holder.rl_wait_take_back = convertView.findViewById(R.id.rl_wait_take_back);
            holder.rl_close = convertView.findViewById(R.id.rl_close);

            holder.pay_money = convertView.findViewById(R.id.pay_money);
            holder.cancel_order = convertView.findViewById(R.id.cancel_order);
            holder.again_buy = convertView.findViewById(R.id.again_buy);
            holder.add_comment = convertView.findViewById(R.id.add_comment);
            holder.confirm_take = convertView.findViewById(R.id.confirm_take);
            holder.check_logistics = convertView.findViewById(R.id.check_logistics);
            holder.delete_order = convertView.findViewById(R.id.delete_order);
            holder.comment = convertView.findViewById(R.id.comment);
            holder.apply_sale = convertView.findViewById(R.id.apply_sale);
            holder.apply_refund = convertView.findViewById(R.id.apply_refund);

            holder.apply_sale_zhong = convertView.findViewById(R.id.apply_sale_zhong);
            holder.express_number = convertView.findViewById(R.id.express_number);

            // Storing the holder lets recycled rows skip the findViewById lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the product views from the order it showed before, so they
        // are cleared before this order's products are added.
        holder.ll_addView.removeAllViews();
        MyOrderInfoListBean.InfoListBean orderBean = list.get(position);
        // These values, and position, are captured as finals so the anonymous click listeners
        // below report this row's order and not another order.
        final String createDate = orderBean.getCreateDate();
        final String status = orderBean.getStatus();
        final String totalNum = orderBean.getTotalNum();
        final String totalMoney = orderBean.getTotalMoney();
        final String id = orderBean.getId();
        final String isComment = orderBean.getIsComment();
        final List<MyOrderInfoListBean.InfoListBean.ProInfoListBean> proInfoList = orderBean.getProInfoList();
        final String returnStatus = orderBean.getReturnStatus();
        final String returnDateTime = orderBean.getReturnDateTime();

        holder.time.setText(createDate);
        // For example, totalNum "3" gives "共3件商品", and totalMoney "59.00" on the next line gives
        // "¥59.00".
        holder.amount.setText("共" + totalNum + "件商品");
        holder.money.setText("¥" + totalMoney);


        // status must not be null here. Every branch below makes exactly one of the four panels
        // (rl_succeed, rl_dai_pay, rl_wait_take_back, rl_close) visible. A code that matches no
        // branch leaves the panels as this view last had them.
        if (status.equals("2")) {
            //待发货
            holder.state.setText("等待商家发货");

            holder.rl_succeed.setVisibility(View.GONE);//成功状态
            holder.rl_dai_pay.setVisibility(View.GONE);//待支付
            holder.rl_wait_take_back.setVisibility(View.VISIBLE);//待收货
            holder.rl_close.setVisibility(View.GONE);

            // Statuses "2" and "3" share the rl_wait_take_back panel. With "2" only apply_refund
            // shows; with "3" confirm_take and check_logistics show instead.
            holder.apply_refund.setVisibility(View.VISIBLE);
            holder.confirm_take.setVisibility(View.GONE);
            holder.check_logistics.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            //商家已经发货，等待收货
            holder.state.setText("等待确认收货");

            holder.rl_succeed.setVisibility(View.GONE);//成功状态
            holder.rl_dai_pay.setVisibility(View.GONE);//待支付
            holder.rl_wait_take_back.setVisibility(View.VISIBLE);//待收货
            holder.rl_close.setVisibility(View.GONE);

            holder.apply_refund.setVisibility(View.GONE);
            holder.confirm_take.setVisibility(View.VISIBLE);
            holder.check_logistics.setVisibility(View.VISIBLE);
        } else if (status.equals("1")) {
            //待支付
            holder.state.setText("等待付款");

            holder.rl_succeed.setVisibility(View.GONE);//成功状态
            holder.rl_dai_pay.setVisibility(View.VISIBLE);//待支付
            holder.rl_wait_take_back.setVisibility(View.GONE);//待收货
            holder.rl_close.setVisibility(View.GONE);


        } else if (status.equals("4")) {
            holder.state.setText("交易关闭");

            holder.rl_succeed.setVisibility(View.GONE);//成功状态
            holder.rl_dai_pay.setVisibility(View.GONE);//待支付
            holder.rl_wait_take_back.setVisibility(View.GONE);//待收货
            holder.rl_close.setVisibility(View.VISIBLE);


        } else if (status.equals("6")) {
            holder.state.setText("交易成功");
            // returnStatus is read only for status "6" and must then be non-null. In every case
            // again_buy is visible. apply_sale shows only for "0" and "3", apply_sale_zhong only
            // for "1" and "6", and express_number only for "2".
            if (returnStatus.equals("0")) {
                //没有申请退款退货

                holder.apply_sale_zhong.setVisibility(View.GONE);
                holder.express_number.setVisibility(View.GONE);
                holder.apply_sale.setVisibility(View.VISIBLE);
                holder.again_buy.setVisibility(View.VISIBLE);

            } else if (returnStatus.equals("1")) {
                //进行中
                holder.apply_sale_zhong.setVisibility(View.VISIBLE);
                holder.express_number.setVisibility(View.GONE);
                holder.apply_sale.setVisibility(View.GONE);
                holder.again_buy.setVisibility(View.VISIBLE);
            } else if (returnStatus.equals("2")) {
                //待确认收货
                holder.apply_sale_zhong.setVisibility(View.GONE);
                holder.express_number.setVisibility(View.VISIBLE);
                holder.apply_sale.setVisibility(View.GONE);
                holder.again_buy.setVisibility(View.VISIBLE);
            } else if (returnStatus.equals("3")) {
                //已关闭
                holder.apply_sale_zhong.setVisibility(View.GONE);
                holder.express_number.setVisibility(View.GONE);
                holder.apply_sale.setVisibility(View.VISIBLE);
                holder.again_buy.setVisibility(View.VISIBLE);
            } else if (returnStatus.equals("4")) {
                //同意退货
                holder.apply_sale_zhong.setVisibility(View.GONE);
                holder.express_number.setVisibility(View.GONE);
                holder.apply_sale.setVisibility(View.GONE);
                holder.again_buy.setVisibility(View.VISIBLE);
            } else if (returnStatus.equals("5")) {
                //拒绝退货
                holder.apply_sale_zhong.setVisibility(View.GONE);
                holder.express_number.setVisibility(View.GONE);
                holder.apply_sale.setVisibility(View.GONE);
                holder.again_buy.setVisibility(View.VISIBLE);
            } else if (returnStatus.equals("6")) {
                holder.apply_sale_zhong.setVisibility(View.VISIBLE);
                holder.express_number.setVisibility(View.GONE);
                holder.apply_sale.setVisibility(View.GONE);
                holder.again_buy.setVisibility(View.VISIBLE);
            }

            holder.rl_succeed.setVisibility(View.VISIBLE);//成功状态
            // isComment picks the comment button: "0" shows comment, "1" shows add_comment, and
            // "2" hides both.
            if (isComment.equals("0")) {
                //没有评价
                holder.add_comment.setVisibility(View.GONE);
                holder.comment.setVisibility(View.VISIBLE);
            } else if (isComment.equals("1")) {
                holder.add_comment.setVisibility(View.VISIBLE);
                holder.comment.setVisibility(View.GONE);
            } else if (isComment.equals("2")) {
                holder.add_comment.setVisibility(View.GONE);
                holder.comment.setVisibility(View.GONE);
            }
            holder.rl_dai_pay.setVisibility(View.GONE);//待支付
            holder.rl_wait_take_back.setVisibility(View.GONE);//待收货
            holder.rl_close.setVisibility(View.GONE);


        } else if (status.equals("7")) {
            holder.state.setText("交易关闭");

            holder.rl_succeed.setVisibility(View.GONE);//成功状态
            holder.rl_dai_pay.setVisibility(View.GONE);//待支付
            holder.rl_wait_take_back.setVisibility(View.GONE);//待收货
            holder.rl_close.setVisibility(View.VISIBLE);
        } else if (status.equals("8")) {
            holder.state.setText("交易成功");

            holder.rl_succeed.setVisibility(View.VISIBLE);//成功状态
            holder.rl_dai_pay.setVisibility(View.GONE);//待支付
            holder.rl_wait_take_back.setVisibility(View.GONE);//待收货
            holder.rl_close.setVisibility(View.GONE);


            // Status "8" uses the same success panel as "6", but it hides every return and comment
            // button, leaving again_buy as the only action.
            holder.apply_sale_zhong.setVisibility(View.GONE);
            holder.express_number.setVisibility(View.GONE);
            holder.apply_sale.setVisibility(View.GONE);
            holder.add_comment.setVisibility(View.GONE);
            holder.comment.setVisibility(View.GONE);

            holder.again_buy.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < proInfoList.size(); i++) {
            View productView = View.inflate(context, R.layout.item_my_order, null);

            ImageView pic = productView.findViewById(R.id.iv_pic);
            TextView name = productView.findViewById(R.id.tv_name);
            TextView price = productView.findViewById(R.id.price);
            TextView color = productView.findViewById(R.id.colorName);

            Glide.with(context).load(proInfoList.get(i).getImgUrl()).into(pic);
            name.setText(proInfoList.get(i).getProductName());
            price.setText("¥" + proInfoList.get(i).getSalePrice());
            // For example, colorName "Red" with orderNum "2" shows "Redx2".
            color.setText(proInfoList.get(i).getColorName() + "x" + proInfoList.get(i).getOrderNum());

            holder.ll_addView.addView(productView);
        }

        // Listeners are set again on every bind, replacing the ones a recycled row carried. The
        // type codes are 2 cancel, 3 pay, 4 delete, 5 buy again, 6 confirm receipt, 7 comment, 8
        // apply for after-sale, 9 refund, 10 add comment, 11 logistics, 12 after-sale in progress
        // and 13 express number. Each handler passes the first product's image URL, so the order
        // needs at least one product.
        holder.cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickListener is only set through setOnClickListenerface; a click before that
                // throws a NullPointerException.
                clickListener.onClickListener(2, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.pay_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(3, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(4, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.again_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(5, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.confirm_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(6, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(7, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.apply_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(8, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.apply_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(9, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.add_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(10, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.check_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to the separate logistics callback with type 11, without the return date or
                // return status.
                logisticsListener.onLogistics(11, id, position, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.apply_sale_zhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(12, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        holder.express_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickListener(13, id, position, returnDateTime, returnStatus, proInfoList.get(0).getImgUrl(), totalNum);
            }
        });
        return convertView;
    }

    /**
     * rl_succeed and rl_wait_take_back are LinearLayouts despite their prefix. Each field's type
     * must match the view class in the layout, because the generic findViewById casts at
     * assignment.
     */
    public class ViewHolder {
        public TextView time, state, amount, money;
        public TextView pay_money, cancel_order, again_buy, add_comment, confirm_take, check_logistics, delete_order, comment, apply_sale, apply_refund, apply_sale_zhong, express_number;
        public LinearLayout ll_addView;
        public RelativeLayout rl_dai_pay, rl_close;
        public LinearLayout rl_succeed, rl_wait_take_back;

    }

    /**
     * Replaces any earlier listener. Only one receives the taps.
     */
    public void setOnClickListenerface(OnClickListenerface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces any earlier logistics listener.
     */
    public void setLogistics(OnLogisticsface logisticsListener) {
        this.logisticsListener = logisticsListener;
    }

    /**
     * type identifies the tapped button (see the codes in getView), and postion is the adapter
     * position at bind time.
     */
    public interface OnClickListenerface {
        void onClickListener(int type, String id, int postion, String returnDateTime, String returnStatus, String imgUrl, String totalNum);

    }

    public interface OnLogisticsface {
        void onLogistics(int type, String id, int postion, String imgUrl, String totalNum);
    }

}
