/*
 * Robolectric tests of refunds before shipment and returns after completion. They go through the
 * app's forms, while Orders.agree, refuse and receiveReturn act on the server's side. Assertions
 * read both the screens and the server's order JSON (ReturnStatus, Status, ReturnImgs,
 * ReturnLogistics), plus the member's balance and bills. The last test calls the server directly
 * through buyer.call, which must succeed, and buyer.refused, which must be turned down, to check
 * which requests each order state allows.
 */
package com.ralrolin.safebird.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.ApplyforAfterSaleActivity;
import com.ralrolin.safebird.b2b.activity.ApplyforAfterSaleSucceedActivity;
import com.ralrolin.safebird.b2b.activity.ApplyforRefundActivity;
import com.ralrolin.safebird.b2b.activity.ApplyforRefundSucceedActivity;
import com.ralrolin.safebird.b2b.activity.CheckLogistics2Activity;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderWaitDetailsActivity;
import com.ralrolin.safebird.b2b.activity.SalesReturnZhongActivity;
import com.ralrolin.safebird.b2b.activity.UploadExpressNumberActivity;
import com.ralrolin.safebird.b2b.activity.UploadExpressNumberSucceedActivity;
import com.ralrolin.server.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.ralrolin.safebird.orders.Buyer.click;
import static com.ralrolin.safebird.orders.Buyer.shows;
import static com.ralrolin.safebird.orders.Buyer.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundReturnTest extends Buyer.Tests {

    /**
     * Reads a top-level field of the server's order as a string. A missing key makes get return
     * null, and getAsString then throws.
     */
    private String field(String id, String key) {
        return buyer.order(id).get(key).getAsString();
    }

    /** Before shipment: the reason is required; agreed, the money goes back and the order closes. */
    @Test
    public void refundBeforeShipment() throws Exception {
        String id = buyer.paid();
        Activity details = Buyer.open(OrderWaitDetailsActivity.class, id);
        // The price is awaited first because the details fill only after loading, and the refund
        // button is tapped after that.
        waitShows(details, "¥399.00");
        click(details.findViewById(R.id.apply_refund));
        final Activity form = Host.next(details);
        waitShows(form, "¥399.00");
        // This first submit has an empty reason, so only the prompt checked next is expected.
        click(form.findViewById(R.id.submit));
        Host.message(form, "请填写您的问题描述");
        ((TextView) form.findViewById(R.id.content)).setText("地址填错了");
        // The single photo added here is what the ReturnImgs size of 1 checks after submitting.
        Buyer.addPhoto(form, true);
        click(form.findViewById(R.id.submit));
        assertEquals(ApplyforRefundSucceedActivity.class, Host.next(form).getClass());
        // After the submit, the server's order carries ReturnStatus "1".
        assertEquals("1", field(id, "ReturnStatus"));
        assertEquals(1, buyer.order(id).getAsJsonArray("ReturnImgs").size());

        Orders.agree(buyer.server, id);
        assertEquals("7", field(id, "Status"));
        // After agreement the balance reads "5000.00", and the bill at index 1 must have Type
        // "16".
        assertEquals("5000.00", buyer.member.get("Available").getAsString());
        assertEquals("16", buyer.member.getAsJsonArray("Bills").get(1).getAsJsonObject().get("Type").getAsString());
    }

    /** After receipt: apply, its progress, agreed, the tracking number, the return's logistics, refunded. */
    @Test
    public void returnOfACompletedOrder() throws Exception {
        String id = buyer.completed();
        final Activity list = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        Host.waitFor(() -> Buyer.rowTexts(list, 0).contains("交易成功"));
        // The apply_sale button on row 0 exists only once the row has loaded, which is why the
        // wait on 交易成功 comes first.
        click(Buyer.row(list, 0).findViewById(R.id.apply_sale));
        Activity form = Host.next(list);
        assertEquals(ApplyforAfterSaleActivity.class, form.getClass());
        Buyer.addPhoto(form, false);
        click(form.findViewById(R.id.submit));
        Activity applied = Host.next(form);
        assertEquals(ApplyforAfterSaleSucceedActivity.class, applied.getClass());
        assertTrue(shows(applied, "您的退货申请已提交成功"));

        // In progress: the list's 退货中 shows the return's steps.
        list.findViewById(R.id.rl_all).performClick();
        // Tapping rl_all reloads the list, and apply_sale_zhong is awaited because it shows only
        // after the reload has seen the request.
        Host.waitFor(() -> Buyer.row(list, 0).findViewById(R.id.apply_sale_zhong).getVisibility() == View.VISIBLE);
        click(Buyer.row(list, 0).findViewById(R.id.apply_sale_zhong));
        Activity progress = Host.next(list);
        assertEquals(SalesReturnZhongActivity.class, progress.getClass());
        // The progress screen must show the server's ReturnDateTime, read back through field().
        assertTrue(shows(progress, "您的退货申请已提交成功") && shows(progress, field(id, "ReturnDateTime")));

        // Agreed: the details' button asks for the tracking number.
        Orders.agree(buyer.server, id);
        list.findViewById(R.id.rl_all).performClick();
        // After agreement the reloaded row shows express_number, which is the signal that the list
        // has caught up.
        Host.waitFor(() -> Buyer.row(list, 0).findViewById(R.id.express_number).getVisibility() == View.VISIBLE);
        Activity details = Buyer.details(list, 0);
        assertEquals(OrderSucceedDetailsActivity.class, details.getClass());
        assertTrue(shows(details, "上传快递单号"));
        click(details.findViewById(R.id.tui_goods));
        final Activity upload = Host.next(details);
        assertEquals(UploadExpressNumberActivity.class, upload.getClass());
        // ReturnNumber is read from the server after agreement and must appear on the upload
        // screen.
        waitShows(upload, field(id, "ReturnNumber"));
        assertTrue(shows(upload, "广东省深圳市南山区平安小区服务中心") && shows(upload, "退货单号："));

        click(upload.findViewById(R.id.submit));
        // Submitting with no company chosen gives the first prompt, and the number is not checked
        // yet.
        Host.message(upload, "请填写或选择快递公司");
        click(upload.findViewById(R.id.tv));
        // The picker is started for result. Its intent is taken and the queue cleared, so the next
        // started activity read later is the success screen and not this picker.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).clearNextStartedActivities();
        final Activity companies = Host.start(pick.intent);
        final ListView rows = companies.findViewById(R.id.mListView);
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        // Row 2 of the four companies is chosen; the name asserted below, 圆通速递, is that row's.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals(200, shadowOf(companies).getResultCode());
        // receiveResult delivers the picker's result code 200 and result intent to upload's
        // onActivityResult, matched by the captured intent.
        shadowOf(upload).receiveResult(pick.intent, 200, shadowOf(companies).getResultIntent());
        assertEquals("圆通速递", ((TextView) upload.findViewById(R.id.select_logistics)).getText().toString());
        click(upload.findViewById(R.id.submit));
        // With a company chosen, an empty number gives the second prompt.
        Host.message(upload, "请填写快递单号");
        ((TextView) upload.findViewById(R.id.express_number)).setText("YT7788");
        click(upload.findViewById(R.id.submit));
        assertEquals(UploadExpressNumberSucceedActivity.class, Host.next(upload).getClass());
        // Once the number is sent, the server's ReturnStatus is "6".
        assertEquals("6", field(id, "ReturnStatus"));

        // On its way back: 退货中 now shows the return's logistics (TypeId "2").
        list.findViewById(R.id.rl_all).performClick();
        Host.waitFor(() -> Buyer.row(list, 0).findViewById(R.id.apply_sale_zhong).getVisibility() == View.VISIBLE);
        click(Buyer.row(list, 0).findViewById(R.id.apply_sale_zhong));
        // The intent is only taken here and then started by hand, so the test can check which
        // logistics screen is chosen before opening it.
        Intent logistics = shadowOf(list).getNextStartedActivity();
        assertEquals(CheckLogistics2Activity.class.getName(), logistics.getComponent().getClassName());
        Activity track = Host.start(logistics);
        waitShows(track, "YT7788");
        assertTrue(shows(track, "圆通速递") && shows(track, "已揽收") && shows(track, "您已寄出退货，快递单号 YT7788"));

        // Receiving the return sets ReturnStatus "4" and brings the balance back to "5000.00".
        Orders.receiveReturn(buyer.server, id);
        assertEquals("4", field(id, "ReturnStatus"));
        assertEquals("5000.00", buyer.member.get("Available").getAsString());
    }

    /** Each form sends the photos it shows uploaded, after a removal and after the camera outlived it. */
    @Test
    public void requestsSendTheirUploadedPhotos() throws Exception {
        String paid = buyer.paid();
        String done = buyer.completed();
        // Buyer.cameraPhotoAndGoneOne runs its photo steps on a form from Buyer.build. The server
        // must then hold exactly one image.
        Activity refund = Buyer.cameraPhotoAndGoneOne(Buyer.build(ApplyforRefundActivity.class, paid));
        ((TextView) refund.findViewById(R.id.content)).setText("地址填错了");
        click(refund.findViewById(R.id.submit));
        assertEquals(ApplyforRefundSucceedActivity.class, Host.next(refund).getClass());
        assertEquals(1, buyer.order(paid).getAsJsonArray("ReturnImgs").size());

        // The after-sale form submits with no reason typed, unlike the refund form above.
        Activity afterSale = Buyer.cameraPhotoAndGoneOne(Buyer.build(ApplyforAfterSaleActivity.class, done));
        click(afterSale.findViewById(R.id.submit));
        assertEquals(ApplyforAfterSaleSucceedActivity.class, Host.next(afterSale).getClass());
        assertEquals(1, buyer.order(done).getAsJsonArray("ReturnImgs").size());
    }

    /** A courier company typed by hand, not chosen from the list, goes with the tracking number. */
    @Test
    public void courierTypedByHand() throws Exception {
        String id = buyer.completed();
        // A commit with an empty Content is accepted for this order, then agreed, so the upload
        // screen has a ReturnNumber.
        buyer.call("commit", "OrderId", id, "TypeId", "1", "Content", "");
        Orders.agree(buyer.server, id);
        Activity upload = Buyer.open(UploadExpressNumberActivity.class, id);
        waitShows(upload, field(id, "ReturnNumber"));
        ((TextView) upload.findViewById(R.id.select_logistics)).setText("中通快递");
        ((TextView) upload.findViewById(R.id.express_number)).setText("ZT5566");
        click(upload.findViewById(R.id.submit));
        assertEquals(UploadExpressNumberSucceedActivity.class, Host.next(upload).getClass());
        assertEquals("中通快递", buyer.order(id).getAsJsonObject("ReturnLogistics").get("Com").getAsString());
    }

    /** Refunds go with paid orders not shipped, returns with completed ones; one request at a time. */
    @Test
    public void afterSaleRequestsGoWithTheOrderState() throws Exception {
        String unpaid = buyer.unpaid("p2", "p2-1", 1);
        String shipped = buyer.shipped();
        String paid = buyer.paid();
        // Commits on the unpaid and the shipped order must both be refused.
        for (String id : new String[]{unpaid, shipped}) {
            buyer.refused("commit", "OrderId", id, "TypeId", "1", "Content", "不要了");
        }
        // For the paid order, an empty Content is refused and a Content is accepted. A second
        // commit is then refused while the first is open, and initExpressNumber is refused for a
        // refund. Refusing the request sets ReturnStatus "5".
        buyer.refused("commit", "OrderId", paid, "TypeId", "1", "Content", "");
        buyer.call("commit", "OrderId", paid, "TypeId", "1", "Content", "不要了");
        buyer.refused("commit", "OrderId", paid, "TypeId", "1", "Content", "不要了");
        buyer.refused("initExpressNumber", "OrderId", paid);
        Orders.refuse(buyer.server, paid);
        assertEquals("5", field(paid, "ReturnStatus"));

        // A return once refused stays; one closed may be asked for again.
        String done = buyer.completed();
        // For the completed order an empty Content is accepted. After a refusal a new commit is
        // refused, while forcing ReturnStatus "3" lets the next commit through.
        buyer.call("commit", "OrderId", done, "TypeId", "1", "Content", "");
        Orders.refuse(buyer.server, done);
        buyer.refused("commit", "OrderId", done, "TypeId", "1", "Content", "");
        buyer.order(done).addProperty("ReturnStatus", "3");
        buyer.call("commit", "OrderId", done, "TypeId", "1", "Content", "");
        // commitNumber is refused before agreement and refused after it with an empty
        // LogisticsNum, so ReturnStatus stays "2".
        buyer.refused("commitNumber", "OrderId", done, "LogisticsNum", "SF1", "LogisticsName", "顺丰速运", "LogisticsValue", "shunfeng");
        Orders.agree(buyer.server, done);
        buyer.refused("commitNumber", "OrderId", done, "LogisticsNum", "", "LogisticsName", "顺丰速运", "LogisticsValue", "shunfeng");
        assertEquals("2", field(done, "ReturnStatus"));
    }

}
