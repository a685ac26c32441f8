/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection when the companion object first loads
 * and keeps it in a static field. The field is null when no public method with that name and a
 * single Throwable parameter is found.
 */
package reflect.suppress

import java.lang.reflect.Method

abstract class SuppressedReflection {
    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val clazz: Class<Throwable> = Throwable::class.java
            // getMethods lists public methods only, including inherited ones.
            val methods: Array<Method> = clazz.getMethods()
            var found: Method? = null
            for (method: Method in methods) {
                if ((method.name == "addSuppressed")) {
                    val parameterTypes: Array<out Class<*>> = method.getParameterTypes()
                    // Only a single parameter of exactly Throwable matches; any other parameter
                    // count yields null, so the method is skipped.
                    if ((if (parameterTypes.size == 1) parameterTypes[0] else null) == Throwable::class.java) {
                        found = method
                        break
                    }
                }
            }
            addSuppressedMethod = found

            // getSuppressed is looked up as well, but the result is not kept
            for (method: Method in methods) {
                if ((method.name == "getSuppressed")) {
                    break
                }
            }
        }
    }
}
