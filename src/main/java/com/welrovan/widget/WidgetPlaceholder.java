/*
 * Empty class with no fields or methods.
 */
package com.welrovan.widget;

public final class WidgetPlaceholder {
}
