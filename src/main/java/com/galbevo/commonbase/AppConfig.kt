package com.galbevo.commonbase

/**
 * Build and environment settings. The server address is a setting: the system property
 * `app.baseUrl` (the README's start command and the tests point it at the stand-in backend).
 */
object AppConfig {
    @JvmStatic
    var isDebug: Boolean = java.lang.Boolean.getBoolean("app.debug")

    @JvmStatic
    var isTest: Boolean = java.lang.Boolean.getBoolean("app.test")

    @JvmStatic
    var buildInfo: String = System.getProperty("app.buildInfo", "release")

    @JvmStatic
    var baseUrl: String = System.getProperty("app.baseUrl", "http://localhost:8080/")
}
