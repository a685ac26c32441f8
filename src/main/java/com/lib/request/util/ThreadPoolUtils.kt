package com.lib.request.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The background threads that download and unpack resources.
 */
object ThreadPoolUtils {
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(4)
}
