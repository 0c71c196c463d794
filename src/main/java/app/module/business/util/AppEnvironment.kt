package app.module.business.util

import com.galbevo.commonbase.AppConfig

/**
 * The server environment the app talks to: 100 the production one, 200 the test one.
 */
enum class AppEnvironment(private val type: Int) {
    RELEASE(100), TEST(200);

    fun type() = type

    companion object {
        val current: AppEnvironment
            get() = if (AppConfig.isTest) TEST else RELEASE
    }
}
