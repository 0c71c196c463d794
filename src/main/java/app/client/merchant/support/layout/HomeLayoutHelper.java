package app.client.merchant.support.layout;

import android.content.Context;

/**
 * The merchant home page's layout setup; its layout here is laid out by its XML alone.
 */
public class HomeLayoutHelper {
    public HomeLayoutHelper(Context context) {
    }
}
