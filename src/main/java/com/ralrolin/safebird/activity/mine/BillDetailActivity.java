/*
 * Shows one bill entry passed in through the launching Intent under the key "item". The entry's
 * type code is mapped to a Chinese category label, and its status code adds a direction suffix.
 * The amount is formatted with two decimals and a sign, then pay method, serial number and date
 * are filled in. The house-info row is shown only for type "13", and later code reads that
 * visibility to decide whether to fill it.
 */
package com.ralrolin.safebird.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.BusinessList;

import java.text.DecimalFormat;

/**
 * 账单详情页
 */
public class BillDetailActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bill_detail_state)
    TextView state;
    @BindView(R.id.bill_detail_amount)
    TextView amount;
    @BindView(R.id.bill_detail_category)
    TextView category;
    @BindView(R.id.bill_detail_order_number)
    TextView orderNumber;
    @BindView(R.id.bill_detail_house_type)
    TextView houseType;
    @BindView(R.id.bill_detail_house_type_layout)
    LinearLayout houseTypeLayout;
    @BindView(R.id.bill_detail_pay_type)
    TextView payType;
    @BindView(R.id.bill_detail_time)
    TextView time;

    /**
     * The binding class wires this to the toolbar back button; finishing returns to the previous
     * screen.
     */
    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.bill_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The extra must be present and must be a BusinessList.InfoListBean. A missing extra
        // yields null, and the very next call on item throws.
        BusinessList.InfoListBean item=(BusinessList.InfoListBean) getIntent().getSerializableExtra("item");
        System.out.println(item.getOrderId());
        // Putting the literal on the left keeps a null type from throwing. A type code outside "1"
        // to "16" leaves the category text as the layout set it.
        if("1".equals(item.getType())){
            category.setText("充值");
        }else if("2".equals(item.getType())){
            category.setText("后台充值");
        }else if("3".equals(item.getType())){
            category.setText("投资");
        }else if("4".equals(item.getType())){
            category.setText("系统兑付");
        }else if("5".equals(item.getType())){
            category.setText("手动兑付");
        }else if("6".equals(item.getType())){
            category.setText("提现冻结");
        }else if("7".equals(item.getType())){
            category.setText("房费");
        }else if("8".equals(item.getType())){
            category.setText("押金冻结");
        }else if("9".equals(item.getType())){
            category.setText("押金解冻");
        }else if("10".equals(item.getType())){
            category.setText("返还房费");
        }else if("11".equals(item.getType())){
            category.setText("提现成功");
        }else if("12".equals(item.getType())){
            category.setText("提现失败");
        }else if("13".equals(item.getType())){
            category.setText("支付物业费");
            // This is the only branch that makes the house row visible, and the visibility check
            // after the pay-type block depends on it.
            houseTypeLayout.setVisibility(View.VISIBLE);
        }else if("14".equals(item.getType())){
            category.setText("消费");
        }else if("15".equals(item.getType())){
            category.setText("收取物业费");
        }else if("16".equals(item.getType())){
            category.setText("商城退款");
        }
        // The pattern "#0.00" always prints at least one integer digit and exactly two decimals,
        // so 5 becomes "5.00" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        // Status "0" adds "(收入)" and a plus sign, and "1" adds "(支出)" and a minus sign. "2" and
        // "3" add no sign, and "3" also sets the amount color to #333333. For example, type "3"
        // with status "1" and payMoney 100 shows "投资(支出)" and "-100.00". Any other status leaves
        // the amount untouched and the category without a suffix.
        if("0".equals(item.getStatus())){
            category.setText(category.getText().toString()+"(收入)");
            amount.setText("+"+df.format(item.getPayMoney()));
        }else if("1".equals(item.getStatus())){
            category.setText(category.getText().toString()+"(支出)");
            amount.setText("-"+df.format(item.getPayMoney()));
        }else if("2".equals(item.getStatus())){
            category.setText(category.getText().toString()+"(冻结)");
            amount.setText(df.format(item.getPayMoney()));
        }else if("3".equals(item.getStatus())){
            category.setText(category.getText().toString()+"(解冻)");
            amount.setTextColor(Color.parseColor("#333333"));
            amount.setText(df.format(item.getPayMoney()));
        }
        // For account payments, types "9" and "12" are labelled as account income and every other
        // type as account payment. An unknown bus style leaves the pay type text unset.
        if("Account".equals(item.getBusStyle())) {
            if ("9".equals(item.getType())||"12".equals(item.getType())) {
                payType.setText("账户收入");
            } else {
                payType.setText("账户支付");
            }
        }else if("WeChat".equals(item.getBusStyle())) {
            payType.setText("微信");
        }else if("Alipay".equals(item.getBusStyle())) {
            payType.setText("支付宝");
        }
        // The state label is the same success text whatever the status code is.
        state.setText("交易成功");
        if (houseTypeLayout.getVisibility()==View.VISIBLE){
            houseType.setText(item.getHouseInfo());
        }
        orderNumber.setText(item.getSerialNumber());
        time.setText(item.getCreateDate());
    }
}
