package base.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the activity class the intent carries as its "stratActivity" extra.
 */
public class LaunchUtil {

    /**
     * @param newTask start in a new task, as a context outside an activity (a notification) needs
     */
    public static void launch(Context context, Intent intent, boolean newTask) {
        Class<?> target = (Class<?>) intent.getSerializableExtra("stratActivity");
        if (target == null) {
            return;
        }
        intent.setClass(context, target);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
