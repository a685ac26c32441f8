package coroutine.main

/** Whether this runs on Android (kotlinx.coroutines' service loader checks it): android.os.Build is there. */
object w_2 {
    @JvmField
    val a: Boolean = runCatching { Class.forName("android.os.Build") }.isSuccess
}
