/*
 * Plain holder for one folder background's name and preview fields, all empty strings by default;
 * @Keep keeps them from being stripped or renamed.
 */
package com.t.launcher.folder

import androidx.annotation.Keep

@Keep
class FolderBgBean {
    var name = ""
    var previewUrl = ""
    var preview_name = ""
}
