/*
 * Covers the money screens reached from the Mine tab: recharge, withdrawal to a bound card,
 * property-fee payment and the bill list. Each test checks the app's messages against the member's
 * JsonObject on the test server. Flows paid from the balance change Available and Bills on the
 * server. Alipay and WeChat payments can't complete here, so those tests check that orders are
 * recorded in WalletOrders with Status 0 and that the balance stays untouched. fromMine is the
 * common entry point: it builds MainActivity, waits for the account and returns the screen a row
 * opens. The Alipay paths first advance the main looper's clock past the SDK's repeat-request
 * window.
 */
package com.ralrolin.safebird.wallet;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.mine.BillDetailActivity;
import com.ralrolin.safebird.activity.mine.PayPropertySuccessActivity;
import com.ralrolin.safebird.activity.mine.RechargeActivity;
import com.ralrolin.safebird.activity.mine.RoomSelectActivity;
import com.ralrolin.safebird.activity.mine.TransactionPasswordPayActivity;
import com.ralrolin.safebird.activity.mine.WithdrawSuccessActivity;
import com.ralrolin.safebird.util.MD5Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge, withdraw, property fees, bills. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends WalletCase {

    /** Opens the Mine tab signed in and taps one of its rows once the account has loaded. */
    private Activity fromMine(int row) throws Exception {
        // Mine is tab index 2 of the bottom navigation bar.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // Waiting for the name ensures the account has loaded before a row is tapped.
        waitShown(main, "王业主");
        click(main, row);
        return Host.next(main);
    }

    /**
     * The Alipay SDK answers a payV2 within 3 s of the clock after its last one (or after the
     * clock's start) as a repeated request; later it goes to Alipay, which can't be reached here.
     */
    private static void pastAlipayRepeatGuard() {
        // idleFor runs the main looper's scheduled work while moving its clock 4 s, one second
        // more than the 3 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static JsonArray orders(JsonObject member) {
        // A missing WalletOrders field reads as empty, so tests can call size() before any order
        // exists.
        return member.has("WalletOrders") ? member.getAsJsonArray("WalletOrders") : new JsonArray();
    }

    @Test
    public void rechargeCreatesTheOrderButAlipayAndWechatLeaveItUnpaid() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity recharge = fromMine(R.id.mine_to_recharge);
        assertTrue(recharge instanceof RechargeActivity);
        assertTrue(shows(recharge, "¥500.00"));

        // The amount field is focused before typing, as a tap on it would do.
        recharge.findViewById(R.id.recharge_amount).requestFocus();
        type(recharge, R.id.recharge_amount, "50");
        // WeChat is not installed under Robolectric, so the submit ends in a toast, but the order
        // is created first.
        click(recharge, R.id.recharge_wechat_layout);
        click(recharge, R.id.recharge_submit);
        Host.waitFor(() -> "亲,请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The typed 50 is sent to the server with two decimals.
        assertEquals("50.00", orders(member).get(0).getAsJsonObject().get("Amount").getAsString());

        // The 500 preset replaces the typed amount for the second order.
        click(recharge, R.id.recharge_500);
        click(recharge, R.id.recharge_alipay_layout);
        pastAlipayRepeatGuard();
        click(recharge, R.id.recharge_submit);
        Host.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject alipay = orders(member).get(1).getAsJsonObject();
        assertEquals("500.00", alipay.get("Amount").getAsString());
        assertEquals("0", alipay.get("Status").getAsString());
        assertEquals("500.00", member.get("Available").getAsString());
        assertFalse(member.has("Bills"));
        // No success screen may start after a failed payment.
        assertEquals(null, shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void rechargeWithNeitherPresetNorAmountAsksForOne() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity recharge = fromMine(R.id.mine_to_recharge);
        recharge.findViewById(R.id.recharge_amount).requestFocus();
        click(recharge, R.id.recharge_submit);
        message(recharge, "请输入充值金额");
        // "0" becomes "0."; with its 0 deleted, the "." left is no amount either.
        type(recharge, R.id.recharge_amount, "0");
        ((EditText) recharge.findViewById(R.id.recharge_amount)).getText().delete(0, 1);
        assertEquals(".", ((EditText) recharge.findViewById(R.id.recharge_amount)).getText().toString());
        click(recharge, R.id.recharge_submit);
        message(recharge, "请输入充值金额");
        // Neither refused submit creates an order.
        assertEquals(0, orders(member).size());
    }

    @Test
    public void withdrawBindsACardFirstThenTakesTheAmountOffTheBalance() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity withdraw = fromMine(R.id.mine_to_withdraw);
        // Without a card, the bind row opens the card-binding screen.
        click(withdraw, R.id.withdraw_bind_card_layout);
        Activity bank = Host.next(withdraw);
        type(bank, R.id.bank_manager_phone, "13800000001");
        click(bank, R.id.back_manager_get_code);
        message(bank, "获取验证码成功,请注意查收短信验证码");
        type(bank, R.id.back_manager_code, host.server.lastSms("13800000001"));
        click(bank, R.id.band_manager_bind_phone_next);
        type(bank, R.id.bank_manager_write_data_name, "王业主");
        // The bank name is typed rather than picked from the list.
        type(bank, R.id.bank_manager_write_data_bank_name, "中国银行");
        type(bank, R.id.bank_manager_write_data_bank_all_name, "中国银行武汉分行");
        type(bank, R.id.bank_manager_write_data_bank_number, "6013820000001234");
        click(bank, R.id.bank_manager_write_data_submit);
        returnTo(withdraw, bank);
        // The card is labelled with the bank name and the last four digits of the number.
        waitShown(withdraw, "中国银行(尾号1234)");

        type(withdraw, R.id.withdraw_amount, "120");
        click(withdraw, R.id.withdraw_submit);
        Activity done = Host.next(withdraw);
        assertTrue(done instanceof WithdrawSuccessActivity);
        assertTrue(shows(done, "您已成功申请提现120元到"));
        assertTrue(shows(done, "王业主的中国银行(尾号1234)"));
        // 500.00 - 120 = 380.00 stays available, and the 120.00 is held as Frozen.
        assertEquals("380.00", member.get("Available").getAsString());
        assertEquals("120.00", member.get("Frozen").getAsString());
    }

    @Test
    public void withdrawChecksAmountCardAndBalance() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity withdraw = fromMine(R.id.mine_to_withdraw);
        click(withdraw, R.id.withdraw_submit);
        message(withdraw, "请输入提现金额");
        // As in the recharge test, the field turns 0 into "0."; deleting the 0 leaves ".", which
        // counts as no amount.
        type(withdraw, R.id.withdraw_amount, "0");
        ((EditText) withdraw.findViewById(R.id.withdraw_amount)).getText().delete(0, 1);
        click(withdraw, R.id.withdraw_submit);
        message(withdraw, "请输入提现金额");
        // "0." is an amount, but zero, so the positive-amount check fires instead of the empty
        // check.
        type(withdraw, R.id.withdraw_amount, "0.");
        click(withdraw, R.id.withdraw_submit);
        message(withdraw, "提现金额必须大于0元");
        // A valid amount now reaches the card check.
        type(withdraw, R.id.withdraw_amount, "50");
        click(withdraw, R.id.withdraw_submit);
        message(withdraw, "请先绑定银行卡");

        // The card is seeded directly on the server and the screen is reopened so it loads the
        // card.
        member.addProperty("BankCard_OwnerName", "王业主");
        member.addProperty("BankCard_BankName", "中国银行");
        member.addProperty("BankCard_CreateBankFullName", "中国银行武汉分行");
        member.addProperty("BankCard_Number", "6013820000001234");
        withdraw = fromMine(R.id.mine_to_withdraw);
        waitShown(withdraw, "中国银行(尾号1234)");
        // 500.01 is one cent over the 500.00 balance.
        type(withdraw, R.id.withdraw_amount, "500.01");
        click(withdraw, R.id.withdraw_submit);
        message(withdraw, "余额不足");
        assertEquals("500.00", member.get("Available").getAsString());
    }

    /**
     * Appends a second house with the listed fields to the member's Houses array and returns it.
     * The array must already exist, since it is added to without a check.
     */
    private static JsonObject secondHouse(JsonObject member) {
        JsonObject house = new JsonObject();
        for (String[] field : new String[][]{{"ObjectID", "c1"}, {"ObjectName", "平安小区"}, {"Building", "5"},
                {"BuildingRemark", "5栋"}, {"Unit", "1"}, {"UnitRemark", "1单元"}, {"Floor", "2"}, {"Room", "201"}}) {
            house.addProperty(field[0], field[1]);
        }
        member.getAsJsonArray("Houses").add(house);
        return house;
    }

    @Test
    public void propertyFeeIsPaidFromTheBalanceWithTheTransactionPassword() throws Exception {
        JsonObject member = signIn("13800000001");
        member.addProperty("DealPassWord", MD5Util.md5("123456"));
        secondHouse(member);
        Activity pay = fromMine(R.id.mine_to_pay_property);
        // The first house is preselected and shown as community, building, unit, floor and room.
        waitShown(pay, "平安小区1栋2单元3层301号");
        click(pay, R.id.pay_property_target);
        Activity rooms = Host.next(pay);
        assertTrue(rooms instanceof RoomSelectActivity);
        ListView list = rooms.findViewById(R.id.listView);
        // Position 1 is the house appended by secondHouse.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        returnTo(pay, rooms);
        waitShown(pay, "平安小区5栋1单元2层201号");

        type(pay, R.id.pay_property_amount, "120");
        click(pay, R.id.pay_property_submit);
        Activity password = Host.next(pay);
        assertTrue(password instanceof TransactionPasswordPayActivity);
        // A wrong password keeps the password screen open with an error.
        code(password, R.id.transaction_password_pay_code_view, "000000");
        message(password, "交易密码错误");
        code(password, R.id.transaction_password_pay_code_view, "123456");
        // The right password opens the success screen directly.
        Activity done = Host.next(password);
        assertTrue(done instanceof PayPropertySuccessActivity);
        assertTrue(shows(done, "支付物业费120.00元"));
        // 500.00 - 120 = 380.00.
        assertEquals("380.00", member.get("Available").getAsString());
        JsonObject bill = member.getAsJsonArray("Bills").get(0).getAsJsonObject();
        // Type 13 is what the bill list shows as a property-fee expense in the bill-list test.
        assertEquals("13", bill.get("Type").getAsString());
        assertEquals("平安小区5栋1单元2层201号", bill.get("HouseInfo").getAsString());
    }

    @Test
    public void propertyFeeChecksAmountAndBalanceAndLeavesWechatAndAlipayUnpaid() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity pay = fromMine(R.id.mine_to_pay_property);
        waitShown(pay, "平安小区1栋2单元3层301号");
        click(pay, R.id.pay_property_submit);
        message(pay, "请输入支付物业费金额");
        // 600 exceeds the 500.00 balance, so no password screen is started.
        type(pay, R.id.pay_property_amount, "600");
        click(pay, R.id.pay_property_submit);
        message(pay, "余额不足");
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        click(pay, R.id.pay_property_wechat_layout);
        click(pay, R.id.pay_property_submit);
        // The WeChat branch ends in a toast, because WeChat can't be used here.
        Host.waitFor(() -> "请先打开微信登录再支付".equals(ShadowToast.getTextOfLatestToast()));
        click(pay, R.id.pay_property_alipay_layout);
        pastAlipayRepeatGuard();
        click(pay, R.id.pay_property_submit);
        Host.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Three orders are expected, all left at Status 0 and none charged to the balance.
        assertEquals(3, orders(member).size());
        for (int i = 0; i < 3; i++) {
            assertEquals("0", orders(member).get(i).getAsJsonObject().get("Status").getAsString());
        }
        assertEquals("500.00", member.get("Available").getAsString());
        assertFalse(member.has("Bills"));
    }

    @Test
    public void billsListAllExpensesAndIncomeWithRefreshLoadMoreAndDetail() throws Exception {
        JsonObject member = signIn("13800000001");
        JsonArray bills = new JsonArray();
        for (int i = 1; i <= 12; i++) {
            JsonObject bill = new JsonObject();
            bill.addProperty("Type", i % 3 == 0 ? "1" : "13");
            bill.addProperty("Status", i % 3 == 0 ? "0" : "1");
            bill.addProperty("BusStyle", i % 3 == 0 ? "Alipay" : "Account");
            bill.addProperty("PayMoney", 10 * i);
            bill.addProperty("OrderId", "o" + i);
            bill.addProperty("HouseInfo", i % 3 == 0 ? "" : "平安小区1栋2单元3层301号");
            bill.addProperty("SerialNumber", "s" + i);
            // Each bill gets its own CreateDate, a day apart, so the list has an order to sort
            // them by.
            bill.addProperty("CreateDate", "2026-12-" + (10 + i) + " 10:00:00");
            bills.add(bill);
        }
        member.add("Bills", bills);
        Activity list = fromMine(R.id.mine_to_see_detailed);
        ListView rows = list.findViewById(R.id.listView);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        // The first page holds 10 rows, and loading more adds the last 2.
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        refresh.autoLoadmore();
        Host.waitFor(() -> rows.getAdapter().getCount() == 12);

        click(list, R.id.see_detailed_income_layout);
        // The income filter keeps the 4 type-1 bills, and the pay filter keeps the 8 type-13 ones.
        Host.waitFor(() -> rows.getAdapter().getCount() == 4);
        click(list, R.id.see_detailed_pay_layout);
        Host.waitFor(() -> rows.getAdapter().getCount() == 8);
        // Bill 1, an expense, is removed from the server, so the refresh leaves 7 expenses.
        member.getAsJsonArray("Bills").remove(0);
        refresh.autoRefresh();
        Host.waitFor(() -> rows.getAdapter().getCount() == 7);

        // The first expense row is bill 11 (PayMoney 110, shown as -110.00), so the list puts
        // later bills first.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity detail = Host.next(list);
        assertTrue(detail instanceof BillDetailActivity);
        assertTrue(shows(detail, "支付物业费(支出)"));
        assertTrue(shows(detail, "-110.00"));
        assertTrue(shows(detail, "平安小区1栋2单元3层301号"));
    }

    @Test
    public void aBillWithoutAChannelShowsNoneInARecycledRow() throws Exception {
        JsonObject member = signIn("13800000001");
        JsonArray bills = new JsonArray();
        for (String busStyle : new String[]{"Alipay", ""}) {
            JsonObject bill = new JsonObject();
            // The bill without a channel gets type 6 and status 2, while the Alipay bill gets type
            // 1 and status 0.
            bill.addProperty("Type", busStyle.isEmpty() ? "6" : "1");
            bill.addProperty("Status", busStyle.isEmpty() ? "2" : "0");
            bill.addProperty("BusStyle", busStyle);
            bill.addProperty("PayMoney", 20);
            bill.addProperty("OrderId", "o-" + busStyle);
            bill.addProperty("HouseInfo", "");
            bill.addProperty("SerialNumber", "s-" + busStyle);
            bill.addProperty("CreateDate", "2026-12-12 10:00:00");
            bills.add(bill);
        }
        member.add("Bills", bills);
        Activity list = fromMine(R.id.mine_to_see_detailed);
        ListView rows = list.findViewById(R.id.listView);
        // Both bills come back, so position 0 and position 1 can be rendered below.
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The list hands the row scrolled away (the Alipay one, listed second) back for the next.
        View alipay = rows.getAdapter().getView(1, null, rows);
        assertEquals("支付宝", ((TextView) alipay.findViewById(R.id.see_detailed_item_pay_type)).getText().toString());
        // The Alipay row is passed back as convertView for position 0, so the adapter must
        // overwrite its channel text with an empty string.
        View frozen = rows.getAdapter().getView(0, alipay, rows);
        assertEquals("", ((TextView) frozen.findViewById(R.id.see_detailed_item_pay_type)).getText().toString());
    }
}
