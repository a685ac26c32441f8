package app.functional;

import app.core.BaseFunction;

/**
 * Declares no methods; it only adds a type over BaseFunction.
 */
public abstract interface MarkerFunction extends BaseFunction {
}
