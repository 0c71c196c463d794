package app.base.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galbevo.commonbase.widget.CircleImageView;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageUtil {
    public static void loadRoundedImage(String url, ImageView view, float radius) {
        Glide.with(view).load(url).transform(new RoundedCorners((int) radius)).into(view);
    }

    /**
     * Loads the image scaled to size pixels.
     */
    public static void loadImage(String url, ImageView view, int size) {
        Glide.with(view).load(url).override(size).into(view);
    }

    /**
     * Loads the image into a view that rounds its own corners.
     */
    public static void loadCircleImage(String url, CircleImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
