/*
 * A function object that makes a new, empty MutableLiveData on each call. The three shared
 * instances differ only by kind, and every kind yields the same result.
 */
package app.wallpaper2

import androidx.lifecycle.MutableLiveData

class LiveDataFactory(@JvmField val kind: Int) :
    () -> MutableLiveData<Any?> {

    operator override fun invoke(): MutableLiveData<Any?> =
        when (kind) {
            0 -> {
                MutableLiveData()
            }
            1 -> {
                MutableLiveData()
            }
            else -> {
                MutableLiveData()
            }
        }


    companion object {

        @JvmField
        val firstFactory: LiveDataFactory = LiveDataFactory(0)

        @JvmField
        val secondFactory: LiveDataFactory = LiveDataFactory(1)

        @JvmField
        val thirdFactory: LiveDataFactory = LiveDataFactory(2)
    }
}
