/*
 * Robolectric tests of the buyer's order logistics and order notices. Each test starts from orders
 * that the inherited buyer fixture creates on its server. The first test follows
 * MineOrderActivity's 查看物流 button into CheckLogisticsActivity and feeds courier steps through
 * Orders.track. The second opens both logistics screens for an order with nothing sent. The third
 * goes from MainActivity's tab 1 through the other notices list to OrderNotifyDetailActivity, then
 * rewrites the order's Status on the server before each tap to check which detail screen the
 * notice's button starts.
 */
package com.ralrolin.safebird.orders;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.bean.Message;
import com.ralrolin.safebird.activity.notify.OrderNotifyDetailActivity;
import com.ralrolin.safebird.b2b.activity.CheckLogistics2Activity;
import com.ralrolin.safebird.b2b.activity.CheckLogisticsActivity;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.b2b.activity.OrderCancelDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderDaiPayDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity2;
import com.ralrolin.safebird.b2b.activity.OrderWait3DetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderWaitDetailsActivity;
import com.ralrolin.server.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.ralrolin.safebird.orders.Buyer.click;
import static com.ralrolin.safebird.orders.Buyer.shows;
import static com.ralrolin.safebird.orders.Buyer.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogisticsNoticesTest extends Buyer.Tests {

    /** The order's shipment from the list's 查看物流: company, number, state and every courier step. */
    @Test
    public void orderLogisticsShowStateAndSteps() throws Exception {
        String id = buyer.shipped();
        // The two steps use states "0" and "5". The heading awaited below, 同城派送中, is labels[5] in
        // the table further down, so it follows the later state.
        Orders.track(buyer.server, id, "1", "0", "快件已到达深圳转运中心");
        Orders.track(buyer.server, id, "1", "5", "深圳南山派送中");
        Activity list = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        // The row is awaited before clicking because the list fills only after loading; until then
        // there is no check_logistics button to find.
        Host.waitFor(() -> Buyer.rowTexts(list, 0).contains("等待确认收货"));
        click(Buyer.row(list, 0).findViewById(R.id.check_logistics));
        Activity logistics = Host.next(list);
        assertEquals(CheckLogisticsActivity.class, logistics.getClass());
        waitShows(logistics, "同城派送中");
        // Each text is asserted on its own with the text as the message, so a failure names the
        // string that is missing.
        for (String text : new String[]{"SF1001", "顺丰速运", "1件", "深圳南山派送中", "快件已到达深圳转运中心", "商家已发货，顺丰速运 已揽收"}) {
            assertTrue(text, shows(logistics, text));
        }

        // Each Kuaidi100 state has its label.
        String[] labels = {"在途中", "已揽收", "疑难", "已签收", "退签", "同城派送中", "退回", "转单"};
        // The loop index is both the state sent and the index into labels, so labels must stay in
        // state order. For example, state 3 sends "第3步" and expects labels[3], "已签收". Each pass
        // opens a new screen through Buyer.open.
        for (int state = 0; state < labels.length; state++) {
            Orders.track(buyer.server, id, "1", "" + state, "第" + state + "步");
            waitShows(Buyer.open(CheckLogisticsActivity.class, id), labels[state]);
        }
    }

    /** Nothing sent yet (the order not shipped, no return on its way): the empty look. */
    @Test
    public void noShipmentShowsEmpty() throws Exception {
        String id = buyer.paid();
        // The same order is opened on both screens, and each must show the empty view with ll
        // hidden.
        for (Class<? extends Activity> screen : Arrays.asList(CheckLogisticsActivity.class, CheckLogistics2Activity.class)) {
            final Activity logistics = Buyer.open(screen, id);
            // This waits rather than asserting at once, since the empty view appears only after
            // the screen's load.
            Host.waitFor(() -> logistics.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, logistics.findViewById(R.id.ll).getVisibility());
        }
    }

    /** News → other notices → the order notice → the screen of the order's Status as it is now. */
    @Test
    public void orderNoticeOpensTheScreenOfTheOrdersStatus() throws Exception {
        String id = buyer.paid();
        // This shipment's courier and number are what the notice text asserted below must contain.
        Orders.ship(buyer.server, id, "中通快递", "ZT3003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        click(main.findViewById(R.id.news_other_notice_layout));
        final ListView notices = main.findViewById(R.id.listView);
        // The system messages' list comes first; the order's notice is on the other notices' list.
        final int[] row = {-1};
        // The scan is retried until the adapter exists and holds a Message.InfoListBean with this
        // order id. If several rows match, the last one wins.
        Host.waitFor(() -> {
            for (int i = 0; notices.getAdapter() != null && i < notices.getAdapter().getCount(); i++) {
                if (id.equals(((Message.InfoListBean) notices.getAdapter().getItem(i)).getOrderid())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // performItemClick needs a row view, so the adapter builds one for the found position, and
        // that position also serves as the item id.
        notices.performItemClick(notices.getAdapter().getView(row[0], null, notices), row[0], row[0]);
        Activity notice = Host.next(main);
        assertEquals(OrderNotifyDetailActivity.class, notice.getClass());
        assertTrue(shows(notice, "订单已发货") && shows(notice, "您的订单已由中通快递发出，快递单号 ZT3003"));

        // This list pairs index by index with screens: "3" goes to OrderWait3DetailsActivity, "1"
        // to OrderDaiPayDetailsActivity, and both "4" and "7" to OrderCancelDetailsActivity. The
        // two lists must keep the same length and order.
        List<String> statuses = Arrays.asList("3", "1", "2", "4", "6", "7", "8");
        List<Class<?>> screens = Arrays.asList(OrderWait3DetailsActivity.class, OrderDaiPayDetailsActivity.class,
                OrderWaitDetailsActivity.class, OrderCancelDetailsActivity.class, OrderSucceedDetailsActivity.class,
                OrderCancelDetailsActivity.class, OrderSucceedDetailsActivity2.class);
        for (int i = 0; i < statuses.size(); i++) {
            // The Status is rewritten on the server's order before each tap, so each pass checks
            // the screen for that value and not for the status the notice was opened with.
            buyer.order(id).addProperty("Status", statuses.get(i));
            click(notice.findViewById(R.id.order_notify_detail_to_business_info));
            // A fresh effectively final copy is made so the lambda below can capture it.
            Activity from = notice;
            Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            // getNextStartedActivity removes the intent that peekNextStartedActivity only looked
            // at, so the queue is empty again for the next pass's wait.
            assertEquals(screens.get(i).getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
