/*
 * Stand-in for the share SDK's platforms: WeChat, the one the app configures, to a chat or to
 * the moments.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
