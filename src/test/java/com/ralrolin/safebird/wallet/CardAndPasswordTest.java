/*
 * Covers binding a bank card and setting, changing and resetting the transaction password from the
 * profile. Each test checks both the screens' messages and what the member's JsonObject on the
 * test server holds afterwards. SMS codes are read back from the server with lastSms, so a test
 * can type the right code, a wrong one, or one that was never requested. Passwords are compared as
 * MD5Util.md5 hashes in DealPassWord, and passwordScreen seeds that field so the member already
 * has a password.
 */
package com.ralrolin.safebird.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.EditTransactionPasswordActivity;
import com.ralrolin.safebird.activity.mine.ResetTransactionPasswordActivity;
import com.ralrolin.safebird.activity.mine.SelectBankActivity;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.activity.mine.personal.PersonalDataActivity;
import com.ralrolin.safebird.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bank card and the transaction password. */
@RunWith(RobolectricTestRunner.class)
public class CardAndPasswordTest extends WalletCase {

    /**
     * Waits for the member's name so the profile's rows are loaded before a test clicks them.
     */
    private Activity profile() throws Exception {
        Activity profile = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class));
        waitShown(profile, "王业主");
        return profile;
    }

    @Test
    public void bankCardIsBoundAfterTheSmsCodeAndShown() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity profile = profile();
        click(profile, R.id.personal_data_to_bank_manager);
        Activity bank = Host.next(profile);
        type(bank, R.id.bank_manager_phone, "13800000001");
        // Requesting the code makes the server record the SMS that lastSms reads below.
        click(bank, R.id.back_manager_get_code);
        message(bank, "获取验证码成功,请注意查收短信验证码");
        type(bank, R.id.back_manager_code, host.server.lastSms("13800000001"));
        // Next switches the same activity from the phone step to the card form; no new activity
        // opens.
        click(bank, R.id.band_manager_bind_phone_next);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.bank_manager_write_data_layout).getVisibility());

        click(bank, R.id.bank_manager_write_data_bank_name);
        Activity banks = Host.next(bank);
        assertTrue(banks instanceof SelectBankActivity);
        ListView list = banks.findViewById(R.id.listView);
        // Clicking position 4 picks the fifth bank in the list, and the bank name asserted below
        // depends on that order.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        returnTo(bank, banks);
        type(bank, R.id.bank_manager_write_data_name, "王业主");
        type(bank, R.id.bank_manager_write_data_bank_all_name, "招商银行武汉分行");
        type(bank, R.id.bank_manager_write_data_bank_number, "6225880112345678");
        click(bank, R.id.bank_manager_write_data_submit);
        // Only the last four digits are shown, with the first twelve masked in groups of four.
        waitShown(bank, "**** **** **** 5678");
        assertTrue(shows(bank, "招商银行"));
        // The full branch name must reach the server as typed.
        assertEquals("招商银行武汉分行", member.get("BankCard_CreateBankFullName").getAsString());

        click(bank, R.id.toolbar_back);
        returnTo(profile, bank);
        // Back on the profile, the card is shown by its full number.
        waitShown(profile, "6225880112345678");
    }

    /**
     * The four form checks run first. Then the server refuses a code that was never sent and a
     * wrong one, and finally accepts the code from the SMS.
     */
    @Test
    public void bankCardChecksTheCodeAndTheFourFields() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity profile = profile();
        click(profile, R.id.personal_data_to_bank_manager);
        Activity bank = Host.next(profile);
        type(bank, R.id.bank_manager_phone, "13800000001");
        // A code nobody asked for (0, what the screen held before a request) leads to the form,
        // but the server refuses the card with it.
        type(bank, R.id.back_manager_code, "0");
        // The client does not check the code at this step, so the form opens even with 0.
        click(bank, R.id.band_manager_bind_phone_next);

        // These are the messages in the order the submit checks run. The loop fills each field
        // after its message so the next submit reaches the next check. At i=1 the bank name is
        // typed into its field instead of being picked from the list.
        String[] messages = {"请输入姓名", "请选择开户银行", "请输入开户行全称", "请输入银行卡号"};
        int[] fields = {R.id.bank_manager_write_data_name, R.id.bank_manager_write_data_bank_name,
                R.id.bank_manager_write_data_bank_all_name, R.id.bank_manager_write_data_bank_number};
        String[] values = {"王业主", "中国银行", "中国银行武汉分行", "6013820000000001"};
        for (int i = 0; i < fields.length; i++) {
            click(bank, R.id.bank_manager_write_data_submit);
            message(bank, messages[i]);
            type(bank, fields[i], values[i]);
        }
        // The four validation messages alone must not bind anything.
        assertTrue(!member.has("BankCard_Number"));
        click(bank, R.id.bank_manager_write_data_submit);
        // With all four fields filled, the code is sent to the server, which rejects 0.
        message(bank, "验证码错误");
        assertTrue(!member.has("BankCard_Number"));

        // Then a wrong code, and the one the SMS brought.
        click(bank, R.id.toolbar_back);
        // The phone step is back on the same activity, and this time a real code is requested.
        click(bank, R.id.back_manager_get_code);
        message(bank, "获取验证码成功,请注意查收短信验证码");
        // Derives a code different from the sent one: code % 999999 + 1. For example, 123456 gives
        // 123457 and 999999 gives 1.
        type(bank, R.id.back_manager_code, String.valueOf(Integer.parseInt(host.server.lastSms("13800000001")) % 999999 + 1));
        click(bank, R.id.band_manager_bind_phone_next);
        click(bank, R.id.bank_manager_write_data_submit);
        message(bank, "验证码错误");
        assertTrue(!member.has("BankCard_Number"));
        click(bank, R.id.toolbar_back);
        // The phone, the form and its four fields are kept, so only the right code has to be
        // entered again.
        type(bank, R.id.back_manager_code, host.server.lastSms("13800000001"));
        click(bank, R.id.band_manager_bind_phone_next);
        click(bank, R.id.bank_manager_write_data_submit);
        waitShown(bank, "**** **** **** 0001");
    }

    /**
     * The first six digits reveal the second entry. A different second entry is refused with a
     * mismatch message, and a matching one stores the hash and closes the screen.
     */
    @Test
    public void transactionPasswordIsSetTwiceTheSame() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity profile = profile();
        assertTrue(shows(profile, "去设置"));
        click(profile, R.id.personal_data_to_transaction_password);
        Activity set = Host.next(profile);
        // Six digits fill the first entry and bring up the second.
        code(set, R.id.transaction_password_code_view1, "123456");
        assertEquals(View.VISIBLE, set.findViewById(R.id.transaction_password_layout2).getVisibility());
        code(set, R.id.transaction_password_code_view2, "654321");
        message(set, "两次密码输入不一致");
        // A matching second entry finishes the screen without a separate submit.
        code(set, R.id.transaction_password_code_view2, "123456");
        returnTo(profile, set);
        // The server stores the MD5 hash of the password, not the digits.
        assertEquals(MD5Util.md5("123456"), member.get("DealPassWord").getAsString());
        // The profile drops its set prompt once it reloads.
        Host.waitFor(() -> !shows(profile, "去设置"));
    }

    /** The transaction password screen, opened from the profile, of a member whose password is 123456. */
    private Activity passwordScreen(JsonObject member) throws Exception {
        // Seeded before the profile loads, so the password screen opens in its has-a-password
        // state.
        member.addProperty("DealPassWord", MD5Util.md5("123456"));
        Activity profile = profile();
        click(profile, R.id.personal_data_to_transaction_password);
        return Host.next(profile);
    }

    /**
     * Changing the password needs the current old one, a new one different from it, and the same
     * new one twice. Resetting needs the SMS code instead of the old password.
     */
    @Test
    public void transactionPasswordIsChangedWithTheOldOneAndResetWithAnSmsCode() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity password = passwordScreen(member);
        // layout3 is the state for a member who already has a password, with the edit and reset
        // entries.
        assertEquals(View.VISIBLE, password.findViewById(R.id.transaction_password_layout3).getVisibility());

        click(password, R.id.transaction_password_edit);
        Activity edit = Host.next(password);
        assertTrue(edit instanceof EditTransactionPasswordActivity);
        answered();
        // The password is reset on another phone while this screen is open: 123456 is no longer the old one.
        synchronized (host.server) {
            // The write is made while holding host.server's monitor, so it can't interleave with
            // code that locks the server while reading the member.
            member.addProperty("DealPassWord", MD5Util.md5("555555"));
        }
        // 123456 no longer matches the stored hash, so the server refuses the change after the
        // third entry.
        code(edit, R.id.edit_transaction_password_code_view1, "123456");
        code(edit, R.id.edit_transaction_password_code_view2, "222222");
        code(edit, R.id.edit_transaction_password_code_view3, "222222");
        message(edit, "输入旧的密码不正确");
        assertEquals(MD5Util.md5("555555"), member.get("DealPassWord").getAsString());
        // Each toolbar_back steps the editor one entry back, so two take it from the third entry
        // to the first.
        click(edit, R.id.toolbar_back);
        click(edit, R.id.toolbar_back);
        code(edit, R.id.edit_transaction_password_code_view1, "555555");
        code(edit, R.id.edit_transaction_password_code_view2, "555555");
        // A new password equal to the old one is refused as soon as the second entry is filled.
        message(edit, "新设置的密码不能和原来的旧密码相同");
        code(edit, R.id.edit_transaction_password_code_view2, "222222");
        code(edit, R.id.edit_transaction_password_code_view3, "333333");
        message(edit, "两次密码输入不一致");
        // A matching third entry submits the change and closes the editor.
        code(edit, R.id.edit_transaction_password_code_view3, "222222");
        Host.waitFor(edit::isFinishing);
        assertEquals(MD5Util.md5("222222"), member.get("DealPassWord").getAsString());
        messagesDone();

        // The reset path replaces the old password with an SMS code.
        click(password, R.id.transaction_password_reset);
        Activity reset = Host.next(password);
        assertTrue(reset instanceof ResetTransactionPasswordActivity);
        click(reset, R.id.reset_transaction_password_get_code);
        message(reset, "获取验证码成功,请注意查收短信验证码");
        type(reset, R.id.reset_transaction_password_code, host.server.lastSms("13800000001"));
        // After the code, the reset screen reuses the editor's view2 and view3 entry ids for the
        // new password.
        click(reset, R.id.reset_transaction_password_bind_phone_next);
        code(reset, R.id.edit_transaction_password_code_view2, "444444");
        code(reset, R.id.edit_transaction_password_code_view3, "444444");
        Host.waitFor(reset::isFinishing);
        // The reset stores the new hash, replacing 222222.
        assertEquals(MD5Util.md5("444444"), member.get("DealPassWord").getAsString());
    }

    /**
     * The code 0 is never checked by the client, so the reset fails only when the new password
     * reaches the server.
     */
    @Test
    public void transactionPasswordResetTakesOnlyTheSmsCodeTheServerSent() throws Exception {
        JsonObject member = signIn("13800000001");
        Activity password = passwordScreen(member);
        click(password, R.id.transaction_password_reset);
        Activity reset = Host.next(password);
        // A code nobody asked for (0, what the screen held before a request) resets nothing.
        type(reset, R.id.reset_transaction_password_code, "0");
        // Next is not checked by the client; the code is only judged when the new password is
        // submitted.
        click(reset, R.id.reset_transaction_password_bind_phone_next);
        code(reset, R.id.edit_transaction_password_code_view2, "444444");
        code(reset, R.id.edit_transaction_password_code_view3, "444444");
        message(reset, "验证码错误");
        // The refusal keeps the screen open, and the stored hash is still that of 123456.
        assertFalse(reset.isFinishing());
        assertEquals(MD5Util.md5("123456"), member.get("DealPassWord").getAsString());
    }
}
