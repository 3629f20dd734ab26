// Stand-in for the WeChat share SDK, which no registry serves (see README).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Stand-in for a share SDK (WeChat). The WeChat app is not on this machine: this handle says it is
 * present and accepts a well-formed web page share (transaction, title, link, scene session or
 * timeline, after registerApp); a request missing one of them is refused (sendReq returns false).
 */
public class WXAPIFactory {

    /**
     * Context, appId and checkSignature are ignored, and only the id passed to registerApp counts,
     * unlike the SDK, whose handle reaches the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                registered = !TextUtils.isEmpty(id);
                return registered;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true in this stub, unlike the SDK, which checks whether WeChat is really
                // installed.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!registered || !(req instanceof SendMessageToWX.Req) || TextUtils.isEmpty(req.transaction)) {
                    return false;
                }
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                WXMediaMessage message = send.message;
                if (message == null || TextUtils.isEmpty(message.title)
                        || !(message.mediaObject instanceof WXWebpageObject)
                        || TextUtils.isEmpty(((WXWebpageObject) message.mediaObject).webpageUrl)) {
                    return false;
                }
                // A well-formed web page share returns true but nothing is sent, unlike the SDK,
                // which passes the request on to the WeChat app.
                return send.scene == SendMessageToWX.Req.WXSceneSession
                        || send.scene == SendMessageToWX.Req.WXSceneTimeline;
            }
        };
    }
}
