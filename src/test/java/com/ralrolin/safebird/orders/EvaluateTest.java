/*
 * Checks the buyer's evaluation flow end to end. A rated evaluation with a photo is written from
 * the order list, a follow-up is added after the shop replies, and both appear on the product's
 * comments tab. Other tests call the server directly to see which orders may be evaluated or added
 * to, and check that the photos each form shows uploaded are the ones sent. A further test binds
 * list and recycler adapters twice to one row, so that old images and replies must not carry over.
 * Results are read back from shared server data: the order's IsComment and the first comment of
 * product p2.
 */
package com.ralrolin.safebird.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.AddEvaluateActivity;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.b2b.activity.EvaluateActivity;
import com.ralrolin.safebird.b2b.activity.EvaluateSucceedActivity;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.b2b.adapter.AddEvaluateRecyclerViewAdapter;
import com.ralrolin.safebird.b2b.adapter.EvaluateListAdapter;
import com.ralrolin.safebird.b2b.bean.AddEvaluateBean;
import com.ralrolin.safebird.b2b.bean.EvaluateListBean;
import com.ralrolin.server.Orders;
import com.ralrolin.server.Shop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.ralrolin.safebird.orders.Buyer.click;
import static com.ralrolin.safebird.orders.Buyer.shows;
import static com.ralrolin.safebird.orders.Buyer.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest extends Buyer.Tests {

    /**
     * Clicks the child of the bar's view group at index stars − 1, so 5 taps the fifth child; this
     * relies on the bar holding one child per star.
     */
    private static void rate(Activity form, int bar, int stars) {
        click(((ViewGroup) form.findViewById(bar)).getChildAt(stars - 1));
    }

    /**
     * The first comment of product p2, where the completed order's evaluation and its replies
     * land, as the asserts in this file rely on.
     */
    private JsonObject comment() {
        return Shop.good(buyer.server, "p2").getAsJsonArray("Comments").get(0).getAsJsonObject();
    }

    @Test
    public void evaluateWithPhotoThenAddToItAndTheProductShowsBoth() throws Exception {
        String id = buyer.completed();
        Activity list = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        Host.waitFor(() -> Buyer.rowTexts(list, 0).contains("交易成功"));
        click(Buyer.row(list, 0).findViewById(R.id.comment));
        final Activity form = Host.next(list);
        assertEquals(EvaluateActivity.class, form.getClass());

        // The three ratings and the text are required, in that order.
        click(form.findViewById(R.id.submit));
        Host.message(form, "请对描述相符评分");
        // Each rating given moves the submit check on to the next missing item; the 4 given to the
        // second bar is not checked afterwards.
        rate(form, R.id.ratingBar, 5);
        click(form.findViewById(R.id.submit));
        Host.message(form, "请对服务态度评分");
        rate(form, R.id.ratingBar2, 4);
        click(form.findViewById(R.id.submit));
        Host.message(form, "请对发货速度评分");
        rate(form, R.id.ratingBar3, 5);
        click(form.findViewById(R.id.submit));
        Host.message(form, "请填写评价内容");
        ((TextView) form.findViewById(R.id.content)).setText("出水很快，安装师傅很专业");
        Buyer.addPhoto(form, false);
        click(form.findViewById(R.id.submit));
        assertEquals(EvaluateSucceedActivity.class, Host.next(form).getClass());

        assertEquals("1", buyer.order(id).get("IsComment").getAsString());
        // The 5 on the first bar is stored as ProStar "5.0", and IsComment "1" marks the order as
        // evaluated once.
        assertEquals("5.0", comment().get("ProStar").getAsString());
        String photo = comment().getAsJsonArray("CommentImgList").get(0).getAsJsonObject().get("ImgUrl").getAsString();
        // Fetches the stored image URL with OkHttp and needs a non-empty body, so the photo was
        // uploaded and not only named.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute()) {
            assertTrue(response.isSuccessful() && response.body().bytes().length > 0);
        }

        // Added to: the first evaluation and the shop's reply, then the follow-up with a photo.
        Orders.reply(buyer.server, id, "感谢您的支持");
        final Activity add = Buyer.open(AddEvaluateActivity.class, id);
        waitShows(add, "官方回复：感谢您的支持");
        assertTrue(shows(add, "出水很快，安装师傅很专业"));
        ((TextView) add.findViewById(R.id.content)).setText("用了一个月，水质依然很好");
        Buyer.addPhoto(add, true);
        click(add.findViewById(R.id.submit));
        Host.waitFor(add::isFinishing);
        assertEquals("2", buyer.order(id).get("IsComment").getAsString());
        // The follow-up is reply index 1 because the shop's reply is index 0; it carries the one
        // photo added, and IsComment "2" marks the order as added to.
        assertEquals(1, comment().getAsJsonArray("CommentReplyList").get(1).getAsJsonObject()
                .getAsJsonArray("CommentImgList").size());

        // The product's comments tab.
        CommodityDetailsActivity product = (CommodityDetailsActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(),
                CommodityDetailsActivity.class).putExtra("ProId", "p2").putExtra("name", "家用净水器").putExtra("price", "399.00"));
        // Opening the comments tab and forcing a refresh loads the product's comments; their texts
        // are then gathered from the whole window's root view.
        click(product.findViewById(R.id.ll_pingjia));
        ((SmartRefreshLayout) product.findViewById(R.id.refresh_layout)).autoRefresh();
        final View comments = product.findViewById(R.id.refresh_layout).getRootView();
        Host.waitFor(() -> Host.texts(comments).contains("出水很快，安装师傅很专业")
                && Host.texts(comments).contains("用了一个月，水质依然很好"));
    }

    /** Each form sends the photos it shows uploaded, after a removal and after the camera outlived it. */
    @Test
    public void evaluationsSendTheirUploadedPhotos() throws Exception {
        String id = buyer.completed();
        // Only the photo shown as uploaded after the helper's steps may be sent, so the stored
        // evaluation must hold exactly one image.
        Activity form = Buyer.cameraPhotoAndGoneOne(Buyer.build(EvaluateActivity.class, id));
        rate(form, R.id.ratingBar, 5);
        rate(form, R.id.ratingBar2, 5);
        rate(form, R.id.ratingBar3, 5);
        ((TextView) form.findViewById(R.id.content)).setText("很好");
        click(form.findViewById(R.id.submit));
        assertEquals(EvaluateSucceedActivity.class, Host.next(form).getClass());
        assertEquals(1, comment().getAsJsonArray("CommentImgList").size());

        // With no shop reply in this test the follow-up is reply index 0, and it too must keep one
        // image.
        final Activity add = Buyer.cameraPhotoAndGoneOne(Buyer.build(AddEvaluateActivity.class, id));
        ((TextView) add.findViewById(R.id.content)).setText("还是很好");
        click(add.findViewById(R.id.submit));
        Host.waitFor(add::isFinishing);
        assertEquals(1, comment().getAsJsonArray("CommentReplyList").get(0).getAsJsonObject()
                .getAsJsonArray("CommentImgList").size());
    }

    /** A row bound again for an evaluation or reply without images or replies shows none of the earlier ones. */
    @Test
    public void reusedRowsShowOnlyTheirOwnImagesAndReplies() {
        Context context = RuntimeEnvironment.getApplication();
        // Single quotes pass because Gson reads leniently; the first item has an image and a
        // reply, the second has neither.
        String withAll = "{'Content':'有图','CommentImgList':[{'ImgUrl':'a.jpg'}],"
                + "'CommentReplyList':[{'TypeId':'2','Content':'谢谢'}]}";
        List<EvaluateListBean.InfoListBean> evaluations = Arrays.asList(new Gson().fromJson(
                "[" + withAll + ",{'Content':'无图'}]", EvaluateListBean.InfoListBean[].class));
        EvaluateListAdapter list = new EvaluateListAdapter(context, evaluations);
        ListView parent = new ListView(context);
        // The view built for item 0 is handed back as convertView for item 1, as a ListView
        // recycles rows, so the image grid and reply list must be hidden again.
        View row = list.getView(1, list.getView(0, null, parent), parent);
        assertTrue(Host.texts(row).contains("无图"));
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.gv).getVisibility());
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.mRecyclerView).getVisibility());

        for (String type : new String[]{"2", "3"}) {
            List<AddEvaluateBean.InfoListBean.CommentReplyListBean> replies = Arrays.asList(new Gson().fromJson(
                    "[{'TypeId':'" + type + "','CommentImgList':[{'ImgUrl':'a.jpg'}]},{'TypeId':'" + type + "'}]",
                    AddEvaluateBean.InfoListBean.CommentReplyListBean[].class));
            AddEvaluateRecyclerViewAdapter adapter = new AddEvaluateRecyclerViewAdapter(context, replies);
            RecyclerView replyList = new RecyclerView(context);
            replyList.setLayoutManager(new LinearLayoutManager(context));
            // One holder is bound to item 0 and then item 1; the view type taken from item 0 fits
            // both, since they share a TypeId.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(replyList, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            adapter.bindViewHolder(holder, 1);
            assertNotEquals(View.VISIBLE, holder.itemView.findViewById(R.id.gv).getVisibility());
        }
    }

    /** Evaluating goes with a completed order not evaluated yet; adding to it with the evaluation it adds to. */
    @Test
    public void evaluationsGoWithTheirOrderState() throws Exception {
        String shipped = buyer.shipped();
        String done = buyer.completed();
        // Name/value pairs; index 1 is the OrderId value, set before each call below.
        String[] evaluation = {"OrderId", "", "ProStar", "5.0", "ServiceStar", "5.0", "SpeedStar", "5.0", "LevelId", "1",
                "Content", "好", "TypeId", "1", "IsPublic", "0"};
        evaluation[1] = shipped;
        buyer.refused("publicComment", evaluation);
        evaluation[1] = done;
        // A follow-up of TypeId "3" is refused while the order has no evaluation yet.
        buyer.refused("publicComment", "OrderId", done, "CommentId", "", "Content", "再来一句", "TypeId", "3");
        buyer.call("publicComment", evaluation);
        // With IsPublic "0" the stored comment carries the fixed name asserted here in place of
        // the buyer's.
        assertEquals("匿名用户", comment().get("MemberName").getAsString());
        // A second evaluation of the same order is refused, and a follow-up must name the existing
        // comment's Id.
        buyer.refused("publicComment", evaluation);
        buyer.refused("publicComment", "OrderId", done, "CommentId", "other", "Content", "再来一句", "TypeId", "3");
        buyer.call("publicComment", "OrderId", done, "CommentId", comment().get("Id").getAsString(),
                "Content", "再来一句", "TypeId", "3");
        assertEquals("2", buyer.order(done).get("IsComment").getAsString());
    }

}
