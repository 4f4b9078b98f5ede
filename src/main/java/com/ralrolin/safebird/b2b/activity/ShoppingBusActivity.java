/*
 * Shows the user's cart from the server and lets rows be selected, counted up or down and deleted,
 * then sends the selected rows on to checkout. getGoodSBusList loads the cart and refills
 * shoppingBusBeanList, which the ShoppingBusAdapter and every handler here share; the adapter
 * reports checkbox and quantity taps back through checkGroup, doIncrease and doDecrease. Each
 * change to selection or quantity ends in statistics(), which recomputes the totalPrice that goPay
 * passes to ShoppingBusGoodsOrderActivity. The flag field switches between normal mode, where rows
 * open product details and checkout is shown, and edit mode, where delete is shown instead.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.adapter.ShoppingBusAdapter;
import com.ralrolin.safebird.b2b.bean.GoodsBusListBean;
import com.ralrolin.safebird.b2b.bean.ShoppingBusBean;
import com.ralrolin.safebird.b2b.util.StringUtil;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Title: ShoppingBusActivity
 * Description:
 * 购物车
 */
public class ShoppingBusActivity extends XiaoFundBaseActivity implements ShoppingBusAdapter.CheckInterface, ShoppingBusAdapter.ModifyCountInterface, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.ll_total)
    LinearLayout mLlTotal;
    @BindView(R.id.delete)
    TextView mDelete;
    @BindView(R.id.mRecyclerView)
    ListView mListView;
    @BindView(R.id.all_checkBox)
    CheckBox mAllCheckBox;
    @BindView(R.id.total_price)
    TextView mTotalPrice;
    @BindView(R.id.go_pay)
    TextView mGoPay;
    @BindView(R.id.selected)
    TextView mSelected;
    @BindView(R.id.empty)
    ImageView mEmpty;
    /**
     * ll and ll_below are hidden together with the list when the cart is empty.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_below)
    LinearLayout ll_below;
    /**
     * True while in edit mode: delete replaces checkout, and row taps no longer open product
     * details.
     */
    private boolean flag = false;
    private ShoppingBusAdapter mShoppingBusAdapter;
    /**
     * Raw server rows, kept for onItemClick; their positions line up with shoppingBusBeanList
     * because initData copies them in order.
     */
    private List<GoodsBusListBean.InfoListBean> mInfoList;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_shopping_bus;
    }

    @Override
    protected void initView() {
        super.initView();
        getGoodSBusList();
        mListView.setOnItemClickListener(this);
        // Registered with the application so that the clearAllActivity call in onItemClick also
        // closes this screen.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the cart with a request that has no parameters; it runs at start and again after each
     * successful delete.
     */
    public void getGoodSBusList() {
        HashMap<String, Object> arrayMap=new HashMap<String, Object>();
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap,this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getGoodSBusList(requestBody).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        GoodsBusListBean resultsBean = (GoodsBusListBean) response.getResult();
                        // Cleared only when the new rows are here, so a reload after delete
                        // rebuilds the list rather than appending duplicates, while the rows shown
                        // until then keep the data their adapter was given.
                        shoppingBusBeanList.clear();
                        mInfoList = resultsBean.getInfoList();
                        // For a null or empty cart, the empty image shows and the list and both
                        // bottom bars are hidden; statistics() then shows zero totals because the
                        // list was cleared.
                        if (mInfoList != null && mInfoList.size() > 0) {
                            initData(mInfoList);
                            mEmpty.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.VISIBLE);
                            ll_below.setVisibility(View.VISIBLE);
                        } else {
                            mEmpty.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            ll.setVisibility(View.GONE);
                            ll_below.setVisibility(View.GONE);
                        }
                        statistics();
                    }
                });
    }


    /**
     * A single list shared by the adapter, statistics, selection and delete; it is only cleared
     * and refilled in place and is never replaced.
     */
    private List<ShoppingBusBean> shoppingBusBeanList = new ArrayList<>();
    /**
     * Rebuilt from zero by statistics(); goPay formats the last value, which matches the selection
     * because every selection and count change ends in statistics().
     */
    private double totalPrice = 0.00;
    private int totalCount = 0;
    /**
     * IDs of the selected rows for the delete request, cleared at the start of each delete.
     */
    private List<String> childDeleteList = new ArrayList<>();

    /**
     * Turns each server row into a ShoppingBusBean with name, color, ID, sale price and the order
     * count parsed by StringUtil.getInt, and appends it to the shared list. A new adapter is built
     * on every load, and isShow(flag) is applied to it, so a reload during edit mode keeps the
     * edit look.
     */
    private void initData(List<GoodsBusListBean.InfoListBean> mInfoList) {

        for (int i = 0; i < mInfoList.size(); i++) {
            ShoppingBusBean shoppingCartBean = new ShoppingBusBean();
            //商品名字
            shoppingCartBean.setShoppingName(mInfoList.get(i).getProName());
            //商品属性
            shoppingCartBean.setAttribute(mInfoList.get(i).getColorName());
            //商品ID
            shoppingCartBean.setId(mInfoList.get(i).getID());
            //商品单价
            shoppingCartBean.setPrice(mInfoList.get(i).getSalePrice());
            //商品数量
            shoppingCartBean.setCount(StringUtil.getInt(mInfoList.get(i).getOrderNum()));
            //设置图片路径
            shoppingCartBean.setImageUrl(mInfoList.get(i).getImgUrl());
            shoppingBusBeanList.add(shoppingCartBean);
        }

        mShoppingBusAdapter = new ShoppingBusAdapter(this, shoppingBusBeanList);
        mShoppingBusAdapter.setCheckInterface(this);
        mShoppingBusAdapter.setModifyCountInterface(this);
        mListView.setAdapter(mShoppingBusAdapter);
        mShoppingBusAdapter.isShow(flag);
    }

    @OnClick(R.id.tv_edit)
    public void onEdit() {
        // Each tap flips between normal and edit mode; setVisiable applies the new mode to the
        // bars and the adapter.
        flag = !flag;
        setVisiable();
    }

    @OnClick(R.id.all_checkBox)
    public void allCheckBox() {

        // With an empty cart no row changes, but statistics still runs and shows zero.
        if (shoppingBusBeanList.size() != 0) {
            // The checkbox state after the tap decides whether every row becomes selected or every
            // row unselected.
            if (mAllCheckBox.isChecked()) {
                for (int i = 0; i < shoppingBusBeanList.size(); i++) {
                    shoppingBusBeanList.get(i).setChoosed(true);
                }
                mShoppingBusAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < shoppingBusBeanList.size(); i++) {
                    shoppingBusBeanList.get(i).setChoosed(false);
                }
                mShoppingBusAdapter.notifyDataSetChanged();
            }
        }
        statistics();
    }

    @OnClick(R.id.go_pay)
    public void goPay() {

        String shoppingName;
        int count;
        String price;
        String attribute;
        String id;
        // Cleared first so repeated taps do not stack rows from earlier attempts; selected beans
        // are added in list order.
        payList.clear();
        for (ShoppingBusBean bean : shoppingBusBeanList) {
            boolean choosed = bean.isChoosed();
            if (choosed) {
                payList.add(bean);
                shoppingName = bean.getShoppingName();
                count = bean.getCount();
                price = bean.getPrice();
                attribute = bean.getAttribute();
                id = bean.getId();
                Log.d("devlog", id + "-------" + shoppingName + "---" + count + "---" + price + "------" + attribute);
                System.out.println("devlog");
            }
        }
        // With nothing selected, a toast shows and the user stays on the cart.
        if (payList.size() < 1) {
            Toast.makeText(this, "请选择要结算的物品", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ShoppingBusGoodsOrderActivity.class);
            Bundle bundle = new Bundle();
            // The total is passed as text with two decimals, so 28.0 becomes "28.00"; difference
            // is passed as the string "2".
            bundle.putSerializable("payList", payList);
            bundle.putString("totalPrice", new DecimalFormat("0.00").format(totalPrice));
            bundle.putString("difference", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 删除操作
     * 先收集所有选中商品的ID，再请求服务端删除
     */
    @OnClick(R.id.delete)
    public void delete() {
        // The IDs collected here are the server row IDs set in initData.
        childDeleteList.clear();
        for (int i = 0; i < shoppingBusBeanList.size(); i++) {
            if (shoppingBusBeanList.get(i).isChoosed()) {
                childDeleteList.add(shoppingBusBeanList.get(i).getId());
            }
        }
        if (childDeleteList.size() < 1) {
            SnackBarUtil.show(this, "请选择要删除的商品");
        } else {
            // statistics runs at once on the unchanged rows; the totals only change when the
            // reload after a successful delete clears the list and calls statistics again.
            GoodsBusDelete(childDeleteList);
            statistics();
        }
    }

    /**
     * Sends all chosen IDs in one request under IDList; on success the whole cart is fetched again
     * rather than rows being removed locally, so the list follows the server.
     */
    private void GoodsBusDelete(List<String> stringList) {

        HashMap<String, Object> arrayMap=new HashMap<String, Object>();
        arrayMap.put("IDList", stringList);

        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap,this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.GoodsBusDelete(requestBody).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        getGoodSBusList();
                    }
                });
    }

    /**
     * 统计操作
     * 1.先清空全局计价  计数
     * 2.遍历所有的子元素，只要是被选中状态的，就进行相关的计算操作
     * 3.给textView填充数据
     */
    public void statistics() {
        // Totals are rebuilt from zero each time. Example: selected rows priced "12.50" with count
        // 2 and "3" with count 1 give totalCount 2 and totalPrice 12.50*2 + 3*1 = 28.00, shown as
        // ¥28.00 and 去结算(2); totalCount counts rows, not units.
        totalCount = 0;
        totalPrice = 0.00;

        for (int i = 0; i < shoppingBusBeanList.size(); i++) {
            ShoppingBusBean shoppingBusBean = shoppingBusBeanList.get(i);
            if (shoppingBusBean.isChoosed()) {
                totalCount++;
                // Prices are strings; a price that Double.parseDouble cannot read throws
                // NumberFormatException and stops the update.
                totalPrice += Double.parseDouble(shoppingBusBean.getPrice()) * shoppingBusBean.getCount();
            }
        }
        mTotalPrice.setText("¥" + new DecimalFormat("0.00").format(totalPrice));
        mGoPay.setText("去结算(" + totalCount + ")");
        mSelected.setText("已选" + totalCount + "个商品");
    }

    private void setVisiable() {
        if (flag) {
            // Until the first non-empty load mShoppingBusAdapter is null; initData applies flag
            // to the adapter it builds.
            if (mShoppingBusAdapter != null) {
                mShoppingBusAdapter.isShow(flag);
            }
            // INVISIBLE rather than GONE keeps the total's space in the bottom bar while delete
            // replaces checkout.
            mLlTotal.setVisibility(View.INVISIBLE);
            mGoPay.setVisibility(View.GONE);
            mDelete.setVisibility(View.VISIBLE);
            mTvEdit.setText("完成");
        } else {
            if (mShoppingBusAdapter != null) {
                mShoppingBusAdapter.isShow(flag);
            }
            mLlTotal.setVisibility(View.VISIBLE);
            mGoPay.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
            mTvEdit.setText("编辑");
        }
    }


    /**
     * Adapter callback for a row checkbox: it stores the new state on the bean, sets the master
     * checkbox to checked only when every row is selected, then redraws and recomputes the totals.
     */
    @Override
    public void checkGroup(int position, boolean ischeck) {
        shoppingBusBeanList.get(position).setChoosed(ischeck);
        if (isAllCheck()) {
            mAllCheckBox.setChecked(true);
        } else {
            mAllCheckBox.setChecked(false);
        }
        mShoppingBusAdapter.notifyDataSetChanged();
        statistics();

    }

    /**
     * Returns true for an empty list, since no row fails the check.
     */
    private boolean isAllCheck() {

        for (ShoppingBusBean group : shoppingBusBeanList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * Increase has no upper limit here; the count changes only after the server accepts the
     * request.
     */
    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
        ShoppingBusBean shoppingBusBean = shoppingBusBeanList.get(position);
        GoodsBusEdit(shoppingBusBean, "1", showCountView);
    }

    /**
     * Sends the row ID and TypeId to the GoodsBusAdd endpoint. Only on success is the local count
     * raised by one, written straight into the tapped count view, and the totals recomputed.
     * Example: count 2 becomes 3, and a selected row at "12.50" adds 12.50 to the total.
     */
    private void GoodsBusEdit(ShoppingBusBean shoppingBusBean, String typeId, View view) {

        HashMap<String, Object> arrayMap=new HashMap<String, Object>();
        arrayMap.put("ID", shoppingBusBean.getId());
        arrayMap.put("TypeId", typeId);

        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap,this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.GoodsBusAdd(requestBody).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        int currentCount = shoppingBusBean.getCount();

                        currentCount++;
                        shoppingBusBean.setCount(currentCount);
                        ((TextView) view).setText(currentCount + "");
                        statistics();
                        mShoppingBusAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Same request with TypeId "2"; on success the local count drops by one, for example from 3 to
     * 2, and the totals are recomputed.
     */
    private void GoodsBusEdit2(ShoppingBusBean shoppingBusBean, String typeId, View view) {

        HashMap<String, Object> arrayMap=new HashMap<String, Object>();
        arrayMap.put("ID", shoppingBusBean.getId());
        arrayMap.put("TypeId", typeId);

        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap,this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.GoodsBusAdd(requestBody).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        int currentCount = shoppingBusBean.getCount();

                        currentCount--;
                        shoppingBusBean.setCount(currentCount);
                        ((TextView) view).setText(currentCount + "");
                        statistics();
                        mShoppingBusAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        ShoppingBusBean shoppingBusBean = shoppingBusBeanList.get(position);

        int currentCount = shoppingBusBean.getCount();
        // A count of 1 is refused locally and no request is sent, so this path never takes the
        // count below 1.
        if (currentCount == 1) {
            SnackBarUtil.show(this, "数量已经是最小单位了");
        } else {
            //现在用的是 +  -  同裤数量的接口
            GoodsBusEdit2(shoppingBusBean, "2", showCountView);
        }
    }

    @Override
    public void childDelete(int position) {

    }

    @OnClick(R.id.toolbar_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row taps open product details only outside edit mode and only when rows exist; position
        // indexes mInfoList, whose order matches the adapter's list.
        if (mInfoList != null && mInfoList.size() > 0) {
            if (!flag) {//编辑模式下不可以跳转
                // Closes every activity registered with the application before opening the product
                // page, then finishes this one as well.
                MyApplication.getInstance().clearAllActivity();
                String proId = mInfoList.get(position).getProId();
                String proName = mInfoList.get(position).getProName();
                String salePrice = mInfoList.get(position).getSalePrice();
                Intent intent = new Intent(ShoppingBusActivity.this, CommodityDetailsActivity.class);
                intent.putExtra("ProId", proId);
                intent.putExtra("name", proName);
                intent.putExtra("price", salePrice);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Rows to be paid, refilled by each goPay call; it is declared as ArrayList so that
     * putSerializable accepts it.
     */
    ArrayList<ShoppingBusBean> payList = new ArrayList<>();
}
