/*
 * Holds a quote, a layout type key and an icon index, and Gson fills it from a widget theme
 * string.
 */
package com.welrovan.widget

import androidx.annotation.Keep

@Keep
class SmileQuoteBean {
    var quote: String = "";
    var type: String = "";
    var smileIcon: Int = 0;

}
