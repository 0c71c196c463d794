/*
 * Stand-in for the share SDK's ShareAction: there is no share service here, so share() keeps what
 * it was asked to share in ShareAction.last (for a run to read) and reports it to the callback as
 * started and done.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The last share asked for. */
    public static ShareAction last;

    public final Activity activity;
    /** The UMWeb or UMImage shared. */
    public Object media;
    public SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        last = this;
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
