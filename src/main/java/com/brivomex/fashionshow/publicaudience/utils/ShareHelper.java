/*
 * Shares a web link to WeChat. pictureUrlToBitmapAndShare loads the picture through Glide as a
 * small bitmap and then calls share, which builds a webpage message and sends it through the
 * WeChat open SDK. The share happens once the load ends, with or without a thumbnail.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat with a picture as its thumbnail.
 */
public class ShareHelper {

    /**
     * platform: the share window's position, 0 = WeChat friends, 1 = WeChat moments.
     */
    public static void pictureUrlToBitmapAndShare(final Activity activity, String imgUrl, final int platform,
                                                  final String title, final String content, final String url) {
        // SimpleTarget(120, 120) asks Glide for a 120 by 120 pixel bitmap. The callbacks run after
        // loading finishes, so the share is asynchronous and the method returns at once.
        Glide.with(activity).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>(120, 120) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                share(activity, bitmap, platform, title, content, url);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed image load still shares, just without a thumbnail.
                share(activity, null, platform, title, content, url);
            }
        });
    }

    private static void share(Activity activity, Bitmap thumb, int platform, String title, String content, String url) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = content;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction tag, so replies can be
        // told apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 1 selects moments (the timeline); every other value, including 0, sends to a chat
        // session.
        req.scene = platform == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A new API object is created for each share, with no app id passed here.
        WXAPIFactory.createWXAPI(activity, null).sendReq(req);
    }
}
