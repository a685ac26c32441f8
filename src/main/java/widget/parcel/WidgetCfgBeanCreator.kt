/*
 * Parcelable.Creator that rebuilds a WidgetCfgBean through its Parcel constructor and makes
 * null-filled arrays of a given size.
 */
package widget.parcel

import android.os.Parcel
import android.os.Parcelable
import com.dalnorio.lib.base.bean.WidgetCfgBean

class WidgetCfgBeanCreator : Parcelable.Creator<WidgetCfgBean> {
    override fun createFromParcel(parcel: Parcel): WidgetCfgBean {
        return WidgetCfgBean(parcel)
    }

    override fun newArray(size: Int): Array<WidgetCfgBean?> {
        return arrayOfNulls(size)
    }
}
