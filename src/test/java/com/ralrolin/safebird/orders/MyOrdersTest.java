/*
 * Robolectric tests of My orders (MineOrderActivity), reached from MainActivity's tab 2 through
 * the my_order entry. They seed orders through the buyer fixture, then check the tab counters, the
 * list's paging and status tabs, and which detail screen each row starts. The rows and text
 * helpers give the waits values they can poll.
 */
package com.ralrolin.safebird.orders;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.b2b.activity.OrderCancelDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderDaiPayDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity2;
import com.ralrolin.safebird.b2b.activity.OrderWait3DetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderWaitDetailsActivity;
import com.ralrolin.server.Orders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends Buyer.Tests {

    /**
     * Selecting tab 2 and tapping my_order is the route under test. The cast fails if the next
     * started activity is not MineOrderActivity.
     */
    private MineOrderActivity openFromMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        main.findViewById(R.id.my_order).performClick();
        return (MineOrderActivity) Host.next(main);
    }

    /**
     * Returns 0 while no adapter is set, so polling before the first load yields false instead of
     * throwing.
     */
    private static int rows(Activity list) {
        ListView listView = list.findViewById(R.id.listView);
        return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersTabsCountsAndMorePages() throws Exception {
        // Eleven unpaid orders are more than the 10 rows of the first page, which leaves a second
        // page for autoLoadmore.
        for (int i = 0; i < 11; i++) {
            buyer.unpaid("p2", "p2-1", 1);
        }
        buyer.paid();
        buyer.shipped();
        buyer.completed();
        final MineOrderActivity orders = openFromMine();
        // The expected counters are dai_fu_count 11 for the unpaid orders, dai_shou_count 2 for
        // the orders from paid() and shipped(), and dai_ping_count 1 for the one from completed().
        // The first page must show 10 rows.
        Host.waitFor(() -> text(orders, R.id.dai_fu_count).equals("11") && text(orders, R.id.dai_shou_count).equals("2")
                && text(orders, R.id.dai_ping_count).equals("1") && rows(orders) == 10);
        ((SmartRefreshLayout) orders.findViewById(R.id.refresh_layout)).autoLoadmore();
        // The total is 11 + 1 + 1 + 1 = 14 orders, so loading more adds the remaining 4 rows.
        Host.waitFor(() -> rows(orders) == 14);

        orders.findViewById(R.id.rl_take_goods).performClick();
        // The rl_take_goods tab shows two rows, the first with 等待确认收货 and the second with 等待商家发货.
        Host.waitFor(() -> rows(orders) == 2);
        assertTrue(Buyer.rowTexts(orders, 0).contains("等待确认收货") && Buyer.rowTexts(orders, 1).contains("等待商家发货"));
        orders.findViewById(R.id.rl_dai_evaluate).performClick();
        Host.waitFor(() -> rows(orders) == 1);
        orders.findViewById(R.id.rl_dai_pay).performClick();
        // The rl_dai_pay tab shows 10 rows for 11 unpaid orders, the same page size as the full
        // list.
        Host.waitFor(() -> rows(orders) == 10);
    }

    /** A row opens the detail screen of its Status (1, 2, 3, 4, 6, 7, 8). */
    @Test
    public void rowOpensTheScreenOfItsStatus() throws Exception {
        buyer.unpaid("p2", "p2-1", 1);
        String cancelled = buyer.unpaid("p2", "p2-1", 1);
        buyer.call("cancelOrder", "OrderId", cancelled);
        buyer.paid();
        buyer.shipped();
        buyer.completed();
        String refunded = buyer.paid();
        buyer.call("commit", "OrderId", refunded, "TypeId", "1", "Content", "不想要了", "ListImg", "");
        Orders.agree(buyer.server, refunded);
        // Writing Status "8" straight onto a completed order's server record is how this test gets
        // that status.
        buyer.order(buyer.completed()).addProperty("Status", "8");

        final MineOrderActivity orders = openFromMine();
        // There are 7 rows, one for each order created above.
        Host.waitFor(() -> rows(orders) == 7);
        ListView listView = orders.findViewById(R.id.listView);
        // Rows run newest first: row 0 is the last completed order, now Status "8", and row 6 is
        // the first unpaid order. The screens match the Status-to-screen pairs used in the notices
        // test.
        List<Class<?>> screens = Arrays.asList(OrderSucceedDetailsActivity2.class, OrderCancelDetailsActivity.class,
                OrderSucceedDetailsActivity.class, OrderWait3DetailsActivity.class, OrderWaitDetailsActivity.class,
                OrderCancelDetailsActivity.class, OrderDaiPayDetailsActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            // getNextStartedActivity removes each intent it returns, so every pass reads the
            // intent of its own click.
            listView.performItemClick(Buyer.row(orders, i), i, i);
            assertEquals(screens.get(i).getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
