// Stand-in for the WeChat share SDK, which no registry serves (see README).
package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for a share SDK (WeChat): a web page link to share.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
