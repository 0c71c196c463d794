package support.dex;

import android.content.Context;

import androidx.multidex.MultiDex;

public class DexInstaller {
    /**
     * Installs the secondary dex files of the APK.
     */
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
