/*
 * Plain holder for an expanded folder background with name, preview strings, an integer bg_color
 * and the strings lt, lb, rt and rb; @Keep keeps them from being stripped or renamed.
 */
package com.t.launcher.folder

import androidx.annotation.Keep

@Keep
class FolderExpandBgBean {
    var name = ""
    var previewUrl = ""
    var preview1 = ""
    var preview2 = ""
    var bg_color = -210176
    var lt = ""
    var lb = ""
    var rt = ""
    var rb = ""
}
