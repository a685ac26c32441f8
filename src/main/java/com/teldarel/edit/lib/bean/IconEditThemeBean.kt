/*
 * Holds one icon-theme record (an optional array of icon strings plus optional download URL, name,
 * preview URL and two title strings) and flattens it into a Parcel and back. writeToParcel and the
 * Parcel constructor must move the six fields in the same order, and any of them may be null.
 */
package com.teldarel.edit.lib.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class IconEditThemeBean() : Parcelable {
    var icon: Array<String>? = null
    var download_url: String? = null
    var name: String? = null
    var preview_url: String? = null
    var title: String? = null
    var title_cn: String? = null

    // Reads the fields in the order writeToParcel writes them
    constructor(parcel: Parcel) : this() {
        icon = parcel.createStringArray()
        download_url = parcel.readString()
        name = parcel.readString()
        preview_url = parcel.readString()
        title = parcel.readString()
        title_cn = parcel.readString()
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(icon)
        parcel.writeString(download_url)
        parcel.writeString(name)
        parcel.writeString(preview_url)
        parcel.writeString(title)
        parcel.writeString(title_cn)
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<IconEditThemeBean> {
        override fun createFromParcel(parcel: Parcel): IconEditThemeBean {
            return IconEditThemeBean(parcel)
        }

        override fun newArray(size: Int): Array<IconEditThemeBean?> {
            return arrayOfNulls(size)
        }
    }


}
