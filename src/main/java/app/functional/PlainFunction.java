package app.functional;

import kotlin.Function;

/**
 * Declares no methods; it only adds a type over kotlin.Function.
 */
public abstract interface PlainFunction extends Function<Object> {
}
