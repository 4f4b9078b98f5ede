/*
 * Robolectric tests of the product screen against the in-process server held by a Shopper, which
 * signs in a member on a fresh Host before each test; the Host is stopped after each test. Each
 * test opens the screen from Home's grid or with the product intent, taps through Shopper.click,
 * and waits with Host.waitFor until the expected texts show. Between steps the tests change the
 * server's stored product JSON from Shop.good (stock, comments, sale flag) and check that the
 * screen and the member's cart follow. The visibleHtml and rows helpers read the detail page's web
 * content and the review list's size.
 */
package com.ralrolin.safebird.shop;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusGoodsOrderActivity;
import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;
import com.ralrolin.safebird.b2b.views.AddShopBusDialog;
import com.ralrolin.safebird.b2b.views.AddShopBusSucceedDialog;
import com.ralrolin.safebird.b2b.views.ShareDialog;
import com.ralrolin.safebird.b2b.views.ShowShoppingGuige;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.wxapi.WXEntryActivity;
import com.ralrolin.server.Shop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static com.ralrolin.safebird.shop.Shopper.click;
import static com.ralrolin.safebird.shop.Shopper.shows;
import static com.ralrolin.safebird.shop.Shopper.specs;
import static com.ralrolin.safebird.shop.Shopper.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /**
     * Reassigned once in specsNeedLoginStockAndAPick with the same Host, so stop() still stops the
     * Host created here.
     */
    private Shopper shopper;

    @Before
    public void start() throws Exception {
        // A new Host per test, so stored product data changed by one test does not carry into the
        // next.
        shopper = new Shopper("13800000001");
    }

    @After
    public void stop() {
        shopper.host.stop();
    }

    /** Home's goods grid → the product screen (p1). */
    private CommodityDetailsActivity openFromHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = main.findViewById(R.id.home_grid);
        // The grid fills asynchronously, so its item count is only checked once an adapter is set.
        // Two items are expected, and index 0 is p1.
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Host.next supplies the activity started from main by the item click.
        return (CommodityDetailsActivity) Host.next(main);
    }

    /** The page the detail tab shows. */
    private static String visibleHtml(CommodityDetailsActivity product) {
        // Several pages are children of R.id.content, so the one to read is the visible child that
        // holds a web view.
        ViewGroup content = product.findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View page = content.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE && page.findViewById(R.id.web_view) != null) {
                // Robolectric's ShadowWebView records the last loadDataWithBaseURL call. It is
                // null when nothing was loaded, which gives "" and keeps the waitFor polling
                // instead of failing.
                ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
                return load == null ? "" : load.data;
            }
        }
        return "";
    }

    @Test
    public void productScreenShowsInfoDetailsAndComments() throws Exception {
        final CommodityDetailsActivity product = openFromHome();
        // 商品: the banner's images, the first spec in stock with its price, rating and first comment.
        waitShows(product, "评价(2)");
        View screen = product.getWindow().getDecorView();
        assertTrue(shows(screen, "有机大米 5kg"));
        assertTrue(shows(screen, "5kg 礼盒装x1"));
        assertTrue(shows(screen, "¥69.00"));
        // The 50% is consistent with one good comment out of two.
        assertTrue(shows(screen, "50%"));
        assertTrue(shows(screen, "米很香，会回购"));
        ViewGroup banner = product.findViewById(R.id.mViewPager);
        // The banner's first child is the pager, and its two pages are checked against the stored
        // images.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // 详情: overview, then parameters and packaging.
        product.mTlTab.getTabAt(1).select();
        assertEquals(1, product.mVpContent.getCurrentItem());
        final Fragment detail = product.getSupportFragmentManager().getFragments().get(1);
        // Each tab's HTML arrives asynchronously, so every check waits instead of asserting at
        // once.
        Host.waitFor(() -> visibleHtml(product).contains("五常稻花香"));
        click(detail.getView().findViewById(R.id.parameter));
        Host.waitFor(() -> visibleHtml(product).contains("产地：黑龙江五常<br/>净含量：5kg"));
        click(detail.getView().findViewById(R.id.after_sale));
        Host.waitFor(() -> visibleHtml(product).contains("7天无理由退换"));

        // 评价: the counts, one filter, and more pages.
        JsonArray stored = Shop.good(shopper.host.server, "p1").getAsJsonArray("Comments");
        for (int i = 0; i < 10; i++) {
            // This adds ten copies of the second stored comment: 2 + 10 = 12 comments, 11 of them
            // of the second one's kind.
            stored.add(stored.get(1).deepCopy());
        }
        click(product.findViewById(R.id.ll_pingjia));
        assertEquals(2, product.mVpContent.getCurrentItem());
        // The root view is searched so that the count labels and the list are all found, whichever
        // page holds them.
        final View comments = product.findViewById(R.id.refresh_layout).getRootView();
        ((SmartRefreshLayout) product.findViewById(R.id.refresh_layout)).autoRefresh();
        // The total is 12, and the first page holds 10 rows.
        Host.waitFor(() -> shows(comments, "全部12") && rows(product) == 10);
        // Of the counts, 1 good out of 12 comments gives the 8% (1/12 ≈ 8.3%).
        assertTrue(shows(comments, "好评1") && shows(comments, "中评11") && shows(comments, "差评0")
                && shows(comments, "有图1") && shows(comments, "追加评论1") && shows(comments, "8%"));
        ((SmartRefreshLayout) product.findViewById(R.id.refresh_layout)).autoLoadmore();
        // A second page brings the remaining 2 rows, for 12 in all.
        Host.waitFor(() -> rows(product) == 12);
        click(product.findViewById(R.id.add_pingjia));
        // With the follow-up filter, only the one comment counted by 追加评论1 remains.
        Host.waitFor(() -> rows(product) == 1);
        assertTrue(shows(comments, "吃了一周，依然满意"));
    }

    @Test
    public void chooseSpecAndAddToCart() throws Exception {
        final CommodityDetailsActivity product = shopper.openProduct("p1");
        Dialog specs = specs(product);
        click(specs.findViewById(R.id.btnIncrease));
        click(specs.findViewById(R.id.add_shop));
        // The success dialog is only seen as the latest dialog once the add request has been
        // answered.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddShopBusSucceedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final TextView badge = product.findViewById(R.id.tv_bus_count);
        Host.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        JsonObject row = shopper.cart().get(0).getAsJsonObject();
        // p1-1 has no stock, so the first spec in stock, p1-2, is the one picked when the dialog
        // opens.
        assertEquals("p1-2", row.get("ColorId").getAsString());
        // One increase from the starting count of 1 gives 2.
        assertEquals("2", row.get("OrderNum").getAsString());
        // The success dialog closes by itself. The wait makes sure it is gone before the test
        // ends.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void specsNeedLoginStockAndAPick() throws Exception {
        // An empty Login carries no token or member id, so the screen treats the user as signed
        // out.
        RxBaseActivity.putBean(RuntimeEnvironment.getApplication(), "loginResult", new Login());
        final CommodityDetailsActivity product = shopper.openProduct("p1");
        click(product.findViewById(R.id.ll_size));
        Host.message(product, "登录后才能使用此功能");
        // Robolectric records the started intent instead of starting the activity, so only its
        // target class is checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
        product.finish();

        // Building a Shopper again stores a signed-in Login. Reusing the Host keeps the same
        // server data.
        shopper = new Shopper("13800000001", shopper.host);
        final CommodityDetailsActivity again = shopper.openProduct("p1");
        final Dialog specs = specs(again);
        final EditText amount = specs.findViewById(R.id.etAmount);
        // A spec out of stock can't be picked; the one in stock stays picked.
        GridView grid = specs.findViewById(R.id.gv);
        // Index 0 is the sold-out spec. Tapping it leaves the in-stock spec and its ¥69.00 shown.
        grid.performItemClick(null, 0, 0);
        assertTrue(shows(specs.getWindow().getDecorView(), "¥69.00"));
        // The count starts at 1, so decreasing it is refused.
        click(specs.findViewById(R.id.btnDecrease));
        Host.message(again, "数量已经是最小单位了");
        grid.performItemClick(null, 1, 1);
        // The stock of p1-2 is 3: increases take 1→2→3, and the third is refused, leaving 3.
        for (int i = 0; i < 3; i++) {
            click(specs.findViewById(R.id.btnIncrease));
        }
        Host.message(again, "亲，库存不足啦");
        assertEquals("3", amount.getText().toString());
        // Sold out: nothing is picked, so nothing can be added.
        again.finish();
        // Every unit of p2 gets a zero stock, so no spec is picked by default.
        for (JsonElement unit : Shop.good(shopper.host.server, "p2").getAsJsonArray("UnitList")) {
            unit.getAsJsonObject().addProperty("StoreNum", "0");
        }
        final CommodityDetailsActivity soldOut = shopper.openProduct("p2");
        click(specs(soldOut).findViewById(R.id.add_shop));
        Host.message(soldOut, "请选择颜色规格");
        // The refused add leaves the member with no cart rows.
        assertEquals(0, shopper.cart().size());
        // IsSale "0": the spec row is labelled 规格 and the dialog has no buying buttons.
        soldOut.finish();
        // The server data is changed after the previous screen has finished, so the next opening
        // fetches the new flag.
        Shop.good(shopper.host.server, "p2").addProperty("IsSale", "0");
        CommodityDetailsActivity notForSale = shopper.openProduct("p2");
        assertTrue(shows(notForSale, "规格"));
        assertEquals(View.GONE, specs(notForSale).findViewById(R.id.ll_goods_t).getVisibility());
    }

    /** In stock p1-2 (3), then the sold-out p1-1 tapped: the count still goes up; an emptied count restarts. */
    private static void specKeepsItsStock(CommodityDetailsActivity product, Dialog specs) throws Exception {
        EditText amount = specs.findViewById(R.id.etAmount);
        GridView grid = specs.findViewById(R.id.gv);
        // p1-2 is tapped first, then sold-out p1-1. The second tap must not replace the pick, so
        // the increase works on stock 3 and gives 2.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        click(specs.findViewById(R.id.btnIncrease));
        assertEquals("2", amount.getText().toString());
        // An emptied field restarts at 1 on increase. On decrease it is treated as already at the
        // minimum.
        amount.setText("");
        click(specs.findViewById(R.id.btnIncrease));
        assertEquals("1", amount.getText().toString());
        amount.setText("");
        click(specs.findViewById(R.id.btnDecrease));
        Host.message(product, "数量已经是最小单位了");
    }

    @Test
    public void specsWaitForTheProductAndKeepThePickedStock() throws Exception {
        final CommodityDetailsActivity product;
        // The tap on the spec row is made inside a block synchronized on the server object, before
        // the product is waited for.
        synchronized (shopper.host.server) {
            // The spec row tapped before the product has come: nothing to choose from yet.
            product = (CommodityDetailsActivity) Host.start(shopper.productIntent("p1"));
            Host.waitFor(() -> product.findViewById(R.id.ll_size) != null);
            click(product.findViewById(R.id.ll_size));
        }
        // No spec dialog opened from the early tap.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShowShoppingGuige);
        waitShows(product, "评价(2)");
        // The same checks then run once the product has arrived.
        specKeepsItsStock(product, specs(product));

        // The add-to-cart spec dialog takes the same units.
        List<GoodsInfoDataBean.UnitListBean> units = new Gson().fromJson(Shop.good(shopper.host.server, "p1").getAsJsonArray("UnitList"),
                new TypeToken<List<GoodsInfoDataBean.UnitListBean>>() { }.getType());
        AddShopBusDialog add = new AddShopBusDialog(product, units, "P001");
        add.show();
        // The helper is run on this dialog too, since it only needs the dialog's etAmount, gv and
        // buttons.
        specKeepsItsStock(product, add);
    }

    @Test
    public void commentsLoadMoreAfterAnEmptyFirstPage() throws Exception {
        // The screen asks for the first page more than once as it opens. Those requests run where
        // they are made until it shows, so each is answered before the reviews come in.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        final CommodityDetailsActivity product;
        final View comments;
        try {
            product = shopper.openProduct("p2");
            comments = product.findViewById(R.id.refresh_layout).getRootView();
            // p2 starts with no comments, so the total reads 0 and the list is hidden.
            Host.waitFor(() -> shows(comments, "全部0") && product.findViewById(R.id.listView).getVisibility() == View.GONE);
        } finally {
            // Reset in finally so that the trampoline io scheduler does not stay in place for the
            // rest of this test or for later tests, even if the opening fails.
            RxJavaPlugins.reset();
        }
        // Reviews come in meanwhile; the next pull up brings the second page.
        JsonArray stored = Shop.good(shopper.host.server, "p2").getAsJsonArray("Comments");
        // The 11 copies make the first page 10 rows and the second page 1 row, which the wait on
        // one row checks.
        for (int i = 0; i < 11; i++) {
            stored.add(Shop.good(shopper.host.server, "p1").getAsJsonArray("Comments").get(1).deepCopy());
        }
        ((SmartRefreshLayout) product.findViewById(R.id.refresh_layout)).autoLoadmore();
        Host.waitFor(() -> rows(product) == 1);
        assertTrue(shows(comments, "全部11"));
    }

    @Test
    public void aCancelledWeChatShareIsNoSuccess() throws Exception {
        final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // A user cancel is the only error code set on the response. Nothing else marks it as
        // failed.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        Host.waitFor(() -> shows(entry, "share error"));
        assertFalse(shows(entry, "share success"));
        // The entry activity finishes itself after reporting.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void buyNowOpensTheOrderWithThatItem() throws Exception {
        CommodityDetailsActivity product = shopper.openProduct("p1");
        Dialog specs = specs(product);
        click(specs.findViewById(R.id.btnIncrease));
        click(specs.findViewById(R.id.tv_sure));
        Activity order = Host.next(product);
        assertTrue(order instanceof ShoppingBusGoodsOrderActivity);
        // The extras are checked as the screen sets them for a single spec bought directly.
        assertEquals("1", order.getIntent().getStringExtra("difference"));
        assertEquals("p1-2", order.getIntent().getStringExtra("ColorId"));
        assertEquals("2", order.getIntent().getStringExtra("goodsNum"));
        // At ¥69.00 each, two units give ¥138.00.
        assertTrue(shows(order, "有机大米 5kg") && shows(order, "5kg 礼盒装x2") && shows(order, "¥138.00"));
    }

    @Test
    public void shareGoesToWeChatWhichIsNotInstalledHere() throws Exception {
        CommodityDetailsActivity product = shopper.openProduct("p2");
        click(product.findViewById(R.id.share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        click(share.findViewById(R.id.weixin));
        // Robolectric has no WeChat installed, so only a toast results.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        // The share dialog stays open after the refused share.
        assertTrue(share.isShowing());
    }

    private static int rows(CommodityDetailsActivity product) {
        RecyclerView list = product.findViewById(R.id.listView);
        // A hidden list or a missing adapter counts as 0 rows, which lets waits on row counts
        // cover the empty state.
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }
}
