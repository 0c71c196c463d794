package app.core.base.util;

import android.content.res.Resources;

public class DimenUtil {
    /** Pixels as dp on this screen. */
    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
