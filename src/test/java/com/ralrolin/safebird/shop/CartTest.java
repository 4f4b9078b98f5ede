/*
 * Robolectric tests of the cart screen ShoppingBusActivity for a Shopper whose server cart holds
 * two rows, c1 (p1, quantity 1) and c2 (p2, quantity 2). They check totals and counts as rows are
 * selected, quantities stored on the server, deletion in edit mode, the extras sent to checkout,
 * the refusals for empty actions, opening a product, and a tap made while the list reloads after a
 * delete. That last check holds the server's monitor. Each test gets a new Shopper in start, whose
 * host stop ends.
 */
package com.ralrolin.safebird.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusGoodsOrderActivity;
import com.ralrolin.safebird.b2b.bean.ShoppingBusBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.ralrolin.safebird.shop.Shopper.click;
import static com.ralrolin.safebird.shop.Shopper.shows;
import static com.ralrolin.safebird.shop.Shopper.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private Shopper shopper;

    @Before
    public void start() throws Exception {
        shopper = new Shopper("13800000001");
        // The row prices follow from the totals below: c1 at 69.00 × 1 and c2 at 399.00 × 2 add up
        // to 867.00.
        shopper.addToCart("c1", "p1", "p1-2", 1).addToCart("c2", "p2", "p2-1", 2);
    }

    @After
    public void stop() {
        // Runs after every test, failed ones included, so no host outlives its test.
        shopper.host.stop();
    }

    /**
     * getChildAt counts laid-out children, so it returns null for a position that has no view.
     */
    private static View row(ShoppingBusActivity cart, int position) {
        return ((ListView) cart.findViewById(R.id.mRecyclerView)).getChildAt(position);
    }

    /**
     * Scans the server's cart for the row with this ID. It returns null when there is none, so a
     * caller's get then throws.
     */
    private JsonObject stored(String id) {
        for (int i = 0; i < shopper.cart().size(); i++) {
            if (id.equals(shopper.cart().get(i).getAsJsonObject().get("ID").getAsString())) {
                return shopper.cart().get(i).getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void cartCountsSelectsDeletesAndChecksOut() throws Exception {
        final ShoppingBusActivity cart = shopper.openCart(2);
        assertTrue(shows(cart, "有机大米 5kg") && shows(cart, "家用净水器") && shows(cart, "¥399.00"));
        // Plus and minus go to the server; the total follows the selected rows.
        click(row(cart, 0).findViewById(R.id.single_checkBox));
        // With only row 0 selected, the total is 69.00 × 1.
        waitShows(cart, "¥69.00");
        click(row(cart, 0).findViewById(R.id.btnIncrease));
        // One more unit makes 69.00 × 2 = 138.00, and the server must hold OrderNum "2".
        waitShows(cart, "¥138.00");
        assertEquals("2", stored("c1").get("OrderNum").getAsString());
        click(row(cart, 0).findViewById(R.id.btnDecrease));
        // The quantity field is polled because the decrease waits for the server before the row
        // updates.
        Host.waitFor(() -> "1".equals(((TextView) row(cart, 0).findViewById(R.id.etAmount)).getText().toString()));
        assertEquals("1", stored("c1").get("OrderNum").getAsString());
        assertTrue(shows(cart, "去结算(1)"));
        click(cart.findViewById(R.id.all_checkBox));
        // Selecting all gives 69.00 + 399.00 × 2 = 867.00 across two rows.
        assertTrue(shows(cart, "¥867.00") && shows(cart, "去结算(2)") && shows(cart, "已选2个商品"));

        // Edit mode deletes the selected rows.
        click(cart.findViewById(R.id.all_checkBox));
        // All rows were cleared first, so only the row 1 tick below is selected for deletion.
        click(cart.findViewById(R.id.tv_edit));
        assertTrue(shows(cart, "完成") && shows(cart, "删除"));
        click(row(cart, 1).findViewById(R.id.single_checkBox));
        click(cart.findViewById(R.id.delete));
        final ListView list = cart.findViewById(R.id.mRecyclerView);
        // The list must drop to one child, and the server must keep only c1.
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, shopper.cart().size());
        assertEquals("c1", shopper.cart().get(0).getAsJsonObject().get("ID").getAsString());
        click(cart.findViewById(R.id.tv_edit));
        // Leaving edit mode with nothing selected shows a total of ¥0.00 and 去结算(0).
        assertTrue(shows(cart, "¥0.00") && shows(cart, "去结算(0)"));

        // Checkout takes the selected rows to the confirm-order screen.
        click(row(cart, 0).findViewById(R.id.single_checkBox));
        click(cart.findViewById(R.id.go_pay));
        Activity order = Host.next(cart);
        assertTrue(order instanceof ShoppingBusGoodsOrderActivity);
        // The extras carry "difference" "2" and totalPrice "69.00" for the single selected row.
        assertEquals("2", order.getIntent().getStringExtra("difference"));
        assertEquals("69.00", order.getIntent().getStringExtra("totalPrice"));
        @SuppressWarnings("unchecked")
        ArrayList<ShoppingBusBean> payList = (ArrayList<ShoppingBusBean>) order.getIntent().getSerializableExtra("payList");
        assertEquals(1, payList.size());
        assertEquals("c1", payList.get(0).getId());
    }

    @Test
    public void cartRefusesBelowOneNothingSelectedAndOpensTheProduct() throws Exception {
        final ShoppingBusActivity cart = shopper.openCart(2);
        click(row(cart, 0).findViewById(R.id.btnDecrease));
        // At quantity 1 a decrease is refused with this message, and the server keeps OrderNum
        // "1".
        Host.message(cart, "数量已经是最小单位了");
        assertEquals("1", stored("c1").get("OrderNum").getAsString());

        click(cart.findViewById(R.id.go_pay));
        // go_pay with nothing selected reports through a toast, unlike the delete in edit mode,
        // which shows a message.
        assertEquals("请选择要结算的物品", ShadowToast.getTextOfLatestToast());
        click(cart.findViewById(R.id.tv_edit));
        click(cart.findViewById(R.id.delete));
        Host.message(cart, "请选择要删除的商品");
        assertEquals(2, shopper.cart().size());
        click(cart.findViewById(R.id.tv_edit));

        ListView list = cart.findViewById(R.id.mRecyclerView);
        // Clicking row 1 (c2) opens its product, p2, and the cart finishes itself.
        list.performItemClick(row(cart, 1), 1, 1);
        Activity product = Host.next(cart);
        assertTrue(product instanceof CommodityDetailsActivity);
        assertEquals("p2", ((CommodityDetailsActivity) product).mProId);
        assertTrue(cart.isFinishing());
    }

    @Test
    public void rowsStayWhileADeleteReloadsAndAnEmptyCartCanBeEdited() throws Exception {
        // A row tapped while the list reloads after a delete is still the row shown.
        final ShoppingBusActivity cart = shopper.openCart(2);
        final ListView list = cart.findViewById(R.id.mRecyclerView);
        click(cart.findViewById(R.id.tv_edit));
        click(row(cart, 1).findViewById(R.id.single_checkBox));
        // The dialog count before the delete is saved, so the two new dialogs can be counted.
        final int shown = ShadowDialog.getShownDialogs().size();
        // The tap alone: its answer is taken only once the server holds the reload back.
        cart.findViewById(R.id.delete).performClick();
        // This busy-waits until the delete has reached the server's cart, before the lock is
        // taken.
        while (shopper.cart().size() != 1) {
            Thread.sleep(10);
        }
        synchronized (shopper.host.server) {
            // The delete's progress, then the reload's: the reload waits for the server.
            Host.waitFor(() -> ShadowDialog.getShownDialogs().size() >= shown + 2);
            click(row(cart, 0).findViewById(R.id.single_checkBox));
        }
        // Once the block ends, the reload completes and the list settles at one row.
        Host.waitFor(() -> list.getChildCount() == 1);
        cart.finish();

        // An empty cart goes into edit mode and out again.
        shopper.member.remove("Cart");
        ShoppingBusActivity empty = (ShoppingBusActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingBusActivity.class));
        // The empty view is awaited before tv_edit is toggled in and out.
        Host.waitFor(() -> empty.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        click(empty.findViewById(R.id.tv_edit));
        assertTrue(shows(empty, "完成"));
        click(empty.findViewById(R.id.tv_edit));
        assertTrue(shows(empty, "编辑"));
    }
}
