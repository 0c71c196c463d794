package app.base.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageUtil {
    public static void loadRoundedImage(String url, ImageView view, float radius) {
        Glide.with(view).load(url).transform(new RoundedCorners((int) radius)).into(view);
    }
}
