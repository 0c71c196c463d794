package app.base.util;

import androidx.core.content.ContextCompat;

import com.galbevo.ldhb.IApplication;

public class ColorUtils {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(IApplication.getInstance(), colorRes);
    }
}
