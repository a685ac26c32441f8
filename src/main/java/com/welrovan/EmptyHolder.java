/*
 * Declares an empty final class with no fields or methods.
 */
package com.welrovan;

public final class EmptyHolder {
}
