/*
 * A marker interface without members; implementing it requires no methods.
 */
package com.welrovan;

public interface EmptyMarker {
}
