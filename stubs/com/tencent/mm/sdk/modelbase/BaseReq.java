// Stand-in for the WeChat share SDK, which no registry serves (see README).
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for a share SDK (WeChat): base of the requests handed to IWXAPI.sendReq. The real SDK
 * hands them to the WeChat app, which is not on this machine.
 */
public abstract class BaseReq {
    public String transaction;
}
