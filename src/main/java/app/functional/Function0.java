package app.functional;

import app.core.BaseFunction;

/**
 * A function of no arguments; the result is an untyped Object.
 */
public abstract interface Function0 extends BaseFunction {
	public abstract Object invoke();
}
