/*
 * Robolectric tests of confirming and paying orders, with a new Shopper per test whose address,
 * transaction password and cart are set through its builder calls. Orders start from the cart or
 * from buyNow on ShoppingBusGoodsOrderActivity, pass through address, invoice and payment screens,
 * and are checked against the server's orders, stock, balance and bills. Paying an unpaid order
 * later goes through PayMoneyActivity, opened by payLater. The last test holds the server's
 * monitor so that Pay is tapped before the screen's calls have answered.
 */
package com.ralrolin.safebird.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.RechargeActivity;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.b2b.activity.ChooseTakeAddressActivity;
import com.ralrolin.safebird.b2b.activity.ImportPasswordActivity;
import com.ralrolin.safebird.b2b.activity.InvoiceSelectActivity;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.b2b.activity.NewBuiltGoodsAddressActivity;
import com.ralrolin.safebird.b2b.activity.PayMoneyActivity;
import com.ralrolin.safebird.b2b.activity.PaySucceedActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusGoodsOrderActivity;
import com.ralrolin.safebird.b2b.activity.ToOrderImportPasswordActivity;
import com.ralrolin.safebird.b2b.activity.ToOrderPaySucceedActivity;
import com.ralrolin.server.Shop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.ralrolin.safebird.shop.Shopper.click;
import static com.ralrolin.safebird.shop.Shopper.returnResult;
import static com.ralrolin.safebird.shop.Shopper.shows;
import static com.ralrolin.safebird.shop.Shopper.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private Shopper shopper;

    @Before
    public void start() throws Exception {
        shopper = new Shopper("13800000001");
    }

    @After
    public void stop() {
        shopper.host.stop();
    }

    /**
     * Fills the company EditTexts in the fixed order name, tax number, address, bank and account.
     * Fewer values leave the later fields as they are: four values leave unit_account empty, which
     * triggers 请输入企业银行账号. More than five values run past ids.
     */
    private static void typeCompany(Activity invoice, String... fields) {
        int[] ids = {R.id.unit_name, R.id.unit_duty, R.id.unit_address, R.id.unit_bank, R.id.unit_account};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) invoice.findViewById(ids[i])).setText(fields[i]);
        }
    }

    @Test
    public void confirmCartOrderWithAnotherAddressAndCompanyInvoice() throws Exception {
        shopper.withAddress("a1", "张三", true).withAddress("a2", "李四", false).withPassword("123456")
                .addToCart("c1", "p1", "p1-2", 2).addToCart("c2", "p2", "p2-1", 1);
        ShoppingBusActivity cart = shopper.openCart(2);
        // Only row 0 (c1, quantity 2) is selected, so the order covers c1 alone. That gives
        // TotalMoney 138.00 = 69.00 × 2, and c2 stays in the cart.
        click(((ListView) cart.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.single_checkBox));
        click(cart.findViewById(R.id.go_pay));
        final ShoppingBusGoodsOrderActivity order = (ShoppingBusGoodsOrderActivity) Host.next(cart);
        waitShows(order, "张三");
        Shopper.waitAccount(order);

        // Another address.
        click(order.findViewById(R.id.Addres_true));
        final ChooseTakeAddressActivity choose = (ChooseTakeAddressActivity) Host.next(order);
        final RecyclerView addresses = choose.findViewById(R.id.mRecyclerView);
        // Both addresses must be laid out, and child 1 is 李四's address a2.
        Host.waitFor(() -> addresses.getChildCount() == 2);
        addresses.getChildAt(1).performClick();
        // returnResult passes the chooser's result back to order, which then shows 李四.
        returnResult(order, choose);
        assertTrue(shows(order, "李四") && shows(order, "广东省深圳市南山区李四路 1 号"));

        // A company invoice, saved on the way.
        click(order.findViewById(R.id.ll_invoice));
        final InvoiceSelectActivity invoice = (InvoiceSelectActivity) Host.next(order);
        click(invoice.findViewById(R.id.tv_unit));
        typeCompany(invoice, "平安物业公司", "91440300MA5XXXXX1", "深圳市南山区", "招商银行", "6225880000000000");
        // Saving with all five fields filled is accepted; the order then shows 单位 and the made
        // order carries the InvoiceName.
        click(invoice.findViewById(R.id.save));
        returnResult(order, invoice);
        assertTrue(shows(order, "单位"));

        // Balance (the default way), a password set and enough money: the order, then the password.
        click(order.findViewById(R.id.ll_confirm_order));
        assertTrue(Host.next(order) instanceof ImportPasswordActivity);
        // The order is created before the password is entered, which is why it already exists with
        // Status "1".
        assertEquals(1, shopper.orders().size());
        JsonObject made = shopper.orders().get(0).getAsJsonObject();
        assertEquals("1", made.get("Status").getAsString());
        assertEquals("138.00", made.get("TotalMoney").getAsString());
        assertEquals("a2", made.get("AddrId").getAsString());
        assertEquals("平安物业公司", made.get("InvoiceName").getAsString());
        assertEquals("c2", shopper.cart().get(0).getAsJsonObject().get("ID").getAsString());
        assertEquals(1, shopper.cart().size());
    }

    @Test
    public void orderNeedsAnAddressAndATransactionPassword() throws Exception {
        // No address is set, so the screen offers to add one and refuses to confirm.
        ShoppingBusGoodsOrderActivity order = shopper.buyNow("p2", 1);
        waitShows(order, "+ 添加收货地址");
        click(order.findViewById(R.id.ll_confirm_order));
        Host.message(order, "请添加收货地址");
        // A new address made on NewBuiltGoodsAddressActivity comes back as result 1003.
        click(order.findViewById(R.id.add_address));
        Activity add = Host.next(order);
        assertTrue(add instanceof NewBuiltGoodsAddressActivity);
        ((EditText) add.findViewById(R.id.add_address_name)).setText("王五");
        ((EditText) add.findViewById(R.id.add_address_phone)).setText("13700000000");
        click(add.findViewById(R.id.add_address_local_select));
        // The region dialog is confirmed with its shown choice, so the address form gets a region
        // without a selection being picked.
        Host.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) add.findViewById(R.id.add_address_detail_address)).setText("建国路2号");
        click(add.findViewById(R.id.add_address_save));
        returnResult(order, add);
        assertEquals(1003, shadowOf(add).getResultCode());
        assertTrue(shows(order, "王五"));
        click(order.findViewById(R.id.ll_confirm_order));
        // Without a transaction password, confirming opens TransactionPasswordActivity and creates
        // no order.
        assertTrue(Host.next(order) instanceof TransactionPasswordActivity);
        assertEquals(0, shopper.orders().size());
    }

    @Test
    public void invoiceIsNonePersonalOrACompanyWithAllItsFields() throws Exception {
        shopper.withAddress("a1", "张三", true).withPassword("123456");
        ShoppingBusGoodsOrderActivity order = shopper.buyNow("p2", 1);
        waitShows(order, "张三");
        click(order.findViewById(R.id.ll_invoice));
        InvoiceSelectActivity invoice = (InvoiceSelectActivity) Host.next(order);
        click(invoice.findViewById(R.id.tv_unit));
        typeCompany(invoice, "平安物业公司", "91440300MA5XXXXX1", "深圳市南山区", "招商银行");
        click(invoice.findViewById(R.id.save));
        Host.message(invoice, "请输入企业银行账号");
        // The refused save stores no invoice on the server.
        assertEquals(0, shopper.invoices().size());
        click(invoice.findViewById(R.id.tv_person));
        click(invoice.findViewById(R.id.save));
        returnResult(order, invoice);
        assertTrue(shows(order, "个人"));

        click(order.findViewById(R.id.ll_confirm_order));
        assertTrue(Host.next(order) instanceof ImportPasswordActivity);
        JsonObject made = shopper.orders().get(0).getAsJsonObject();
        // The personal invoice is stored as InvoiceType "1", and the ordered unit p2-1 as ColorId.
        assertEquals("1", made.get("InvoiceType").getAsString());
        assertEquals("p2-1", made.getAsJsonArray("ProInfoList").get(0).getAsJsonObject().get("ColorId").getAsString());
        // Once the order exists, the stock of p2's first unit on the server reads "4".
        assertEquals("4", Shop.good(shopper.host.server, "p2").getAsJsonArray("UnitList").get(0).getAsJsonObject()
                .get("StoreNum").getAsString());
    }

    /** Buy now of p2 (399.00) to the password screen, for a member with an address and a password. */
    private ImportPasswordActivity orderAndPassword() throws Exception {
        ShoppingBusGoodsOrderActivity order = shopper.buyNow("p2", 1);
        waitShows(order, "张三");
        click(order.findViewById(R.id.ll_confirm_order));
        return (ImportPasswordActivity) Host.next(order);
    }

    /**
     * Returns the newest order, the last in the server's list; an empty list throws.
     */
    private JsonObject order() {
        return shopper.orders().get(shopper.orders().size() - 1).getAsJsonObject();
    }

    @Test
    public void payByBalanceWithTheTransactionPassword() throws Exception {
        shopper.withAddress("a1", "张三", true).withPassword("123456");
        ImportPasswordActivity pay = orderAndPassword();
        assertTrue(shows(pay, "¥399.00") && shows(pay, "¥500.00"));
        ((EditText) pay.findViewById(R.id.et)).setText("123456");
        Activity done = Host.next(pay);
        assertTrue(done instanceof PaySucceedActivity && shows(done, "共支付¥399.00"));
        // The balance falls from 500.00 to 500.00 − 399.00 = 101.00, and the order's Status
        // becomes "2".
        assertEquals("101.00", shopper.member.get("Available").getAsString());
        assertEquals("2", order().get("Status").getAsString());
        JsonObject bill = shopper.member.getAsJsonArray("Bills").get(0).getAsJsonObject();
        // The bill at index 0 must carry the paid amount and the same OrderId as the order.
        assertEquals(399.0, bill.get("PayMoney").getAsDouble(), 0.001);
        assertEquals(order().get("OrderId"), bill.get("OrderId"));
    }

    @Test
    public void wrongPasswordIsRefusedAndTooLittleBalanceLeadsToRecharge() throws Exception {
        shopper.withAddress("a1", "张三", true).withPassword("123456");
        ImportPasswordActivity pay = orderAndPassword();
        EditText password = pay.findViewById(R.id.et);
        password.setText("654321");
        Host.message(pay, "交易密码错误");
        // A wrong password leaves the order at Status "1" and the balance untouched.
        assertEquals("1", order().get("Status").getAsString());
        assertEquals("500.00", shopper.member.get("Available").getAsString());

        // The balance was spent meanwhile: the server refuses, the screen offers a recharge.
        shopper.member.addProperty("Available", "100.00");
        // The field is cleared before retyping so the six digits count as a new entry and submit
        // again. The screen still holds the old balance, so the server's refusal is what leads to
        // recharge.
        password.setText("");
        password.setText("123456");
        assertTrue(Host.next(pay) instanceof RechargeActivity);
        assertEquals("1", order().get("Status").getAsString());

        // Too little balance seen on the confirm screen: the order is made, then the recharge.
        ShoppingBusGoodsOrderActivity order = shopper.buyNow("p2", 1);
        waitShows(order, "张三");
        click(order.findViewById(R.id.ll_confirm_order));
        assertTrue(Host.next(order) instanceof RechargeActivity);
        assertEquals(2, shopper.orders().size());
        assertEquals("100.00", shopper.member.get("Available").getAsString());
    }

    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaid() throws Exception {
        shopper.withAddress("a1", "张三", true);
        ShoppingBusGoodsOrderActivity order = shopper.buyNow("p2", 1);
        waitShows(order, "张三");
        click(order.findViewById(R.id.ll_wechat_pay));
        click(order.findViewById(R.id.ll_confirm_order));
        // The toast is awaited because it follows order creation. The order records PayTypeId "3"
        // for WeChat and stays at Status "1".
        Host.waitFor(() -> "亲,请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", order().get("PayTypeId").getAsString());
        assertEquals("1", order().get("Status").getAsString());

        click(order.findViewById(R.id.ll_alipay));
        click(order.findViewById(R.id.ll_confirm_order));
        // The real Alipay SDK can't reach its service: the code's failure path, to My orders.
        assertTrue(Host.next(order) instanceof MineOrderActivity);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The Alipay attempt also creates an order first, giving 2 orders, while the latest stays
        // at Status "1" and the balance stays 500.00.
        assertEquals(2, shopper.orders().size());
        assertEquals("1", order().get("Status").getAsString());
        assertEquals("500.00", shopper.member.get("Available").getAsString());
    }

    /**
     * Opens PayMoneyActivity with the order id in the "id" extra, then waits for the price and the
     * account so callers can tap Pay at once.
     */
    private PayMoneyActivity payLater(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class).putExtra("id", orderId);
        final PayMoneyActivity pay = (PayMoneyActivity) Host.start(intent);
        waitShows(pay, "支付¥399.00");
        Shopper.waitAccount(pay);
        return pay;
    }

    @Test
    public void payAnUnpaidOrderLaterByBalance() throws Exception {
        shopper.withAddress("a1", "张三", true).withPassword("123456");
        PayMoneyActivity pay = payLater(shopper.unpaidOrder("p2", "p2-1", "a1", "1"));
        // CreateDate is parsed as yyyy/MM/dd HH:mm:ss, and the deadline is 15 × 60 × 1000 ms
        // later. For example, 10:50:00 gives "11:05:00".
        long created = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(order().get("CreateDate").getAsString()).getTime();
        String deadline = new SimpleDateFormat("HH:mm:ss").format(new Date(created + 15 * 60 * 1000));
        assertTrue(shows(pay, "请在今天" + deadline + "之前完成支付"));
        // The unpaidOrder call above passed "1" as its last argument, and the screen shows 个人 for
        // it.
        assertTrue(shows(pay, "¥399.00") && shows(pay, "张三") && shows(pay, "广东省深圳市南山区张三路 1 号") && shows(pay, "个人"));

        click(pay.findViewById(R.id.pay));
        ToOrderImportPasswordActivity password = (ToOrderImportPasswordActivity) Host.next(pay);
        ((EditText) password.findViewById(R.id.et)).setText("123456");
        Activity done = Host.next(password);
        assertTrue(done instanceof ToOrderPaySucceedActivity && shows(done, "共支付¥399.00"));
        assertEquals("101.00", shopper.member.get("Available").getAsString());
        assertEquals("2", order().get("Status").getAsString());
    }

    @Test
    public void payLaterNeedsAPasswordAndEnoughBalanceAndHidesNoInvoice() throws Exception {
        shopper.withAddress("a1", "张三", true);
        PayMoneyActivity pay = payLater(shopper.unpaidOrder("p2", "p2-1", "a1", "0"));
        // With "0" as the last argument to unpaidOrder, section ll_1 is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_1).getVisibility());
        click(pay.findViewById(R.id.pay));
        // No password is set yet, so Pay leads to setting one.
        assertTrue(Host.next(pay) instanceof TransactionPasswordActivity);

        // A balance of 398.99 is one cent below the 399.00 price, so Pay opens recharge and the
        // order stays at Status "1".
        shopper.withPassword("123456").member.addProperty("Available", "398.99");
        // The same order is reopened, and order() still returns it because no newer order was
        // made.
        pay = payLater(order().get("OrderId").getAsString());
        click(pay.findViewById(R.id.pay));
        assertTrue(Host.next(pay) instanceof RechargeActivity);
        assertEquals("1", order().get("Status").getAsString());
    }

    @Test
    public void payLaterWaitsForTheAccountBeforeComparingTheBalance() throws Exception {
        shopper.withAddress("a1", "张三", true).withPassword("123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class)
                .putExtra("id", shopper.unpaidOrder("p2", "p2-1", "a1", "1"));
        PayMoneyActivity pay;
        synchronized (shopper.host.server) {
            // Pay tapped while the screen's calls still wait for the server: nothing happens yet.
            pay = (PayMoneyActivity) Host.start(intent);
            click(pay.findViewById(R.id.pay));
        }
        // The early tap started nothing, even after the block has released the server.
        assertNull(shadowOf(pay).getNextStartedActivity());
        waitShows(pay, "支付¥399.00");
        Shopper.waitAccount(pay);
        // Once the price and account have loaded, the same tap opens the password screen.
        click(pay.findViewById(R.id.pay));
        assertTrue(Host.next(pay) instanceof ToOrderImportPasswordActivity);
    }
}
