package com.ralrolin.safebird.orders;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.util.MD5Util;
import com.ralrolin.server.Orders;
import com.ralrolin.server.ServerReplacement;
import com.ralrolin.server.Shop;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order tests' part: a signed-in member of the server replacement with an address and the
 * transaction password "123456" (what the Mine tab's screens would give it), who buys through the
 * shop's own calls, and the merchant's steps on those orders.
 */
class Buyer {

    static final String PASSWORD = "123456";

    /** The tests' start and end: a buyer on a server of their own. */
    public abstract static class Tests {
        Buyer buyer;

        @Before
        public void start() throws Exception {
            buyer = new Buyer();
        }

        @After
        public void stop() {
            // Each test's host is stopped after that test.
            buyer.host.stop();
        }
    }

    final Host host;
    final ServerReplacement server;
    final JsonObject member;
    /** The invoice chosen at checkout: "0" none, "1" personal. */
    String invoiceType = "0";

    Buyer() throws Exception {
        host = new Host();
        server = host.server;
        member = server.member("13800000001");
        // The token here, in the login bean and in every call body must stay the same.
        member.addProperty("Token", "token-orders");
        member.addProperty("Available", "5000.00");
        // Stored as the MD5 of PASSWORD; the payment and receipt calls send the same hash.
        member.addProperty("DealPassWord", MD5Util.md5(PASSWORD));
        JsonObject address = new JsonObject();
        for (String[] pair : new String[][]{{"Id", "a1"}, {"Recipients", "王业主"}, {"Tel", "13800000001"},
                {"Province", "广东省"}, {"City", "深圳市"}, {"District", "南山区"}, {"Addr", "平安小区1栋301"}, {"IsDefault", "1"}}) {
            address.addProperty(pair[0], pair[1]);
        }
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        member.add("Addresses", addresses);
        Shop.good(server, "p2").getAsJsonArray("UnitList").get(0).getAsJsonObject().addProperty("StoreNum", "50");
        Login login = new Login();
        login.setToken("token-orders");
        login.setMemberId(member.get("MemberId").getAsString());
        // Screens started later read the signed-in member from this bean.
        RxBaseActivity.putBean(RuntimeEnvironment.getApplication(), "loginResult", login);
    }

    /** A server call as the member; its Result, or AssertionError with the refusal. */
    JsonObject call(String path, String... keysAndValues) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Token", "token-orders");
        // Arguments go in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Any Code other than 1 counts as a refusal, and its Message becomes the error's text.
            if (reply.get("Code").getAsInt() != 1) {
                throw new AssertionError(reply.get("Message").getAsString());
            }
            // Null when the reply has no object Result, so chaining on it, as unpaid does, needs a
            // call that answers with one.
            return reply.has("Result") && reply.get("Result").isJsonObject() ? reply.getAsJsonObject("Result") : null;
        }
    }

    /** A call the server must refuse. */
    void refused(String path, String... keysAndValues) throws Exception {
        try {
            call(path, keysAndValues);
        } catch (AssertionError expected) {
            return;
        }
        // The throw sits after the try, so its own catch never swallows it: a call the server
        // accepts fails the test.
        throw new AssertionError(path + " was taken");
    }

    /** An unpaid order of count of a spec (buy now, balance). */
    String unpaid(String proId, String colorId, int count) throws Exception {
        // InvoiceId and InvoiceType both take invoiceType, so a test sets it before ordering.
        return call("directPay", "ProId", proId, "ColorId", colorId, "BuyNum", "" + count, "AddrId", "a1",
                "PayType", "1", "InvoiceId", invoiceType, "InvoiceType", invoiceType).get("OrderId").getAsString();
    }

    /** One 家用净水器, paid from the balance: awaiting shipment. */
    String paid() throws Exception {
        String id = unpaid("p2", "p2-1", 1);
        call("goPayment", "OrderId", id, "PayType", "6", "Password", MD5Util.md5(PASSWORD));
        return id;
    }

    String shipped() throws Exception {
        String id = paid();
        Orders.ship(server, id, "顺丰速运", "SF1001");
        return id;
    }

    String completed() throws Exception {
        String id = shipped();
        call("affirmTakeGoodsPayment", "OrderId", id, "PassWord", MD5Util.md5(PASSWORD));
        return id;
    }

    JsonObject order(String id) {
        // Null for an unknown id, and status then throws NullPointerException.
        for (int i = 0; i < member.getAsJsonArray("Orders").size(); i++) {
            JsonObject order = member.getAsJsonArray("Orders").get(i).getAsJsonObject();
            if (order.get("OrderId").getAsString().equals(id)) {
                return order;
            }
        }
        return null;
    }

    String status(String id) {
        return order(id).get("Status").getAsString();
    }

    /** A screen of this app started with the order's id, as the list and the notices start them. */
    static Activity open(Class<? extends Activity> screen, String id) throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id));
    }

    /** A screen of this app built with the order's id, with its controller (for a recreate). */
    static <T extends Activity> ActivityController<T> build(Class<T> screen, String id) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id)).setup();
    }

    /** Row position of the order list, as the list makes it. */
    static View row(Activity list, int position) {
        ListView listView = list.findViewById(R.id.listView);
        // A null convertView makes a fresh row rather than the one on screen.
        return listView.getAdapter().getView(position, null, listView);
    }

    /** The details screen a row of an order list opens. */
    static Activity details(Activity list, int position) throws Exception {
        ((ListView) list.findViewById(R.id.listView)).performItemClick(row(list, position), position, position);
        return Host.next(list);
    }

    /** A tap; ButterKnife takes the next one only after the main looper ran. */
    static void click(View view) {
        view.performClick();
        // Runs what the tap posted, so the next tap in the same test is taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    /** The texts of an order list's row. */
    static List<String> rowTexts(Activity list, int position) {
        ListView listView = list.findViewById(R.id.listView);
        // Empty until the adapter has that row, so a wait can poll this before the list has
        // loaded.
        boolean loaded = listView.getAdapter() != null && listView.getAdapter().getCount() > position;
        return loaded ? Host.texts(row(list, position)) : new java.util.ArrayList<>();
    }

    static boolean shows(Activity screen, String text) {
        return Host.texts(screen.getWindow().getDecorView()).contains(text);
    }

    static void waitShows(Activity screen, String text) throws Exception {
        Host.waitFor(() -> shows(screen, text));
    }

    /**
     * Adds a photo on a form's picture grid the way a user does: the empty cell, then the camera
     * (the picture lands where the app asked) or the gallery (the picked file comes back).
     */
    static void addPhoto(Activity form, boolean camera) throws Exception {
        addPhoto(form, camera, "files/goods1.png", null);
    }

    /**
     * The same with what the file holds (a file of the server replacement, or null: the file is
     * gone, as a gallery may name one deleted meanwhile) and, given the form's controller, the
     * form recreated by the system while the camera is open; the form that gets the photo.
     */
    static Activity addPhoto(Activity form, boolean camera, String picture,
                             ActivityController<? extends Activity> recreated) throws Exception {
        // First the form's own load: its loading dialog closes with the answer.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        android.widget.GridView grid = form.findViewById(R.id.picture);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the media authority so that the scanFile calls on the camera's output
        // reach MediaScanner.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        // The last cell is the empty one that adds a photo.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        final android.app.AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser's items: 0 the camera, 1 the gallery.
        shadowOf(chooser).clickOnItem(camera ? 0 : 1);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        Intent asked = started.intent;
        File photo;
        Intent result = null;
        if (camera) {
            // The app picked the camera's file itself, so the result carries no data; the
            // gallery's result carries the picked file's Uri.
            photo = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            photo = new File(form.getCacheDir(), "picked.png");
            result = new Intent().setData(Uri.fromFile(photo));
        }
        // The directory of the camera's file may not exist yet.
        photo.getParentFile().mkdirs();
        if (picture == null) {
            // No picture: the file must not exist, as when a gallery names a deleted one.
            Files.deleteIfExists(photo.toPath());
        } else {
            try (InputStream in = ServerReplacement.class.getResourceAsStream(picture)) {
                Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        if (recreated == null) {
            shadowOf(form).receiveResult(asked, Activity.RESULT_OK, result);
            // Without this, the next addPhoto would read this photo's intent again from
            // getNextStartedActivityForResult.
            shadowOf(form).clearNextStartedActivities();
        } else {
            // The system recreating the form: the old instance is gone and the new one never
            // started the camera, so the result is handed to it with the first one's request code.
            recreated.recreate();
            form = recreated.get();
            // Wait for the new form's own load, then drop the old dialogs so the wait below checks
            // only dialogs shown after this point.
            Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.reset();
            shadowOf(form).callOnActivityResult(started.requestCode, Activity.RESULT_OK, result);
        }
        // Compressed, then uploaded under the screen's loading dialog: done when that has closed.
        Host.waitFor(() -> picture == null || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != chooser && !ShadowDialog.getLatestDialog().isShowing());
        // After a recreate this is a new instance; callers go on with it, not with the form they
        // passed.
        return form;
    }

    /**
     * A photo from the camera while the system recreates the form, then one from the gallery whose
     * file is gone, which the user presses long to take off again: the form, left with the
     * camera's photo.
     */
    static Activity cameraPhotoAndGoneOne(ActivityController<? extends Activity> controller) throws Exception {
        Activity form = addPhoto(controller.get(), true, "files/goods1.png", controller);
        addPhoto(form, false, null, null);
        Host.message(form, "图片压缩失败");
        android.widget.GridView grid = form.findViewById(R.id.picture);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Two cells: the camera's photo and the empty cell.
        assertEquals(2, grid.getAdapter().getCount());
        return form;
    }


    /**
     * Stand-in for Android's media provider, which the host lacks: Android hands the file:// output
     * of a camera intent of an app targeting SDK 29 or lower to MediaStore.scanFile; this gives the
     * file's own Uri back.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The arg is the file's path; its own file Uri comes back under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Nothing is stored: queries and writes get null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
