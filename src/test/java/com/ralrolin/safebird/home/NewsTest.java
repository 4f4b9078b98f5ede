/*
 * Checks the News tab, which is bottom-bar tab 1 of MainActivity. The tests cover which notices a
 * guest or a member gets, paging through SmartRefreshLayout, switching between the system,
 * property and other lists, and the detail screen each tapped notice starts. They add notices to
 * the server's messages array, sign in through Steps where needed, and poll the single ListView,
 * whose adapter contents change as each list loads. The helpers read items as Message.InfoListBean
 * and turn a tap into the intent the main screen starts.
 */
package com.ralrolin.safebird.home;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.activity.notify.NotifyDetailActivity;
import com.ralrolin.safebird.activity.notify.OrderNotifyDetailActivity;
import com.ralrolin.safebird.bean.Message;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The News tab: system, property and other notices, their pages and their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private Host host;

    @Before
    public void startServer() throws Exception {
        host = new Host();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    private static MainActivity newsTab() {
        MainActivity main = Steps.main();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        return main;
    }

    private static String title(ListView list, int position) {
        // The adapter must hold Message.InfoListBean items, or this cast fails.
        return ((Message.InfoListBean) list.getAdapter().getItem(position)).getTitle();
    }

    private static Intent tap(MainActivity main, ListView list, int position) {
        // The clicked view is passed as null and the position doubles as the id.
        list.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void memberPagesThroughNoticesAndOpensTheirDetails() throws Exception {
        // Eleven added system notices plus the one the server already holds make twelve: a first
        // page of ten, then two more after loading more. Only the last, numbered 11, has style 7.
        for (int i = 1; i <= 11; i++) {
            Steps.addMessage(host, Steps.message("2", "系统通知" + i, i == 11 ? "7" : "1"));
        }
        Steps.signIn(host, "13800000001");
        MainActivity main = newsTab();
        ListView list = main.findViewById(R.id.listView);
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // The server's own notice stays at index 0, ahead of the added ones.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("系统升级通知", title(list, 0));

        refresh.autoLoadmore();
        // Waiting for isLoading to turn false as well lets the load end before the next gesture.
        Host.waitFor(() -> list.getAdapter().getCount() == 12 && !refresh.isLoading());
        // A system notice of style 7 is about an order: the order screen, without its button.
        Intent order = tap(main, list, 11);
        assertEquals(OrderNotifyDetailActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("goneBtn", false));
        OrderNotifyDetailActivity orderScreen = (OrderNotifyDetailActivity) Host.start(order);
        assertTrue(Steps.shows(orderScreen, "系统通知11"));
        assertEquals(View.GONE, orderScreen.findViewById(R.id.order_notify_detail_to_business_info).getVisibility());

        refresh.autoRefresh();
        // Refreshing reloads from the first page, so the list drops back from twelve items to ten.
        Host.waitFor(() -> list.getAdapter().getCount() == 10 && !refresh.isRefreshing());

        main.findViewById(R.id.news_property_notice_layout).performClick();
        // Each notice layout reloads the same ListView with another list; checking the title as
        // well as the count confirms that the swap has happened.
        Host.waitFor(() -> list.getAdapter().getCount() == 1 && "停水通知".equals(title(list, 0)));
        Intent notice = tap(main, list, 0);
        assertEquals(NotifyDetailActivity.class.getName(), notice.getComponent().getClassName());
        // A property notice hands its HTML body to NotifyDetailActivity in the content extra.
        assertEquals("<p>因管道检修，周三上午停水。</p>", notice.getStringExtra("content"));
        assertTrue(Steps.shows(Host.start(notice), "停水通知"));

        main.findViewById(R.id.news_other_notice_layout).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 1 && "订单已发货".equals(title(list, 0)));
        order = tap(main, list, 0);
        assertEquals(OrderNotifyDetailActivity.class.getName(), order.getComponent().getClassName());
        // Other notices go to the order screen by their id, and without goneBtn its business-info
        // button stays visible.
        assertEquals("o-notice-1", order.getStringExtra("id"));
        orderScreen = (OrderNotifyDetailActivity) Host.start(order);
        assertTrue(Steps.shows(orderScreen, "您购买的有机大米已发货，请注意查收。"));
        assertEquals(View.VISIBLE, orderScreen.findViewById(R.id.order_notify_detail_to_business_info).getVisibility());
    }

    @Test
    public void guestSeesSystemNoticesOnlyAndIsSentToLogIn() throws Exception {
        // A Mobile field ties the notice to one member, so the guest's list must still hold only
        // the server's system notice.
        JsonObject personal = Steps.message("2", "您的门禁卡已启用", "1");
        personal.addProperty("Mobile", "13800000001");
        Steps.addMessage(host, personal);
        MainActivity main = newsTab();
        ListView list = main.findViewById(R.id.listView);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("系统升级通知", title(list, 0));

        main.findViewById(R.id.news_property_notice_layout).performClick();
        // For a guest, the property list leads to LoginActivity with action nothing, and a message
        // says that login is needed.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("nothing", login.getStringExtra("action"));
        Host.waitFor(() -> Steps.shows(main, "登录后才能使用此功能"));
    }

    @Test
    public void anEmptyTabShowsTheEmptyImage() throws Exception {
        // This member has no other notices on the server, so that list comes back empty.
        Steps.signIn(host, "13800000002");
        MainActivity main = newsTab();
        ListView list = main.findViewById(R.id.listView);
        // The switch is made only after the system list has loaded.
        Host.waitFor(() -> list.getAdapter() != null);
        main.findViewById(R.id.news_other_notice_layout).performClick();
        Host.waitFor(() -> main.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // The empty image replaces the list: the image shows and the ListView is hidden.
        assertFalse(list.isShown());
    }
}
