/*
 * Plain data holder for a widget background; @Keep stops code shrinking from removing or renaming
 * its fields.
 */
package com.welrovan.widget

import androidx.annotation.Keep

@Keep
class WidgetBgBean {
    companion object {}

    var name: String = ""
    var previewUrl: String = ""
    var preview_name: String = ""
}
