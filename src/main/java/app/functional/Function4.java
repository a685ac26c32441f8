/*
 * Adds a four-argument invoke returning Object to kotlin.Function.
 */
package app.functional;

import kotlin.Function;

public abstract interface Function4 extends Function<Object> {
public abstract Object invoke(Object p1, Object p2, Object p3, Object p4);
}
