/*
 * Glide target for a share thumbnail. When the bitmap loads, it is cut to a 100 by 100 thumbnail
 * and compressed into the shared media message. It is then wrapped in a new request stored on
 * ShareHelper and sent through the WeChat open SDK. ShareHelper.mediaMessage must already be
 * prepared before the load completes.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.tellador.doctor.bean.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.network.client.ShareHelper;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Builds and sends the share request from the bitmap handed to onResourceReady(); the other callbacks do
 * nothing.
 */
public final class WeChatShareTarget extends CustomTarget {
    public final ShareBean shareBean;
    public final Context context;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // extractThumbnail scales and center-crops the bitmap to exactly 100 by 100.
        Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
        ShareHelper.mediaMessage.thumbData = ShareHelper.compressBitmap(thumbBmp, 32);
        // A fresh request replaces any earlier one held in the static field.
        ShareHelper.sendRequest = new SendMessageToWX.Req();
        ShareHelper.sendRequest.message = ShareHelper.mediaMessage;

        SendMessageToWX.Req request = ShareHelper.sendRequest;

        request.transaction = "webpage";
        // catid 0 sends to a single chat; any other value posts to Moments.
        request.scene = this.shareBean.getCatid() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        // Creates and registers the API on each call, just before sending.
        IWXAPI api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(ShareHelper.sendRequest);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    public WeChatShareTarget(ShareBean shareBean, Context context) {
        super();
        this.shareBean = shareBean;
        this.context = context;
    }
}
