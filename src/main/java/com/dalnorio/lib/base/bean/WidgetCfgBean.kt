/*
 * Holds one widget catalogue entry that can travel between components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so both must change
 * together. Equality and hashing look only at category and type. Two beans that differ in name,
 * version or flags therefore collapse into one entry in a set or map.
 */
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
     * The three flags travel as single bytes, 1 or 0, in the order prime, is_new, is_recommend,
     * matching writeToParcel.
     */
    constructor(parcel: Parcel) {
        name = parcel.readString()
        preview = parcel.readString()
        preview_name = parcel.readString()
        res_url = parcel.readString()
        version = parcel.readInt()
        prime = parcel.readByte().toInt() != 0
        is_new = parcel.readByte().toInt() != 0
        is_recommend = parcel.readByte().toInt() != 0
        span = parcel.readString()
        type = parcel.readString()
        category = parcel.readString()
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
        dest.writeByte((if (prime) 1 else 0).toByte())
        dest.writeByte((if (is_new) 1 else 0).toByte())
        dest.writeByte((if (is_recommend) 1 else 0).toByte())
        dest.writeString(span)
        dest.writeString(type)
        dest.writeString(category)
    }

    open override fun equals(other: Any?): Boolean {
        if (other is WidgetCfgBean) {
            return other.category == this.category && other.type == this.type
        }
        // For any other type this falls back to identity comparison, which yields false.
        return super.equals(other)
    }

    /**
     * Uses the same two fields as equals, with null counting as 0; for example, both fields null
     * give a hash of 0.
     */
    open override fun hashCode(): Int {
        return 31 * (category?.hashCode() ?: 0) + (type?.hashCode() ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: WidgetCfgBeanCreator = WidgetCfgBeanCreator()
    }
}
