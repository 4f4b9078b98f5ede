package com.ralrolin.safebird.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusGoodsOrderActivity;
import com.ralrolin.safebird.b2b.views.ShowShoppingGuige;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.util.MD5Util;
import com.ralrolin.server.Shop;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tests' part: a signed-in member of the server replacement, with what the Mine tab's screens
 * would have given it (addresses, a transaction password) put straight into its data.
 */
class Shopper {

    final Host host;
    final JsonObject member;

    /**
     * Each one-argument Shopper gets a new Host. Tests pass an existing one to keep its server
     * data.
     */
    Shopper(String phone) throws Exception {
        this(phone, new Host());
    }

    Shopper(String phone, Host host) {
        this.host = host;
        member = host.server.member(phone);
        // The same token goes to the server's member and to the app's stored login, so requests
        // made with it match this member.
        member.addProperty("Token", "token-" + phone);
        Login login = new Login();
        login.setToken("token-" + phone);
        login.setMemberId(member.get("MemberId").getAsString());
        RxBaseActivity.putBean(RuntimeEnvironment.getApplication(), "loginResult", login);
    }

    Shopper withAddress(String id, String recipients, boolean isDefault) {
        // Created on first use, so members without addresses stay as they were.
        if (!member.has("Addresses")) {
            member.add("Addresses", new JsonArray());
        }
        JsonObject address = new JsonObject();
        address.addProperty("Id", id);
        address.addProperty("Recipients", recipients);
        address.addProperty("Tel", "13900000000");
        address.addProperty("Province", "广东省");
        address.addProperty("City", "深圳市");
        address.addProperty("District", "南山区");
        // Derived from recipients: "A" gives "A路 1 号".
        address.addProperty("Addr", recipients + "路 1 号");
        // Stored as the strings "1" and "0", not as a JSON boolean.
        address.addProperty("IsDefault", isDefault ? "1" : "0");
        member.getAsJsonArray("Addresses").add(address);
        return this;
    }

    Shopper addToCart(String id, String proId, String colorId, int count) {
        if (!member.has("Cart")) {
            member.add("Cart", new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.addProperty("ID", id);
        row.addProperty("ProId", proId);
        row.addProperty("ColorId", colorId);
        // Stored as a string: count 2 gives "2". Row ids are not checked for duplicates.
        row.addProperty("OrderNum", String.valueOf(count));
        member.getAsJsonArray("Cart").add(row);
        return this;
    }

    Shopper withPassword(String password) {
        // Stored hashed with MD5Util, not as typed.
        member.addProperty("DealPassWord", MD5Util.md5(password));
        return this;
    }

    JsonArray orders() {
        // With no array stored, a fresh empty one is returned. Adding to it does not reach the
        // member.
        return member.has("Orders") ? member.getAsJsonArray("Orders") : new JsonArray();
    }

    JsonArray invoices() {
        return member.has("Invoices") ? member.getAsJsonArray("Invoices") : new JsonArray();
    }

    JsonArray cart() {
        return member.has("Cart") ? member.getAsJsonArray("Cart") : new JsonArray();
    }

    /** An unpaid order of one spec made by the server's own call (directPay), as another screen would; its id. */
    String unpaidOrder(String proId, String colorId, String addrId, String invoiceType) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Token", member.get("Token").getAsString());
        body.addProperty("ProId", proId);
        body.addProperty("ColorId", colorId);
        body.addProperty("BuyNum", "1");
        body.addProperty("AddrId", addrId);
        body.addProperty("PayType", "1");
        body.addProperty("InvoiceId", invoiceType);
        body.addProperty("InvoiceType", invoiceType);
        HttpURLConnection connection = (HttpURLConnection) new URL(host.server.url() + "directPay").openConnection();
        // Needed before getOutputStream. With HttpURLConnection this also makes the request a
        // POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // Throws if the answer has no Result.OrderId. getInputStream throws on an error
            // status.
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("Result").get("OrderId").getAsString();
        }
    }

    /** The intent with which Home or a cart row opens the product screen. */
    Intent productIntent(String proId) {
        JsonObject good = Shop.good(host.server, proId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class);
        // Name and price come from the stored good, as the opening screens pass them.
        return intent.putExtra("ProId", proId).putExtra("name", good.get("ProName").getAsString())
                .putExtra("price", good.get("SalePrice").getAsString());
    }

    /** The product screen as Home or a cart row opens it, with its data shown. */
    CommodityDetailsActivity openProduct(String proId) throws Exception {
        CommodityDetailsActivity product = (CommodityDetailsActivity) Host.start(productIntent(proId));
        // The label carries the stored comment count at opening. Comments added later are not
        // waited for.
        waitShows(product, "评价(" + Shop.good(host.server, proId).getAsJsonArray("Comments").size() + ")");
        return product;
    }

    /** The spec dialog of the product screen. */
    static Dialog specs(CommodityDetailsActivity product) {
        // The spec dialog opens only for a signed-in user after the product has loaded. Otherwise
        // the assertion below fails.
        click(product.findViewById(R.id.ll_size));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShowShoppingGuige && dialog.isShowing());
        return dialog;
    }

    /** Buy now: the confirm-order screen for count of the product's first spec in stock. */
    ShoppingBusGoodsOrderActivity buyNow(String proId, int count) throws Exception {
        CommodityDetailsActivity product = openProduct(proId);
        Dialog specs = specs(product);
        // The dialog starts at 1, so count 3 takes 2 taps and a count of 1 or less takes none.
        for (int i = 1; i < count; i++) {
            click(specs.findViewById(R.id.btnIncrease));
        }
        click(specs.findViewById(R.id.tv_sure));
        ShoppingBusGoodsOrderActivity order = (ShoppingBusGoodsOrderActivity) Host.next(product);
        waitAccount(order);
        return order;
    }

    /** Waits for the account (balance, password set) that screen loads by its own call and shows nothing of. */
    static void waitAccount(Activity screen) throws Exception {
        // getDeclaredField sees only fields declared on the screen's own class. It throws
        // NoSuchFieldException if mResult isn't there.
        java.lang.reflect.Field account = screen.getClass().getDeclaredField("mResult");
        account.setAccessible(true);
        Host.waitFor(() -> account.get(screen) != null);
    }

    /** The cart as the product screen's cart button opens it, with its rows shown. */
    ShoppingBusActivity openCart(int rows) throws Exception {
        final CommodityDetailsActivity product = openProduct("p1");
        final TextView badge = product.findViewById(R.id.tv_bus_count);
        // The badge shows the number of cart rows.
        Host.waitFor(() -> String.valueOf(rows).equals(badge.getText().toString()));
        click(product.findViewById(R.id.rl_shop_bus));
        final ShoppingBusActivity cart = (ShoppingBusActivity) Host.next(product);
        final ListView list = cart.findViewById(R.id.mRecyclerView);
        // getChildCount counts laid-out rows only, so this holds only while all rows fit on
        // screen.
        Host.waitFor(() -> list.getChildCount() == rows);
        return cart;
    }

    /** What the system does when child, started for a result by from, has finished. */
    static void returnResult(Activity from, Activity child) throws Exception {
        Host.waitFor(child::isFinishing);
        // Robolectric does not deliver results by itself, so the finished child's code and data
        // are handed to from here.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A tap, then what it posted runs (ButterKnife takes one tap per pass of the main looper). */
    static void click(View view) {
        view.performClick();
        // Runs what the tap posted, so its effect is visible right after click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        return Host.texts(view).contains(text);
    }

    static void waitShows(Activity screen, String text) throws Exception {
        Host.waitFor(() -> shows(screen, text));
    }
}
