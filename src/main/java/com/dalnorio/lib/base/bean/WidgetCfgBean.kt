package com.dalnorio.lib.base.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import widget.parcel.WidgetCfgBeanCreator

@Keep
open class WidgetCfgBean : Parcelable {
    var name: String? = null
    open var preview: String? = null
    open var preview_name: String? = ""
    var res_url: String? = null
    var version = 1
    var span: String? = ""
    var type: String? = ""
    var category: String? = ""
    var is_recommend = false
    var is_new = false
    var prime = false

    /**
     * The read order must mirror writeToParcel exactly: four strings, version, the three flag
     * bytes, then span, type and category.
     */
    constructor(`in`: Parcel) {
        name = `in`.readString()
        preview = `in`.readString()
        preview_name = `in`.readString()
        res_url = `in`.readString()
        version = `in`.readInt()
        prime = `in`.readByte().toInt() != 0
        is_new = `in`.readByte().toInt() != 0
        is_recommend = `in`.readByte().toInt() != 0
        span = `in`.readString()
        type = `in`.readString()
        category = `in`.readString()
    }

    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(preview)
        dest.writeString(preview_name)
        dest.writeString(res_url)
        dest.writeInt(version)
        // Flags are written as one byte each, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((if (prime) 1 else 0).toByte())
        dest.writeByte((if (is_new) 1 else 0).toByte())
        dest.writeByte((if (is_recommend) 1 else 0).toByte())
        dest.writeString(span)
        dest.writeString(type)
        dest.writeString(category)
    }

    /**
     * Beans with the same category and type are equal whatever their other fields hold. An object
     * of any other type is never equal.
     */
    open override fun equals(obj: Any?): Boolean {
        if (obj is WidgetCfgBean) {
            val temp: WidgetCfgBean = obj
            return temp.category == this.category && temp.type == this.type
        }
        return super.equals(obj)
    }

    open override fun hashCode(): Int {
        return 31 * (category?.hashCode() ?: 0) + (type?.hashCode() ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: WidgetCfgBeanCreator = WidgetCfgBeanCreator()
    }
}
