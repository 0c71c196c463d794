/*
 * Stand-in for the hotfix service's application base class (com.taobao.sophix, not served by any
 * registry). A plain Application: the real one loads patches and then starts the @SophixEntry class.
 */
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
