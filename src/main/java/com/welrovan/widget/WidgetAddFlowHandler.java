package com.welrovan.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ModelCreator;

/**
 * The widget being added while the launcher waits for the bind or configure screen: its provider,
 * kept across the activity being recreated (the pending request's extras).
 */
public final class WidgetAddFlowHandler implements Parcelable {
    public static final Creator<WidgetAddFlowHandler> CREATOR = new ModelCreator(2);

    public final AppWidgetProviderInfo providerInfo;

    public WidgetAddFlowHandler(Parcel parcel) {
        providerInfo = AppWidgetProviderInfo.CREATOR.createFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        providerInfo.writeToParcel(dest, flags);
    }
}
