package app.functional;

import app.core.BaseFunction;

/**
 * A function of four arguments; the arguments and result are untyped Objects.
 */
public abstract interface Function4 extends BaseFunction {
public abstract Object invoke(Object p1, Object p2, Object p3, Object p4);
}
