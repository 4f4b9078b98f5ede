/*
 * Drives the buyer's order screens under Robolectric, with one test per order state: unpaid,
 * listed, cancelled, completed, completed with its data gone, and shipped. Each test makes its
 * order through the inherited buyer, opens the matching details activity or the order list, and
 * clicks its buttons. It then checks both the screen and what the server recorded: the order's
 * status, product stock and the member's cart. All of these live in shared server state, so the
 * steps in a test build on each other and must keep their order.
 */
package com.ralrolin.safebird.orders;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.b2b.activity.AffirmTakeGoodsActivity;
import com.ralrolin.safebird.b2b.activity.AffirmTakeGoodsSucceedActivity;
import com.ralrolin.safebird.b2b.activity.ApplyforRefundActivity;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.b2b.activity.OrderCancelDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderDaiPayDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity2;
import com.ralrolin.safebird.b2b.activity.OrderWait3DetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderWaitDetailsActivity;
import com.ralrolin.safebird.b2b.activity.PayMoneyActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusActivity;
import com.ralrolin.server.Orders;
import com.ralrolin.server.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralrolin.safebird.orders.Buyer.shows;
import static com.ralrolin.safebird.orders.Buyer.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends Buyer.Tests {

    /**
     * Reads StoreNum of the second entry in product p1's UnitList as a string, so the stock checks
     * compare text; in the first test it goes from 3 to 1 for an order of 2, and back to 3 on
     * cancel.
     */
    private String stock() {
        return Shop.good(buyer.server, "p1").getAsJsonArray("UnitList").get(1).getAsJsonObject().get("StoreNum").getAsString();
    }

    /** Awaiting payment: the order, pay (PayMoneyActivity), cancel (the goods go back to stock). */
    @Test
    public void unpaidOrderPaysOrCancels() throws Exception {
        // Creating the unpaid order of two p1-2 units already takes them from stock, before any
        // payment.
        String id = buyer.unpaid("p1", "p1-2", 2);
        assertEquals("1", stock());
        Activity details = Buyer.open(OrderDaiPayDetailsActivity.class, id);
        waitShows(details, "¥138.00");
        assertTrue(shows(details, "广东省深圳市南山区平安小区1栋301") && shows(details, "共2件商品") && shows(details, "5kg 礼盒装x2"));

        // Paying is checked before cancelling because the cancel finishes this screen;
        // getNextStartedActivity only reads the intent the click started, which must carry the
        // order id.
        Buyer.click(details.findViewById(R.id.pay_money));
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("id"));

        Buyer.click(details.findViewById(R.id.cancel_order));
        Buyer.confirmDialog();
        Host.waitFor(details::isFinishing);
        // After the confirmed cancel the server holds status "4" and the two units are back in
        // stock.
        assertEquals("4", buyer.status(id));
        assertEquals("3", stock());
    }

    /** From the list: cancel (CancelOrderDialog), delete (DeleteOrderDialog), buy again (into the cart). */
    @Test
    public void listCancelsDeletesAndBuysAgain() throws Exception {
        String id = buyer.unpaid("p1", "p1-2", 2);
        // setup() runs the list through its lifecycle so its first load starts; row 0 is the order
        // just made.
        final Activity list = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        Host.waitFor(() -> Buyer.rowTexts(list, 0).contains("等待付款"));
        Buyer.click(Buyer.row(list, 0).findViewById(R.id.cancel_order));
        Buyer.confirmDialog();
        Host.waitFor(() -> Buyer.rowTexts(list, 0).contains("交易关闭"));
        assertEquals("4", buyer.status(id));

        // Buying again copies the closed order's colour and quantity into the member's cart and
        // opens the cart screen: one line of p1-2 with OrderNum 2.
        Buyer.click(Buyer.row(list, 0).findViewById(R.id.again_buy));
        assertEquals(ShoppingBusActivity.class, Host.next(list).getClass());
        assertEquals("p1-2", buyer.member.getAsJsonArray("Cart").get(0).getAsJsonObject().get("ColorId").getAsString());
        assertEquals("2", buyer.member.getAsJsonArray("Cart").get(0).getAsJsonObject().get("OrderNum").getAsString());
        // Two more than in stock: refused, nothing more in the cart.
        Buyer.click(Buyer.row(list, 0).findViewById(R.id.again_buy));
        // With 2 in the cart and 3 in stock, another 2 would make 4, so the app shows the stock
        // message and the line keeps OrderNum 2.
        Host.message(list, "亲，库存不足啦");
        assertEquals("2", buyer.member.getAsJsonArray("Cart").get(0).getAsJsonObject().get("OrderNum").getAsString());

        Buyer.click(Buyer.row(list, 0).findViewById(R.id.delete_order));
        Buyer.confirmDialog();
        Host.waitFor(() -> list.findViewById(R.id.empty).getVisibility() == android.view.View.VISIBLE);
        assertNull(buyer.order(id));
    }

    /** Cancelled: delete, buy again; closing and deleting only go with their statuses. */
    @Test
    public void cancelledOrderDeletesOrBuysAgainOnlyClosedOnesGo() throws Exception {
        // A paid order made first, for the cancel and delete refusals further down.
        String paid = buyer.paid();
        String id = buyer.unpaid("p2", "p2-1", 3);
        // The cancel goes straight to the server, so the details screen opens on an order already
        // cancelled.
        buyer.call("cancelOrder", "OrderId", id);
        Activity details = Buyer.open(OrderCancelDetailsActivity.class, id);
        waitShows(details, "已取消");
        Buyer.click(details.findViewById(R.id.again_bug));
        assertEquals(ShoppingBusActivity.class, Host.next(details).getClass());
        // The cart line takes the cancelled order's quantity of 3.
        assertEquals("3", buyer.member.getAsJsonArray("Cart").get(0).getAsJsonObject().get("OrderNum").getAsString());
        Buyer.click(details.findViewById(R.id.delete_order));
        Buyer.confirmDialog();
        Host.waitFor(details::isFinishing);
        assertNull(buyer.order(id));

        Activity paidDetails = Buyer.open(OrderWaitDetailsActivity.class, paid);
        waitShows(paidDetails, "账户余额");
        // For a paid order the server refuses both calls and the status stays "2"; a refund
        // request is still offered from its screen.
        buyer.refused("cancelOrder", "OrderId", paid);
        buyer.refused("deleteOrder", "OrderId", paid);
        assertEquals("2", buyer.status(paid));
        Buyer.click(paidDetails.findViewById(R.id.apply_refund));
        assertEquals(ApplyforRefundActivity.class, Host.next(paidDetails).getClass());
    }

    /** Completed as Status "8": the latest courier step, the invoice to ask for, buy again. */
    @Test
    public void completedOrderOfStatus8() throws Exception {
        String id = buyer.completed();
        // The status is rewritten in the member's data before opening, so the screen loads this
        // order as status "8".
        buyer.order(id).addProperty("Status", "8");
        Activity details = Buyer.open(OrderSucceedDetailsActivity2.class, id);
        waitShows(details, "已签收，签收人：王业主");
        waitShows(details, "共1件商品");
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.blag_invoice).getVisibility());
        Buyer.click(details.findViewById(R.id.again_bug));
        assertEquals(ShoppingBusActivity.class, Host.next(details).getClass());
    }

    /** Completed, its details not loaded (the order gone meanwhile): buying again does nothing. */
    @Test
    public void buyAgainWithoutTheOrderLoaded() throws Exception {
        String id = buyer.completed();
        final Activity list = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        Host.waitFor(() -> Buyer.rowTexts(list, 0).contains("交易成功"));
        // The order is removed after the list has shown its row, so the row still opens a details
        // screen but its load fails.
        buyer.member.getAsJsonArray("Orders").remove(buyer.order(id));
        Activity details = Buyer.details(list, 0);
        // A completed row opens OrderSucceedDetailsActivity, not the status "8" variant.
        assertEquals(OrderSucceedDetailsActivity.class, details.getClass());
        Host.message(details, "订单不存在");
        Buyer.click(details.findViewById(R.id.again_bug));
        // With no order loaded, the buy-again click starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /** Shipped: the latest courier step, then receipt with the transaction password. */
    @Test
    public void shippedOrderShowsLogisticsAndConfirmsReceipt() throws Exception {
        String id = buyer.shipped();
        // Adds a courier step on the server; the details show its text as the latest step.
        Orders.track(buyer.server, id, "1", "5", "深圳南山派送中");
        Activity details = Buyer.open(OrderWait3DetailsActivity.class, id);
        waitShows(details, "深圳南山派送中");
        waitShows(details, "还剩10天自动确认");

        Buyer.click(details.findViewById(R.id.affirm_goods));
        final Activity affirm = Host.next(details);
        assertEquals(AffirmTakeGoodsActivity.class, affirm.getClass());
        TextView code = affirm.findViewById(R.id.et);
        // A wrong code shows the password error and leaves the status at "3".
        code.setText("654321");
        Host.message(affirm, "交易密码错误");
        assertEquals("3", buyer.status(id));
        code.setText("");
        // The right code confirms receipt with no submit click here, opens the success screen and
        // moves the status to "6".
        code.setText(Buyer.PASSWORD);
        assertEquals(AffirmTakeGoodsSucceedActivity.class, Host.next(affirm).getClass());
        assertEquals("6", buyer.status(id));

        // Without a transaction password, confirming receipt first sets one.
        String other = buyer.shipped();
        // With DealPassWord removed from the member, the confirm click starts the transaction
        // password screen.
        buyer.member.remove("DealPassWord");
        Activity otherDetails = Buyer.open(OrderWait3DetailsActivity.class, other);
        waitShows(otherDetails, "共1件商品");
        Buyer.click(otherDetails.findViewById(R.id.affirm_goods));
        assertEquals(TransactionPasswordActivity.class.getName(),
                Host.started(otherDetails).getComponent().getClassName());
    }
}
