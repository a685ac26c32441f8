package app.functional;

import app.core.BaseFunction;

/**
 * A function of two arguments; the arguments and result are untyped Objects.
 */
public abstract interface Function2 extends BaseFunction {
	public abstract Object invoke(Object arg1, Object arg2);
}
