package com.ralrolin.safebird.shop;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.server.Shop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.ralrolin.safebird.shop.Shopper.shows;
import static com.ralrolin.safebird.shop.Shopper.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    private Shopper shopper;

    @Before
    public void start() throws Exception {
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
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return (CommodityDetailsActivity) Host.next(main);
    }

    /** The page the detail tab shows. */
    private static String visibleHtml(CommodityDetailsActivity product) {
        ViewGroup content = product.findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View page = content.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE && page.findViewById(R.id.web_view) != null) {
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
        assertTrue(shows(screen, "50%"));
        assertTrue(shows(screen, "米很香，会回购"));
        ViewGroup banner = product.findViewById(R.id.mViewPager);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // 详情: overview, then parameters and packaging.
        product.mVpContent.setCurrentItem(1);
        final Fragment detail = product.getSupportFragmentManager().getFragments().get(1);
        Host.waitFor(() -> visibleHtml(product).contains("五常稻花香"));
        detail.getView().findViewById(R.id.parameter).performClick();
        Host.waitFor(() -> visibleHtml(product).contains("产地：黑龙江五常<br/>净含量：5kg"));
        detail.getView().findViewById(R.id.after_sale).performClick();
        Host.waitFor(() -> visibleHtml(product).contains("7天无理由退换"));

        // 评价: the counts, one filter, and more pages.
        JsonArray stored = Shop.good(shopper.host.server, "p1").getAsJsonArray("Comments");
        for (int i = 0; i < 10; i++) {
            stored.add(stored.get(1).deepCopy());
        }
        product.findViewById(R.id.ll_pingjia).performClick();
        assertEquals(2, product.mVpContent.getCurrentItem());
        final View comments = product.findViewById(R.id.refresh_layout).getRootView();
        ((SmartRefreshLayout) product.findViewById(R.id.refresh_layout)).autoRefresh();
        Host.waitFor(() -> shows(comments, "全部12") && rows(product) == 10);
        assertTrue(shows(comments, "好评1") && shows(comments, "中评11") && shows(comments, "差评0")
                && shows(comments, "有图1") && shows(comments, "追加评论1") && shows(comments, "8%"));
        ((SmartRefreshLayout) product.findViewById(R.id.refresh_layout)).autoLoadmore();
        Host.waitFor(() -> rows(product) == 12);
        product.findViewById(R.id.add_pingjia).performClick();
        Host.waitFor(() -> rows(product) == 1);
        assertTrue(shows(comments, "吃了一周，依然满意"));
    }

    private static int rows(CommodityDetailsActivity product) {
        RecyclerView list = product.findViewById(R.id.listView);
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }
}
