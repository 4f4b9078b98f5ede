/*
 * Bottom-anchored share panel that sends a text, and optionally a QR code, through SMS, WeChat or
 * QQ, and reports shares to the server. initView reads the content, QR encoding, share type, an
 * OpenDoor.InfoListBean and the showSms flag from the launching intent. It also registers a
 * receiver for a WeChat share-success broadcast, which onDestroy unregisters. Shares are recorded
 * through addCodeInfo with a channel code: "3" right after the SMS composer opens, "2" when the QQ
 * listener reports completion, and "1" when the WeChat broadcast arrives.
 */
package com.ralrolin.safebird.activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.OpenDoor;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.QRCodeUtil;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.ralrolin.safebird.util.wechat.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;

/**
 * Description: 分享列表
 */
public class ShareListActivity extends XiaoFundBaseActivity implements IUiListener {

    @BindView(R.id.share_list_sms)
    LinearLayout smsLayout;

    /**
     * Created only when a QQ share starts; onActivityResult forwards results to it only once it is
     * non-null.
     */
    private Tencent tencent;

    private String shareContent;// 分享内容

    private String encode;// 二维码编码

    /**
     * Values of the "type" extra, which defaults to WECHAT; any other value makes the WeChat
     * button do nothing.
     */
    public static final int WECHAT = 0;
    public static final int WECHAT_FRIENDS = 1;

    private int type;

    /**
     * Record passed as the "bean" extra; when it is absent, addCodeInfo sends nothing.
     */
    private OpenDoor.InfoListBean infoListBean;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.share_list;
    }

    @OnClick(R.id.share_list_cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.share_list_sms)
    void sendSMS() {
        sendSMS(shareContent);
    }

    @OnClick(R.id.share_list_wechat)
    void wechat() {
        if (type == WECHAT) {
            shareToWeChat(shareContent);
        } else if (type == WECHAT_FRIENDS) {
            shareToWeChatImage(shareContent, encode);
        }
    }

    @OnClick(R.id.share_list_qq)
    void qq() {
        shareToQQ(shareContent);
    }

    @Override
    protected void initView() {
        super.initView();

        // Stretches the window to full width, wraps its height to the content and pins it to the
        // bottom of the screen, so the activity appears as a sheet.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT; //设置高度
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        shareContent = getIntent().getStringExtra("content");
        encode = getIntent().getStringExtra("encode");
        type = getIntent().getIntExtra("type", 0);
        infoListBean = (OpenDoor.InfoListBean) getIntent().getSerializableExtra("bean");
        // The SMS entry stays visible unless the caller passes showSms=false.
        boolean showSms = getIntent().getBooleanExtra("showSms", true);
        if (!showSms) {
            smsLayout.setVisibility(View.GONE);
        }

        // The broadcast is what marks a WeChat share as done, because the result of sendReq is not
        // used; the receiver stays registered until onDestroy.
        registerReceiver(receiver, new IntentFilter("com.ralrolin.safebird.wechat.share.success"));
    }

    /**
     * Records a WeChat share with type "1" for the current bean when the success broadcast
     * arrives.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralrolin.safebird.wechat.share.success".equals(intent.getAction())) {
                addCodeInfo(infoListBean, "1");
            }
        }
    };

    /**
     * 调起短信界面发短信
     *
     * @param message 发送内容
     */

    private void sendSMS(String message) {

        // smsto: with no number opens the messaging app with only the body filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", message);
        startActivity(intent);

        // Recorded as soon as the composer opens, whether or not the message is then sent.
        addCodeInfo(infoListBean, "3");
    }

    /**
     * 分享到QQ
     *
     * @param content 分享内容
     */
    private void shareToQQ(String content) {
        // With no encode value, the empty path is passed as imageLocalUrl. Otherwise the QR code
        // is scaled to a THUMB_SIZE square, the full-size bitmap is recycled, and the thumbnail is
        // written to a file whose path is used.
        String bitmapPath = "";
        if (!TextUtils.isEmpty(encode)) {
            Bitmap bitmap = QRCodeUtil.encodeAsBitmap(encode);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            bitmapPath = saveBitmap(this, thumbBmp);
        }

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());//此为 APP_ID

        Bundle params = new Bundle();

        params.putInt("req_type", 1);
        params.putString("title", content);
        params.putString("summary", "今天有效");

        // The target page is derived from the API base: replace removes each "api/" in it, and
        // then the About page path is appended with the share content as its query.
        String url = "http://interface.api-host.example/api/";
        if (url.endsWith("api/")) {
            url = url.replace("api/", "") + "Mobile/About.html?" + content;
        }
        params.putString("targetUrl", url);//内容地址
        params.putString("imageLocalUrl", bitmapPath);//本地图片路径


        params.putString("appName", "安全鸟");//应用名称
        params.putInt("cflag", 2);

        // Results arrive on this activity's IUiListener methods, which relies on onActivityResult
        // forwarding the returned intent to tencent.
        tencent.shareToQQ(this, params, this);

    }

    /**
     * Edge length in pixels of the square QR thumbnails used by both the QQ share and the WeChat
     * image share.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * 分享到微信，图文模式
     *
     * @param title  分享标题
     * @param encode 二维码编码
     */
    private void shareToWeChatImage(String title, String encode) {
        //初始化一个 WXWebpageObject 对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.share-site.example/";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "今天有效";
        Bitmap bitmap = QRCodeUtil.encodeAsBitmap(encode);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * 分享到微信好友
     *
     * @param content 分享内容
     */
    private void shareToWeChat(String content) {
        //初始化一个 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        //发送文本类型的消息时，title字段不起作用
        msg.description = content;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        MyApplication.mWxApi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // tencent is null until a QQ share has started, so results that arrive before then are
        // ignored.
        if (null != tencent) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String buildTransaction(String type) {
        // Appends the current millis to the type; for example, "text" at 12345 gives "text12345",
        // and a null type yields the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onComplete(Object o) {
        SnackBarUtil.show(this, "分享成功");

        addCodeInfo(infoListBean, "2");
    }

    @Override
    public void onError(UiError uiError) {
        SnackBarUtil.show(this, "分享失败");
    }

    @Override
    public void onCancel() {
        SnackBarUtil.show(this, "分享取消");
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Used when external storage is mounted; otherwise IN_PATH is appended to the app's internal
     * files directory.
     */
    private static final String SD_PATH = "/sdcard/safebird/pic/";
    private static final String IN_PATH = "/safebird/pic/";

    /**
     * 保存图片
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        String savePath;
        String filePath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = SD_PATH;
        } else {
            savePath = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + IN_PATH;
        }
        try {
            File filePic = new File(savePath + generateFileName() + ".jpg");
            filePath = filePic.getAbsolutePath();
            // Creates missing parent directories before the empty file; because the name is a
            // random UUID, the file normally does not exist yet.
            if (!filePic.exists()) {
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);

            // Writes a JPEG at quality 100 and returns the absolute path; an IOException is
            // printed and null is returned instead.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePath;

    }

    // 添加分享记录
    void addCodeInfo(OpenDoor.InfoListBean bean, String type) {
        // Without a bean, no record is sent. The map carries the house info, the bean's password
        // as Code, the channel type and ComId.
        if (bean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("HouseInfo", bean.getHouseInfo());
            params.put("Code", bean.getPassWord());
            params.put("Type", type);
            params.put("ComId", bean.getComId());

            RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
            // The success callback is empty, so the call only records the share; the subscription
            // ends when the activity is destroyed.
            apiManagerService.addCodeInfo(requestBody)
                    .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RalroLinObserverWrapper(this, this, false, null) {
                        @Override
                        public void onSuccess(Result response) {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
