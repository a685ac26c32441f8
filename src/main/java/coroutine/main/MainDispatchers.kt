package coroutine.main

import com.welrovan.DialogViewInflater
import coroutine.main.w_2
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher as c_2

@OptIn(InternalCoroutinesApi::class)
object MainDispatchers {
    @JvmField
    val mainDispatcher: c_2 = loadMainDispatcher()

    private fun loadMainDispatcher(): c_2 {
        // The value is not used.
        w_2.a
        val fastServiceLoader = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        // The parsed value is not used; the service iterator is always read.
        fastServiceLoader?.toBoolean()
        val factories = DialogViewInflater.loadServices().asSequence()
            .toList()
        var dispatcher: c_2? = null
        // The factory with the highest loadPriority is used. With no factories, or if its
        // createDispatcher throws, dispatcher stays null and the call below throws.
        val factory = factories.maxByOrNull { it.loadPriority }
        if (factory != null) {
            try {
                // Only this call's failure is caught; hintOnError() is then called on the same
                // factory instead of rethrowing.
                dispatcher = factory.createDispatcher(factories)
            } catch (e: Throwable) {
                factory.hintOnError()
            }
        }
        return dispatcher
            ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
    }
}
