/*
 * Empty marker interface; it declares no methods and only tags types.
 */
package com.welrovan.widget;

public interface WidgetMarker {
}
