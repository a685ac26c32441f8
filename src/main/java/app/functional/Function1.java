package app.functional;

import app.core.BaseFunction;

/**
 * A function of one argument; the argument and result are untyped Objects.
 */
public abstract interface Function1 extends BaseFunction {
	public abstract Object invoke(Object arg);
}
