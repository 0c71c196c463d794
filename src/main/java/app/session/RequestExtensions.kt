@file:JvmName("RequestExtensions")

package app.session

import com.app.base.mvp.BaseView
import com.galbevo.commonbase.net.ResponseObserver
import io.reactivex.Observable

/**
 * Kotlin form of [RequestExtensionsKt.requestWithConfig].
 */
fun <T> Observable<T>.requestWithConfig(config: BaseView?, observer: ResponseObserver<T>) =
    RequestExtensionsKt.requestWithConfig(this, config, observer)
