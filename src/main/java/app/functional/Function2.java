/*
 * Adds a two-argument invoke returning Object to kotlin.Function.
 */
package app.functional;

import kotlin.Function;

public abstract interface Function2 extends Function<Object> {
	public abstract Object invoke(Object arg1, Object arg2);
}
