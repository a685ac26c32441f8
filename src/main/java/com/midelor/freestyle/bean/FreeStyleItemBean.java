package com.midelor.freestyle.bean;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One free-style widget shape, as kept (Gson) in the widget's settings: its name and icon, the
 * file of its background art and the positions of its app icons, each a fraction of the widget's
 * width and height. It travels to the settings screen as a Parcelable.
 */
public class FreeStyleItemBean implements Parcelable {
    private String name;
    private String icon_url;
    private String bgPath;
    private ArrayList<PointF> positions = new ArrayList<>();

    public FreeStyleItemBean() {
    }

    protected FreeStyleItemBean(Parcel in) {
        name = in.readString();
        icon_url = in.readString();
        bgPath = in.readString();
        positions = in.createTypedArrayList(PointF.CREATOR);
    }

    public static final Creator<FreeStyleItemBean> CREATOR = new Creator<FreeStyleItemBean>() {
        @Override
        public FreeStyleItemBean createFromParcel(Parcel in) {
            return new FreeStyleItemBean(in);
        }

        @Override
        public FreeStyleItemBean[] newArray(int size) {
            return new FreeStyleItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon_url);
        dest.writeString(bgPath);
        dest.writeTypedList(positions);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    /** The name of the shape's icon drawable. */
    public String getIcon() {
        return icon_url;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public ArrayList<PointF> getPositions() {
        return positions;
    }

    public void setPositions(ArrayList<PointF> positions) {
        this.positions = positions;
    }
}
