package coroutine.main

/** Whether this runs on Android (kotlinx.coroutines' service loader checks it): android.os.Build is there. */
object AndroidDetection {
    @JvmField
    val ANDROID_DETECTED: Boolean = runCatching { Class.forName("android.os.Build") }.isSuccess
}
