/*
 * Shows a bottom-anchored dialog, built entirely in the constructor, for choosing one unit of a
 * product and a quantity. Grid taps select a unit that has stock, reset the quantity and post two
 * EventBus events with the unit's colour and price. The plus and minus buttons keep the quantity
 * text between 1 and the selected unit's stock held in storeNum. The add button passes the colour
 * id and quantity to the callback, which must be registered through setCheckAddShop before that
 * button is tapped. The confirm button packs a one-item list and a total price into a Bundle and
 * starts the order activity.
 */
package com.ralrolin.safebird.b2b.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.ShoppingBusGoodsOrderActivity;
import com.ralrolin.safebird.b2b.adapter.GoodsInfoFragmentGridAdapter;
import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;
import com.ralrolin.safebird.b2b.bean.ShopBusDialogBean;
import com.ralrolin.safebird.b2b.bean.ShopBusDialogBean2;
import com.ralrolin.safebird.b2b.bean.ShoppingBusBean;
import com.ralrolin.safebird.b2b.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom dialog for picking one unit (colour/spec) from unitList and a quantity. It then either hands
 * the choice to the FragmentCheckAddShop callback or opens the order page directly.
 */
public class ShowShoppingGuige extends Dialog {
    /**
     * Written only by the minus button, which stores the decremented count here before showing it;
     * nothing in this class reads it back.
     */
    private int goodsNums = 1;
    /**
     * Stays null until setCheckAddShop is called, and the add_shop click dereferences it directly.
     */
    private FragmentCheckAddShop checkAddShop;


    /**
     * Reused by every confirm tap, which clears it first, so the Bundle always carries exactly one
     * bean for the current selection.
     */
    ArrayList<ShoppingBusBean> shoppingBusBeanList = new ArrayList<>();

    /**
     * Stock of the selected unit, or of the first unit in stock before any selection, kept as the
     * raw string. It stays null when no unit has stock above 0, and then the plus button silently
     * does nothing.
     */
    String storeNum;

    public ShowShoppingGuige(final Activity context, final List<GoodsInfoDataBean.UnitListBean> unitList,
                             final String proId, final String name,
                             String productNo, String mIsSale) {
        super(context, android.R.style.Theme_Panel);
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
        Window mWindow = getWindow();
        // Dims the activity behind the dialog; the strength (0.6) is set on the layout params
        // below.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
        super.setContentView(R.layout.dialog_show_shopping_guige);
        // Full width with height wrapped to content, anchored to the bottom edge so the panel sits
        // like a sheet.
        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.dimAmount = 0.6f;
        p.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mWindow.setAttributes(p);

        Button cancel = this.findViewById(R.id.cancel_btn);
        TextView add_shop = this.findViewById(R.id.add_shop);
        TextView tv_sure = this.findViewById(R.id.tv_sure);
        GridView gv = this.findViewById(R.id.gv);
        ImageView addBtn = this.findViewById(R.id.btnIncrease);
        final EditText goodsNum = this.findViewById(R.id.etAmount);
        ImageView deleteBtn = this.findViewById(R.id.btnDecrease);
        final TextView price = this.findViewById(R.id.price);
        final ImageView shop_img = this.findViewById(R.id.shop_img);
        TextView goods_num = this.findViewById(R.id.goods_num);

        LinearLayout ll_goods_t = this.findViewById(R.id.ll_goods_t);
        LinearLayout ll_goods_f = this.findViewById(R.id.ll_goods_f);

        // mIsSale must not be null because equals is called on it; exactly "0" shows ll_goods_f,
        // and any other value shows ll_goods_t.
        if (mIsSale.equals("0")) {
            ll_goods_t.setVisibility(View.GONE);
            ll_goods_f.setVisibility(View.VISIBLE);
        } else {
            ll_goods_t.setVisibility(View.VISIBLE);
            ll_goods_f.setVisibility(View.GONE);
        }

        goods_num.setText("商品编号：" + productNo);

        // Seeds storeNum from the first unit with positive stock, e.g. stocks "0", "5", "3" give
        // "5". A non-numeric stock string makes Integer.parseInt throw and aborts the constructor.
        for (int i = 0; i < unitList.size(); i++) {
            String storeNum = unitList.get(i).getStoreNum();
            if (Integer.parseInt(storeNum) > 0) {
                this.storeNum = storeNum;
                break;
            }
        }


        // The adapter is given the image and price views, and it holds the selection index that
        // the button handlers read back through getSelection.
        final GoodsInfoFragmentGridAdapter unitGridAdapter = new GoodsInfoFragmentGridAdapter(context, unitList, shop_img, price);
        gv.setAdapter(unitGridAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                GoodsInfoDataBean.UnitListBean unitListBean = unitList.get(position);
                // A unit with no stock is not selected, so storeNum keeps the stock of the unit
                // the selection stays on.
                if (Integer.parseInt(unitListBean.getStoreNum()) > 0) {
                    storeNum = unitListBean.getStoreNum();
                    // Resetting to 1 stops a quantity chosen for a previous unit from exceeding
                    // the new unit's stock.
                    goodsNum.setText("1");
                    unitGridAdapter.setSelection(position);
                    String salePrice = unitList.get(position).getSalePrice();
                    String proColor = unitList.get(position).getProColor();
                    String colorId = unitList.get(position).getColorId();
                    String imgUrl = unitList.get(position).getImgUrl();
                    price.setText("¥" + salePrice);
                    Glide.with(context).load(unitList.get(position).getImgUrl()).into(shop_img);
                    // Both events go to the default bus, so any registered subscriber sees every
                    // new selection; only the second one carries the colour id and image URL.
                    EventBus.getDefault().post(new ShopBusDialogBean(proColor, salePrice));
                    EventBus.getDefault().post(new ShopBusDialogBean2(proColor, salePrice, colorId, imgUrl));
                }
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        add_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter reports -1 when no unit is selected.
                int selection = unitGridAdapter.getSelection();
                if (selection == -1) {
                    SnackBarUtil.show(context, "请选择颜色规格");
                } else {
                    // The quantity is passed as the trimmed text, so a cleared field reaches the
                    // callback as an empty string.
                    checkAddShop.addShop(unitList.get(selection).getColorId(), goodsNum.getText().toString().trim());
                    dismiss();
                }
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoppingBusBeanList.clear();
                int selection = unitGridAdapter.getSelection();
                if (selection == -1) {
                    SnackBarUtil.show(context, "请选择颜色规格");
                } else {
                    ShoppingBusBean shoppingCartBean = new ShoppingBusBean();
                    //商品展示名称
                    shoppingCartBean.setShoppingName(name);
                    //选择的规格
                    shoppingCartBean.setAttribute(unitList.get(selection).getProColor());
                    //价格
                    shoppingCartBean.setPrice(unitList.get(selection).getSalePrice());
                    //商品数量
                    shoppingCartBean.setCount(StringUtil.getInt(goodsNum.getText().toString().trim()));
                    //图片路径
                    shoppingCartBean.setImageUrl(unitList.get(selection).getImgUrl());
                    //将购买的商品信息存入list
                    shoppingBusBeanList.add(shoppingCartBean);
                    //跳转到订单页
                    Intent intent = new Intent(context, ShoppingBusGoodsOrderActivity.class);
                    Bundle bundle = new Bundle();
                    //商品id
                    bundle.putString("proId", proId);
                    //商品颜色规格id
                    bundle.putString("ColorId", unitList.get(selection).getColorId());
                    //选择商品数量
                    bundle.putString("goodsNum", goodsNum.getText().toString().trim());
                    //不同地方进入
                    bundle.putString("difference", "1");
                    // totalPrice is the sale price times the quantity formatted to two decimals,
                    // e.g. "12.5" and 3 give "37.50". A sale price that is not numeric makes
                    // Double.parseDouble throw before the activity starts.
                    bundle.putSerializable("payList", shoppingBusBeanList);//集合传递
                    //总价
                    bundle.putString("totalPrice",
                            ("" + new DecimalFormat("0.00").format(Double.parseDouble(unitList.get(selection).getSalePrice())
                                    * StringUtil.getInt(goodsNum.getText().toString().trim()))));

                    intent.putExtras(bundle);
                    // The dialog is dismissed only after the start request, and only on the branch
                    // where a unit is selected.
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });


        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                int selection = unitGridAdapter.getSelection();
                if (selection == -1) {
                    SnackBarUtil.show(context, "请先选择颜色规格");
                } else {
                    // An emptied field counts as 0, so the next value is 1.
                    int inGoodsNum = StringUtil.getInt(goodsNum.getText().toString().trim());
                    inGoodsNum += 1;
                    Log.e("515115515151", inGoodsNum + "");
                    // With storeNum empty or null, the tap changes nothing and shows no message.
                    if (!TextUtils.isEmpty(storeNum)) {
                        // For example, with storeNum "3" and field "3", the count becomes 4, which
                        // is above 3, so the warning shows and the field stays at 3.
                        if (inGoodsNum > Integer.parseInt(storeNum)) {
                            SnackBarUtil.show(context, "亲，库存不足啦");
                        } else {
                            goodsNum.setText(inGoodsNum + "");
                        }
                    }
                }
            }
        });


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int inGoodsNum = StringUtil.getInt(goodsNum.getText().toString().trim());
                // 1 is the lower bound, and an emptied field stays as it is. This step does not
                // depend on a unit being selected.
                if (inGoodsNum <= 1) {
                    SnackBarUtil.show(context, "数量已经是最小单位了");
                } else {
                    // For example, 5 becomes 4; there is no upper check here because the plus
                    // button already enforces the stock limit.
                    goodsNums = inGoodsNum - 1;
                    goodsNum.setText(goodsNums + "");
                }
            }
        });


    }

    /**
     * shop_id receives the selected unit's colour id and num receives the raw quantity text.
     */
    public interface FragmentCheckAddShop {
        void addShop(String shop_id, String num);
    }

    /**
     * Must be called before the user can tap add_shop, otherwise that click dereferences a null
     * callback.
     */
    public void setCheckAddShop(FragmentCheckAddShop checkAddShop) {
        this.checkAddShop = checkAddShop;
    }

}
