package app.client.merchant.support.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Lays the activity's content under a transparent status bar; pages keep a spacer of its height.
 */
public class StatusBarHelper {
    public StatusBarHelper(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
