/*
 * Tests the invoice flow of a completed order. The form is asked for from the order's details, and
 * the server records the request. The shop then issues the invoice and the app saves the PDF. The
 * server's rules on when GetInvoiceInfo is accepted are checked as well. Details are reached from
 * a freshly built order list, so they load the server's current data.
 */
package com.ralrolin.safebird.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.AskforInvoiceActivity;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.server.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.ralrolin.safebird.orders.Buyer.click;
import static com.ralrolin.safebird.orders.Buyer.waitShows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends Buyer.Tests {

    /** The completed order's details, opened from the list. */
    private static Activity details(Activity list) throws Exception {
        // Waits until row 0 shows the completed text so the click opens a loaded row.
        Host.waitFor(() -> Buyer.rowTexts(list, 0).contains("交易成功"));
        return Buyer.details(list, 0);
    }

    private String field(String id, String key) {
        return buyer.order(id).get(key).getAsString();
    }

    /** A company invoice: its five fields required, asked for, issued by the shop, downloaded. */
    @Test
    public void companyInvoiceIsAskedForIssuedAndDownloaded() throws Exception {
        String id = buyer.completed();
        Activity list = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        final Activity details = details(list);
        Host.waitFor(() -> details.findViewById(R.id.blag_invoice).getVisibility() == View.VISIBLE);
        click(details.findViewById(R.id.blag_invoice));
        final Activity ask = Host.next(details);
        assertEquals(AskforInvoiceActivity.class, ask.getClass());
        // Chooses the company form; without it, saving gives a personal invoice, as the second
        // test shows.
        click(ask.findViewById(R.id.tv_unit));
        int[] fields = {R.id.unit_name, R.id.unit_duty, R.id.unit_address, R.id.unit_bank, R.id.unit_account};
        String[] values = {"深圳平安物业有限公司", "91440300MA5XXXXX1", "深圳市南山区平安路1号", "招商银行南山支行", "6225880000000001"};
        String[] missing = {"请填写单位名称", "请填写单位税号", "请输入企业注册地址", "请输入企业开户银行", "请输入企业银行账号"};
        // Each save before field i is filled shows missing[i], so the fields are checked in this
        // order; once the fifth is filled, the next save goes through.
        for (int i = 0; i < fields.length; i++) {
            click(ask.findViewById(R.id.save));
            Host.message(ask, missing[i]);
            ((TextView) ask.findViewById(fields[i])).setText(values[i]);
        }
        click(ask.findViewById(R.id.save));
        Host.waitFor(ask::isFinishing);
        // The company request is stored as InvoiceType "2" with the unit name as title;
        // IsGetInvoice stays "0" until the shop issues it.
        assertEquals("2", field(id, "InvoiceType"));
        assertEquals("深圳平安物业有限公司", field(id, "InvoiceName"));
        assertEquals("0", field(id, "IsGetInvoice"));

        Orders.issueInvoice(buyer.server, id);
        // A new list and details screen are built so the issued invoice is loaded.
        final Activity issued = details(Robolectric.buildActivity(MineOrderActivity.class).setup().get());
        Host.waitFor(() -> issued.findViewById(R.id.look_over_invoice).getVisibility() == View.VISIBLE);
        waitShows(issued, "深圳平安物业有限公司");
        click(issued.findViewById(R.id.look_over_invoice));
        // The download must land in the app's external Downloads folder under this name and match,
        // byte for byte, the file served at the order's InvoiceUrl.
        final File pdf = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "发票.pdf");
        Host.waitFor(pdf::isFile);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(field(id, "InvoiceUrl")).build()).execute()) {
            assertArrayEquals(response.body().bytes(), Files.readAllBytes(pdf.toPath()));
        }
    }

    /** A personal invoice; asked for once, only where none came with the order; the saved title fills the form. */
    @Test
    public void personalInvoiceAndWhenOneMayBeAskedFor() throws Exception {
        String id = buyer.completed();
        // A saved invoice title, which the form then loads into its unit fields.
        buyer.call("saveDataInvoice", "CustName", "平安小区业委会", "TaxCode", "T001", "Bank", "建设银行",
                "BankAccount", "6217000000000002", "Address", "平安小区");
        final Activity ask = Host.start(new Intent(RuntimeEnvironment.getApplication(), AskforInvoiceActivity.class)
                .putExtra("id", id));
        Host.waitFor(() -> ((TextView) ask.findViewById(R.id.unit_name)).getText().toString().equals("平安小区业委会"));
        // Saving without picking the company form stores a personal invoice: type "1", title "个人".
        click(ask.findViewById(R.id.save));
        Host.waitFor(ask::isFinishing);
        assertEquals("1", field(id, "InvoiceType"));
        assertEquals("个人", field(id, "InvoiceName"));
        // A second request for the same order is refused.
        buyer.refused("GetInvoiceInfo", "OrderId", id, "InvoiceId", "");

        // Also refused: an order not yet completed, an unknown InvoiceId, and an order made while
        // buyer.invoiceType is "1", a field that applies to every later order this buyer makes.
        String shipped = buyer.shipped();
        buyer.refused("GetInvoiceInfo", "OrderId", shipped, "InvoiceId", "");
        String other = buyer.completed();
        buyer.refused("GetInvoiceInfo", "OrderId", other, "InvoiceId", "no-such-title");
        buyer.invoiceType = "1";
        String withInvoice = buyer.completed();
        buyer.refused("GetInvoiceInfo", "OrderId", withInvoice, "InvoiceId", "");
        Orders.issueInvoice(buyer.server, withInvoice);
        // The issued file is named after the order id under the server's file URL.
        assertEquals(buyer.server.fileUrl("invoice-" + withInvoice + ".pdf"), field(withInvoice, "InvoiceUrl"));
    }
}
