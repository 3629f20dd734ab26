// Stand-in for the WeChat share SDK, which no registry serves (see README).
package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for a share SDK (WeChat): the message shared, holding the media object it was made with.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
