/*
 * Shows a bottom sheet where the user picks a product unit from unitList and a quantity, then
 * passes the chosen colorId and quantity to the CheckAddShop callback. Construction takes the
 * stock of the first unit with positive stock as storeNum. Tapping an in-stock grid item selects
 * it, resets the quantity to 1, updates price and image, and posts two EventBus events. The plus
 * and minus buttons keep the quantity between 1 and storeNum. setCheckAddShop must be called
 * before the confirm button is tapped, because confirm calls the callback without a null check.
 */
package com.ralrolin.safebird.b2b.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.adapter.GoodsInfoFragmentGridAdapter;
import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;
import com.ralrolin.safebird.b2b.bean.ShopBusDialogBean;
import com.ralrolin.safebird.b2b.bean.ShopBusDialogBean2;
import com.ralrolin.safebird.b2b.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddShopBusDialog extends Dialog {

   private CheckAddShop checkAddShop;
    /**
     * Stock of the current unit as text, used as the upper bound by the plus button; it stays null
     * when no unit has positive stock.
     */
    String storeNum;
    /**
     * unitList must be non-null and each storeNum must be numeric text; Integer.parseInt throws on
     * null or non-numeric stock.
     */
    public AddShopBusDialog(final Activity context, List<GoodsInfoDataBean.UnitListBean> unitList, String productNo) {
        // Theme_Panel together with the layout params set below turns the dialog into a full-width
        // sheet pinned to the bottom, dimming the screen behind it by 60%.
        super(context, android.R.style.Theme_Panel);
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);

        final Window mWindow = getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setWindowAnimations(android.R.style.Animation_InputMethod);

        super.setContentView(R.layout.dialog_add_shop_bus);

        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.dimAmount=0.6f;
        p.gravity = Gravity.BOTTOM|Gravity.CENTER;
        mWindow.setAttributes(p);

        Button cancel = findViewById(R.id.cancel_btn);
        TextView add_shop = findViewById(R.id.add_shop);
        TextView tv_sure = findViewById(R.id.tv_sure);
        GridView gv = findViewById(R.id.gv);
        ImageView addBtn = findViewById(R.id.btnIncrease);
        EditText goodsNum = findViewById(R.id.etAmount);
        ImageView deleteBtn = findViewById(R.id.btnDecrease);
        TextView price = findViewById(R.id.price);
        ImageView shop_img = findViewById(R.id.shop_img);
        TextView goods_num = findViewById(R.id.goods_num);

        goods_num.setText("商品编号：" + productNo);

        // Example: stocks "0", "4", "2" leave storeNum as "4". Only the bound is set here; the
        // adapter's selection is not changed.
        for (int i = 0; i < unitList.size(); i++) {
            String storeNum = unitList.get(i).getStoreNum();
            if (Integer.parseInt(storeNum) > 0) {
                this.storeNum = storeNum;
                break;
            }
        }
        //适配器
        final GoodsInfoFragmentGridAdapter unitGridAdapter = new GoodsInfoFragmentGridAdapter(context, unitList,shop_img,price);
        gv.setAdapter(unitGridAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                GoodsInfoDataBean.UnitListBean unitListBean = unitList.get(i);
                // A unit with no stock is not selected, so storeNum keeps the stock of the unit
                // that stays highlighted.
                if (Integer.parseInt(unitListBean.getStoreNum())>0){
                    storeNum = unitListBean.getStoreNum();
                    goodsNum.setText("1");
                    unitGridAdapter.setSelection(i);
                    String salePrice = unitList.get(i).getSalePrice();
                    String mImgUrl = unitList.get(i).getImgUrl();
                    String proColor = unitList.get(i).getProColor();
                    String colorId = unitList.get(i).getColorId();
                    price.setText("¥"+salePrice);
                    // Both events carry the color and sale price; the second adds the colorId and
                    // image URL.
                    EventBus.getDefault().post(new ShopBusDialogBean(proColor,salePrice));
                    EventBus.getDefault().post(new ShopBusDialogBean2(proColor,salePrice,colorId,mImgUrl));
                    Glide.with(context).load(mImgUrl).into(shop_img);
                }
            }
        });


        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //加入购物车
        add_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a selected unit, this shows a prompt. Otherwise it passes the selected
                // unit's colorId and the trimmed quantity text, unparsed, to the callback.
                if (unitGridAdapter.currentSelectedPosition== -1) {
                    SnackBarUtil.show(context,"请选择颜色规格");
                } else {
                    int selection = unitGridAdapter.getSelection();
                    checkAddShop.addShop(unitList.get(selection).getColorId(),goodsNum.getText().toString().trim());
                    dismiss();
                }
            }
        });

        //增加商品数量
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (unitGridAdapter.getSelection() == -1) {
                    SnackBarUtil.show(context,"请先选择颜色规格");
                } else {
                    // Quantity may never exceed storeNum. Example: stock 3 with quantity 3 shows
                    // the out-of-stock message and keeps 3. An emptied field counts as 0.
                    int inGoodsNum = StringUtil.getInt(goodsNum.getText().toString().trim());
                    inGoodsNum++;
                    // If storeNum is still null or empty, the plus button changes nothing and
                    // shows no message.
                    if (!TextUtils.isEmpty(storeNum)) {
                        if (inGoodsNum > Integer.parseInt(storeNum)) {
                            SnackBarUtil.show(context,"亲，库存不足啦");
                        } else {
                            goodsNum.setText(inGoodsNum+"");
                        }
                    }
                }
            }
        });

        //减少商品数量
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity floor is 1; decreasing from 1, or from an emptied field, only shows
                // a message.
                int inGoodsNum = StringUtil.getInt(goodsNum.getText().toString().trim());
                if (inGoodsNum <= 1) {
                    SnackBarUtil.show(context,"数量已经是最小单位了");
                } else {
                    inGoodsNum--;
                    goodsNums = inGoodsNum;
                    goodsNum.setText(goodsNums+"");
                }
            }
        });
    }

    /**
     * Holds the quantity after the last decrease; only the minus button writes it.
     */
    private int goodsNums;

    /**
     * Must be set before tv_sure is tapped; a later call replaces the callback, which the click
     * handler reads at click time.
     */
    public void setCheckAddShop( CheckAddShop checkAddShop){
        this.checkAddShop = checkAddShop;
    }

    /**
     * count is the raw trimmed text of the quantity field, so the receiver parses it.
     */
    public interface CheckAddShop{
        void addShop(String colorId,String count);
    }

}
