/*
 * Shares a web page link with a title and description, either through the WeChat SDK or through
 * qqApi. share stores the three strings in fields and dispatches on ShareType; the send methods
 * read those fields, so they only work after share has set them. Both clients are created lazily
 * on first use and reused. Each path uses the launcher icon as its thumbnail: the WeChat path
 * sends it inline as bytes, while the other first saves it to a file.
 */
package com.enterprise.wxl.consult.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.MyCardActivity;
import com.tencent.d.c_2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WeChatShare {

  private String title;
  private String description;
  private String url;

  private IWXAPI wxApi;
  private c_2 qqApi;

  /**
   * For the qqApi path this must be an Activity that is also a MyCardActivity, or the casts fail.
   */
  private Context context;

  public WeChatShare(Context context) {
    this.context = context;
  }

  private String saveThumbnail(Bitmap bitmap) {
    String path = null;

    File file = new File(FileStorage.getSavePicDir().getAbsolutePath(), "shareimg.png");
    // An existing file is reused as is, so the icon is written only once; a write failure returns
    // null.
    if (file.exists()) {
      path = file.getAbsolutePath();
    } else {
      try (FileOutputStream os = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
        os.flush();
      } catch (FileNotFoundException e) {
        return path;
      } catch (IOException e) {
        return path;
      }
      path = file.getAbsolutePath();
    }
    return path;
  }

  /**
   * Gives each request a distinct transaction id: the prefix plus current millis, or the millis
   * alone when prefix is null.
   */
  private String appendTimestamp(String prefix) {
    return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
  }

  /**
   * 向微信注册
   */
  private void registerWeChat() {
    // Created and registered once, then reused by later shares.
    if (wxApi == null) {
      wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
  }

  /**
   * 点击分享到朋友圈、微信好友的处理
   */
  private void shareToWeChat(boolean toMoments) {
    registerWeChat();
    sendWeChatWebpage(toMoments);
  }

  /**
   * 缩略图
   */
  private byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // Quality 100 is ignored for PNG, so output size depends only on the bitmap.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycle) {
      bitmap.recycle();
    }

    byte[] result = output.toByteArray();
    try {
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  private Bitmap scaleThumbnail(Bitmap bitmap) {
    // Byte size is rowBytes times height; above 32 KiB both sides shrink by the square root of the
    // ratio, cutting bytes to about the limit. Example: a 144x144 ARGB_8888 bitmap is 82,944
    // bytes, ratio 2.53, scale 1.59, giving 90x90 at 32,400 bytes.
    if (bitmap.getRowBytes() * bitmap.getHeight() > 32 * 1024) {
      double scale = Math.sqrt((1.0) * (bitmap.getRowBytes() * bitmap.getHeight()) / (32 * 1024));
      bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale),
          (int) (bitmap.getHeight() / scale), true);
    }
    return bitmap;
  }

  private void initQq() {
    if (qqApi == null) {
      qqApi = c_2.a("", context);
    }
  }

  private void shareToQq(boolean toFriend) {
    initQq();
    sendQqWebpage(toFriend);
  }

  /**
   * //发送网页
   *
   * @param toMoments FALSE：发送至好友 TRUE：发送至朋友圈
   */
  private void sendWeChatWebpage(boolean toMoments) {
    // Without the app installed, a toast is shown and nothing is sent.
    if(!wxApi.isWXAppInstalled()){
      ToastUtil.show(context.getString(R.string.could_not_find_wechat));
      return;
    }

    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;

    WXMediaMessage msg = new WXMediaMessage(webpage);
    // The timeline title joins title and description with a full-width comma; the session title is
    // the title alone.
    if (toMoments) {
      msg.title = title + "，" + description;
    } else {
      msg.title = title;
    }
    msg.description = description;

    Bitmap launcherIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
    msg.thumbData = bitmapToBytes(scaleThumbnail(launcherIcon), true);
    // Recycles the decoded icon; when scaleThumbnail made a new bitmap, bitmapToBytes recycled
    // only that copy.
    launcherIcon.recycle();

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = appendTimestamp("webpage");
    req.message = msg;
    // toMoments selects WXSceneTimeline, otherwise WXSceneSession.
    req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    wxApi.sendReq(req);
  }

  /**
   * @param toFriend TRUE：分享给QQ好友 FALSE：分享到QQ空间
   */
  private void sendQqWebpage(boolean toFriend) {
    Bitmap launcherIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
    // The icon is saved before recycling; a null path leaves the image parameter out.
    String thumbnailPath = saveThumbnail(launcherIcon);
    launcherIcon.recycle();
    Bundle params = new Bundle();
    if (toFriend) {
      params.putInt("req_type", 1);
      params.putString("targetUrl", url);
      params.putString("title", description);
      if (!TextUtils.isEmpty(thumbnailPath)) {
        params.putString("imageLocalUrl",
            "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
      }
      params.putString("appName", context.getString(R.string.app_name));
      params.putInt("cflag", 2);
      qqApi.a((Activity) context, params, (MyCardActivity) context);
    } else {
      params.putInt("req_type", 1);
      params.putString("title", description);
      params.putString("targetUrl", url);
      if (!TextUtils.isEmpty(thumbnailPath)) {
        // The saved local path is sent as a one-element list.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(thumbnailPath);
        params.putStringArrayList("imageUrl", imageUrls);
      }

      qqApi.b((Activity) context, params, (MyCardActivity) context);
    }
  }

  /**
   * 外部的调用接口
   */
  public void share(ShareType shareType, String title, String description, String url) {
    this.title = title;
    this.description = description;
    this.url = url;

    // Every ShareType constant is handled; a null shareType throws NullPointerException in the
    // switch.
    switch (shareType) {
      case wxhy:
        shareToWeChat(false);
        break;

      case wxpyq:
        shareToWeChat(true);
        break;

      case qqhy:
        shareToQq(true);
        break;

      case qqzone:
        shareToQq(false);
        break;
    }
  }
}
