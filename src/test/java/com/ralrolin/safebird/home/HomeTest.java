/*
 * Drives the home tab of MainActivity against the server that Host starts before each test and
 * stops after it. Each test seeds or reads the server's JSON under a lock on host.server and
 * builds the screen through Steps. It then polls with Host.waitFor until the screen's asynchronous
 * loads have landed, and checks the shown texts and the intents that taps start.
 */
package com.ralrolin.safebird.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.login.WebActivity;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: its notice, banner and recommended goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Host host;

    @Before
    public void startServer() throws Exception {
        host = new Host();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    @Test
    public void noticeShowsTheFirstMessageForGuestOrMemberAndLeadsToNews() throws Exception {
        // A system notice for one member only, listed first.
        JsonArray messages = new JsonArray();
        // The member-only notice goes in first and the server's own messages are appended after
        // it, so the replacement array lists it at index 0.
        messages.add(Steps.message("2", "快递已到驿站", "1"));
        messages.get(0).getAsJsonObject().addProperty("Mobile", "13800000001");
        // Reading the seeded array and putting the new one in its place happen under one lock on
        // the server, so other holders of that lock never see the list half-built.
        synchronized (host.server) {
            messages.addAll(host.server.data.getAsJsonArray("messages"));
            host.server.data.add("messages", messages);
        }
        // The screen is built before any sign-in, so it must skip the member-only entry and show
        // the server's system notice.
        MainActivity guest = Steps.main();
        TextView guestTitle = guest.findViewById(R.id.home_fragment_news_title);
        Host.waitFor(() -> "系统升级通知".equals(guestTitle.getText().toString()));
        assertEquals("今晚 23:00 系统维护一小时",
                ((TextView) guest.findViewById(R.id.home_fragment_news_content)).getText().toString());

        Steps.signIn(host, "13800000001");
        // A fresh screen is built after signIn, so its load runs with the stored login and now
        // gets the member's notice first.
        MainActivity member = Steps.main();
        TextView memberTitle = member.findViewById(R.id.home_fragment_news_title);
        Host.waitFor(() -> "快递已到驿站".equals(memberTitle.getText().toString()));

        member.findViewById(R.id.home_to_news).performClick();
        assertEquals(1, ((ViewPager) member.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void bannerShowsTheAdvertsAndOpensTheTappedOne() throws Exception {
        MainActivity main = Steps.main();
        LinearLayout dots = main.findViewById(R.id.door_lock_manager_dot_layout);
        // Two indicator dots mean both adverts have arrived; the banner's pager still needs its
        // own wait until both pages are attached as children.
        Host.waitFor(() -> dots.getChildCount() == 2);
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenitenBanner)).getChildAt(0);
        Host.waitFor(() -> pages.getChildCount() == 2);

        pages.getChildAt(1).performClick();
        WebActivity web = (WebActivity) Host.next(main);
        assertEquals("安全出行", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The advert body reaches the WebView as HTML data passed to loadDataWithBaseURL.
        assertEquals("<p>摇一摇即可开门。</p>",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void recommendedGoodsOpenTheProductScreen() throws Exception {
        MainActivity main = Steps.main();
        GridView grid = main.findViewById(R.id.home_grid);
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // getView with no recycled view builds the row for position 1 afresh, whatever rows the
        // grid has laid out.
        assertEquals("家用净水器", ((TextView) grid.getAdapter().getView(1, null, grid)
                .findViewById(R.id.recommend_goods_item_name)).getText().toString());

        // Position 1 with id 1 is the second product, whose fields must all reach
        // CommodityDetailsActivity as extras.
        grid.performItemClick(null, 1, 1);
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p2", product.getStringExtra("ProId"));
        assertEquals("家用净水器", product.getStringExtra("name"));
        assertEquals("399.00", product.getStringExtra("price"));
        assertEquals(host.server.fileUrl("goods2.png"), product.getStringExtra("ImgUrl"));
        // Starting the product screen from the captured intent checks that it can be created from
        // exactly these extras.
        Host.start(product);
    }
}
