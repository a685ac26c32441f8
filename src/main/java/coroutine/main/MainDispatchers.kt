package coroutine.main

import com.welrovan.DialogViewInflater
import coroutine.main.AndroidDetection
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
object MainDispatchers {
    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        // The value is not used.
        AndroidDetection.ANDROID_DETECTED
        val fastServiceLoader = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        // The parsed value is not used; the service iterator is always read.
        fastServiceLoader?.toBoolean()
        val factories = DialogViewInflater.loadServices().asSequence()
            .toList()
        var dispatcher: MainCoroutineDispatcher? = null
        // The factory with the highest loadPriority is used. With no factories, dispatcher stays
        // null and the call below throws; if its createDispatcher throws, the cause is kept.
        val factory = factories.maxByOrNull { it.loadPriority }
        if (factory != null) {
            try {
                // Only this call's failure is caught; it is rethrown as the cause, together with
                // the hintOnError() text of the same factory.
                dispatcher = factory.createDispatcher(factories)
            } catch (e: Throwable) {
                throw IllegalStateException("Module with the Main dispatcher had failed to initialize" + (factory.hintOnError()?.let { ". $it" } ?: ""), e)
            }
        }
        return dispatcher
            ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
    }
}
