/*
 * Adds a no-argument invoke returning Object to kotlin.Function.
 */
package app.functional;

import kotlin.Function;

public abstract interface Function0 extends Function<Object> {
	public abstract Object invoke();
}
