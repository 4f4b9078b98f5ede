/*
 * Drives the account screens under Robolectric against the test host's server: the Mine tab, the
 * profile's nickname and photo editors, and the delivery-address manager with its add, edit,
 * default and delete flows. Each test signs a member in through the inherited signIn, which
 * returns that member's JsonObject. The test seeds that object before a screen loads and reads it
 * afterwards to see what the app sent to the server. Screens open through Host.start or a click,
 * the next one is fetched with Host.next, and loading is awaited with waitShown or Host.waitFor
 * rather than asserted at once. The nested Contacts provider answers the contact picker's queries
 * so a picked contact can be resolved.
 */
package com.ralrolin.safebird.wallet;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.activity.mine.AddressDelDialogActivity;
import com.ralrolin.safebird.activity.mine.AddressManagerActivity;
import com.ralrolin.safebird.activity.mine.personal.EditNickActivity;
import com.ralrolin.safebird.activity.mine.personal.EditPhotoActivity;
import com.ralrolin.safebird.activity.mine.personal.PersonalDataActivity;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, the profile, the delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WalletCase {

    /**
     * Signed out, the recharge row on the Mine tab (tab index 2) must lead to login. Once signed
     * in, the same tab reloads on resume and shows the member's name, balance, door-control row
     * and a photo fetched from the server's file URL.
     */
    @Test
    public void mineTabShowsTheAccountSignedInAndLeadsToLoginSignedOut() throws Exception {
        // setup() drives the activity through create, start and resume, so the tab is built while
        // nobody is signed in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // With no session the tap must open LoginActivity instead of the recharge screen.
        click(main.get(), R.id.mine_to_recharge);
        assertTrue(Host.next(main.get()) instanceof LoginActivity);

        JsonObject member = signIn("13800000001");
        // The photo URL is set before the resume below, so it is only seen when the tab reloads.
        member.addProperty("ProfilePhoto", host.server.fileUrl("advert.png"));
        // The tab was first loaded signed out; pausing and resuming makes it fetch the account
        // that signIn just created.
        main.pause().resume();
        waitShown(main.get(), "王业主");
        // The balance is shown with the currency sign and two decimals; the money tests read the
        // same member's Available as 500.00.
        assertTrue(shows(main.get(), "¥500.00"));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.mine_to_door_control).getVisibility());
        ImageView photo = main.get().findViewById(R.id.mine_photo);
        // The photo arrives asynchronously, so the check waits for a drawable instead of asserting
        // at once.
        Host.waitFor(() -> photo.getDrawable() != null);
    }

    /**
     * An empty NickName makes the tab fall back to the phone number. This second member is
     * expected to lack the door-control row that the first member sees.
     */
    @Test
    public void aMemberWithoutNicknameIsShownByPhoneAndSeesNoManagerRows() throws Exception {
        // The nickname is cleared before the activity is built, so the first load already sees it
        // empty.
        signIn("13800000002").addProperty("NickName", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        waitShown(main.get(), "13800000002");
        // GONE, not INVISIBLE: the row must take no space for this member.
        assertEquals(View.GONE, main.get().findViewById(R.id.mine_to_door_control).getVisibility());
    }

    /**
     * Nickname editing ignores an empty submit and stores the typed name. Photo editing takes an
     * image from the system picker and uploads it, after which the server serves an image of the
     * same width.
     */
    @Test
    public void profileChangesNicknameAndPhoto() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity profile = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class));
        waitShown(profile, "王业主");
        // The profile starts with the bind, set and add prompts. The address and password tests
        // show that the add and set prompts vanish once an address or a password exists.
        assertTrue(shows(profile, "去绑定") && shows(profile, "去设置") && shows(profile, "去添加"));

        click(profile, R.id.personal_data_to_edit_nick);
        Activity nick = Host.next(profile);
        assertTrue(nick instanceof EditNickActivity);
        click(nick, R.id.edit_nick_submit);  // an empty name is ignored
        // Nothing was typed yet, so the editor must still be open after the submit.
        assertFalse(nick.isFinishing());
        type(nick, R.id.edit_nick_name, "老王");
        click(nick, R.id.edit_nick_submit);
        // Back on the profile, the new name shows only after the profile reloads. The member
        // object proves the server stored it.
        returnTo(profile, nick);
        waitShown(profile, "老王");
        assertEquals("老王", member.get("NickName").getAsString());

        click(profile, R.id.personal_data_to_edit_photo);
        Activity photo = Host.next(profile);
        assertTrue(photo instanceof EditPhotoActivity);
        click(photo, R.id.edit_photo_pick);
        // Robolectric records the ACTION_PICK intent instead of launching a gallery, so the test
        // answers it itself below.
        Intent pick = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 64x48 PNG is written to the app's files so the app can open and decode the file
        // Uri returned as the pick.
        File picked = new File(photo.getFilesDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The red fill only gives the PNG some content; the check below compares widths, not
        // colours.
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK with this file's Uri, as if the picker had returned it.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        returnTo(profile, photo);
        // After the upload, ProfilePhoto holds the URL the server now serves the image at.
        String url = member.get("ProfilePhoto").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            // A width of 64 matches the bitmap written above, so the served file is the picked
            // image at its own width.
            assertEquals(64, served.getWidth());
        }
        ImageView shown = profile.findViewById(R.id.personal_data_photo);
        Host.waitFor(() -> shown.getDrawable() != null);
    }

    /** The phone's contacts as the contact picker's result Uri names them. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider ready; there is nothing to open.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers two query shapes. A Uri under Phone.CONTENT_URI gets a one-column NUMBER cursor,
         * with one row only when the first selection argument is 7 and empty otherwise. Any other
         * Uri gets one contact row whose _ID is the Uri's last segment and whose HAS_PHONE_NUMBER
         * is 1. Contact 7 therefore resolves to a number and contact 8 to none, and the form tests
         * rely on both cases.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // The app's phone query is expected to pass the contact id as its first selection
                // argument; args must hold at least one element here.
                if ("7".equals(args[0])) {
                    // The number is stored with spaces; the add form is later expected to show it
                    // as 13912345678, with the spaces stripped.
                    phones.addRow(new Object[]{"139 1234 5678"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // HAS_PHONE_NUMBER is 1 even for contact 8, so the missing phone only shows up through
            // the empty phone cursor.
            contact.addRow(new Object[]{uri.getLastPathSegment(), "张三", "1"});
            return contact;
        }

        /**
         * The remaining operations return null or 0, because nothing in these tests writes
         * contacts.
         */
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

    /**
     * The cast holds only for the address list, whose adapter holds InfoListBean items.
     */
    private static GoodsAddressListBean.InfoListBean item(ListView list, int position) {
        return (GoodsAddressListBean.InfoListBean) list.getAdapter().getItem(position);
    }

    /**
     * Builds a fresh row with no convertView, so a click on one of its children runs the adapter's
     * listener for that position without the list having laid the row out.
     */
    private static View row(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /**
     * One address gets area, name and phone through the area dialog and the contacts picker. A
     * second is typed by hand, then edited and made the default. The default cannot be deleted and
     * the other one can.
     */
    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        // Registering Contacts under ContactsContract.AUTHORITY routes the app's content-resolver
        // queries for contacts to the provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        JsonObject member = signIn("13800000001");
        Activity profile = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class));
        waitShown(profile, "去添加");
        click(profile, R.id.personal_data_address_manager);
        Activity manager = Host.next(profile);
        ListView list = manager.findViewById(R.id.listView);
        // The adapter is set only after the first load. Its count of 0 confirms the member starts
        // without addresses.
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());

        // A new address: area from the picker, recipient and phone from a contact.
        click(manager, R.id.add);
        Activity add = Host.next(manager);
        click(add, R.id.add_address_local_select);
        // Confirming the area dialog without moving it keeps its initial selection, which gives
        // the province-city-district string asserted next.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京市-北京市-东城区", ((TextView) add.findViewById(R.id.add_address_local)).getText().toString());
        click(add, R.id.add_address_select);
        Intent pick = shadowOf(add).getNextStartedActivity();
        // The picker must be launched on Contacts.CONTENT_URI so the result is a contact Uri.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // The returned Uri ends in 7, which the provider answers with a phone row.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("张三", ((TextView) add.findViewById(R.id.add_address_name)).getText().toString());
        assertEquals("13912345678", ((TextView) add.findViewById(R.id.add_address_phone)).getText().toString());
        type(add, R.id.add_address_detail_address, "长安街1号");
        click(add, R.id.add_address_save);
        returnTo(manager, add);
        // The first address is expected to become the default on the server even though the test
        // never chose one.
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        // The later checks read this same JsonArray, so they rely on the server changing the
        // member's Addresses array in place rather than replacing it.
        JsonArray addresses = member.getAsJsonArray("Addresses");
        assertEquals("1", addresses.get(0).getAsJsonObject().get("IsDefault").getAsString());

        // A second one, edited afterwards, then made the default.
        click(manager, R.id.add);
        add = Host.next(manager);
        // This time the name and phone are typed directly, skipping the picker.
        type(add, R.id.add_address_name, "李四");
        type(add, R.id.add_address_phone, "13700000000");
        click(add, R.id.add_address_local_select);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        type(add, R.id.add_address_detail_address, "建国路2号");
        click(add, R.id.add_address_save);
        returnTo(manager, add);
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the second address. Its edit button opens the same form pre-filled with that
        // address.
        row(list, 1, R.id.address_manager_item_edit).performClick();
        Activity edit = Host.next(manager);
        assertEquals("李四", ((TextView) edit.findViewById(R.id.add_address_name)).getText().toString());
        type(edit, R.id.add_address_detail_address, "建国路8号");
        click(edit, R.id.add_address_save);
        returnTo(manager, edit);
        // The list reloads asynchronously, so the wait is on the edited address reaching item 1.
        Host.waitFor(() -> "建国路8号".equals(item(list, 1).getAddr()));
        // Making row 1 the default must clear the flag on row 0 on the server, leaving one
        // default.
        row(list, 1, R.id.address_manager_item_default_img).performClick();
        Host.waitFor(() -> "1".equals(item(list, 1).getIsDefault()));
        assertEquals("0", addresses.get(0).getAsJsonObject().get("IsDefault").getAsString());

        // The default can't be deleted; the other one goes after the dialog's confirmation.
        messagesDone();
        // Row 1 is now the default, so its delete button only shows the refusal message.
        row(list, 1, R.id.address_manager_item_del).performClick();
        message(manager, "不能删除默认收货地址");
        // Row 0 is not the default, so delete opens a confirmation activity instead of deleting at
        // once.
        row(list, 0, R.id.address_manager_item_del).performClick();
        Activity confirm = Host.next(manager);
        assertTrue(confirm instanceof AddressDelDialogActivity);
        click(confirm, R.id.address_del_dialog_submit);
        returnTo(manager, confirm);
        // After the confirmation only the second address remains, both on the server and in the
        // list.
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("李四", addresses.get(0).getAsJsonObject().get("Recipients").getAsString());
        assertEquals("李四", item(list, 0).getRecipients());

        // A volume key leaves the list open; only back closes it.
        manager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // A volume key must not finish the manager.
        assertFalse(manager.isFinishing());
        // The view with id home closes the manager and returns to the profile.
        click(manager, R.id.home);
        returnTo(profile, manager);
        // The profile reloads on return and drops the add prompt now that an address exists.
        Host.waitFor(() -> !shows(profile, "去添加"));
    }

    /**
     * Each save check is hit in order, and picking a contact that has no phone is tested too. No
     * address may reach the server.
     */
    @Test
    public void addressFormChecksItsFieldsAndAContactWithoutPhone() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        JsonObject member = signIn("13800000001");
        // The manager is opened directly, without going through the profile.
        Activity manager = Host.start(new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class));
        click(manager, R.id.add);
        Activity add = Host.next(manager);
        // A phone is typed first so the test can see it being cleared by the contact that has
        // none.
        type(add, R.id.add_address_phone, "13700000000");
        click(add, R.id.add_address_select);
        // Contact 8 gets an empty phone cursor from the provider, so the app shows a toast and
        // empties the phone field.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        assertEquals("联系人没存电话，请手动填写或重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) add.findViewById(R.id.add_address_phone)).getText().toString());
        // The picked contact filled in the name. Clearing it makes the name check the first to
        // fail.
        type(add, R.id.add_address_name, "");

        // These are the messages in the order the save checks run: name missing, phone missing,
        // phone invalid, area missing, detail missing.
        String[] messages = {"请输入收货人名字", "请输入手机号码", "手机号码不合法", "请输入所在地区", "请输入详细地址"};
        // Each pass saves, expects the message for the first failing field, then fixes only that
        // field so the next save reaches the following check. For example, i=1 types the 7-digit
        // 1370000, which makes i=2 report an invalid phone. At i=4 nothing is fixed, so no save
        // ever succeeds.
        for (int i = 0; i < messages.length; i++) {
            click(add, R.id.add_address_save);
            message(add, messages[i]);
            if (i == 0) {
                type(add, R.id.add_address_name, "李四");
            } else if (i == 1) {
                type(add, R.id.add_address_phone, "1370000");
            } else if (i == 2) {
                type(add, R.id.add_address_phone, "13700000000");
            } else if (i == 3) {
                click(add, R.id.add_address_local_select);
                clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            }
        }
        // Either an absent or an empty Addresses array means that nothing was saved.
        assertTrue(!member.has("Addresses") || member.getAsJsonArray("Addresses").size() == 0);
    }
}
