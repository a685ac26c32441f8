/*
 * Adds a one-argument invoke, Object to Object, to kotlin.Function.
 */
package app.functional;

import kotlin.Function;

public abstract interface Function1 extends Function<Object> {
	public abstract Object invoke(Object arg);
}
