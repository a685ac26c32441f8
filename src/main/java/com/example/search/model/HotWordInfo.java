package com.example.search.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hot word from the content server: the keyword shown and the page it opens (url, without
 * its scheme). The parcel carries every field but url, in declaration order.
 */
public class HotWordInfo implements Parcelable {
    public String appid;
    public String keyword;
    public String pagePackage;
    public String keyIcon;
    public String highLight;
    public String important;
    public String class_type;
    public String classify;
    public String important2;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appid);
        dest.writeString(keyword);
        dest.writeString(pagePackage);
        dest.writeString(keyIcon);
        dest.writeString(highLight);
        dest.writeString(important);
        dest.writeString(class_type);
        dest.writeString(classify);
        dest.writeString(important2);
    }
}
