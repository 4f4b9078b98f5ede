/*
 * Shows a bottom sheet that shares a product as a WeChat mini-program card through the given
 * IWXAPI. Tapping the WeChat entry first checks that WeChat is installed and shows a toast if it
 * is not. Otherwise it builds the mini-program object, with the product id, name, price and image
 * URL in its path query. It attaches a 90x90 thumbnail from the app logo, sends the request to a
 * chat session, and dismisses. Cancel only dismisses.
 */
package com.ralrolin.safebird.b2b.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.util.wechat.Util;

public class ShareDialog extends Dialog {


    public ShareDialog(final IWXAPI api, final Activity context, final String mProId, final String mName, final String mImgUrl, final String mPrice) {
        super(context, android.R.style.Theme_Panel);
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);

        final Window mWindow = getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setWindowAnimations(android.R.style.Animation_InputMethod);

        super.setContentView(R.layout.dialog_share);

        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.dimAmount=0.6f;
        p.gravity = Gravity.BOTTOM|Gravity.CENTER;
        mWindow.setAttributes(p);

        TextView cancel = findViewById(R.id.cancel_btn);
        TextView weixin = findViewById(R.id.weixin);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (api.isWXAppInstalled()==false){
                   Toast.makeText(context,"您还未安装微信",Toast.LENGTH_SHORT).show();
               }else{
                   WXMiniProgramObject miniProgram = new WXMiniProgramObject();

                   miniProgram.webpageUrl = "http://www.shop.example"; // 兼容低版本的网页链接
                   miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序的原始ID
                   // Values are joined into the query as given, in the order id, title, price,
                   // imgurl, with no encoding step.
                   miniProgram.path = "https://www.jianshu.com/p/90b0ca65b1e7/pages/shop/goodsDetail/imgDetail/pages/shop/goodsDetail/imgDetail?id="+mProId+"&title="+mName+"&price="+mPrice+"&imgurl="+mImgUrl;
                   WXMediaMessage msg = new WXMediaMessage(miniProgram);
                   msg.title = mName;                    // 小程序消息title
                   msg.description = "安全鸟";               // 小程序消息desc

                   // Only the scaled 90x90 copy is sent, so the full-size decode is recycled right
                   // after scaling.
                   Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.logo_blue);
                   Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap,90,90,true);
                   bitmap.recycle();
                   msg.thumbData = Util.bmpToByteArray(sendBitmap,true);  // 小程序消息封面图片
                   SendMessageToWX.Req req = new SendMessageToWX.Req();
                   req.transaction = "";
                   // WXSceneSession sends the card to a chat conversation rather than Moments or
                   // favorites.
                   req.scene =SendMessageToWX.Req.WXSceneSession;
                   req.message =msg;
                   // The dialog is dismissed right after handing the request to WeChat; the result
                   // of sendReq is not checked.
                   api.sendReq(req);//发送到微信
                   dismiss();
               }
            }
        });
    }
}
