package hhb.module.frame.hotfix

import android.app.Application
import com.taobao.sophix.SophixManager

object HotfixManager {
    /**
     * Sets up the hotfix loader; patches are then fetched by PatchLoader.
     */
    fun initialize(application: Application) {
        SophixManager.getInstance().setContext(application).initialize()
    }
}
