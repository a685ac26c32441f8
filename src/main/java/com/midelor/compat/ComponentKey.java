package com.midelor.compat;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.os.UserManager;

import app.launcher.util.ComponentKey2;
import app.parcel.ModelCreator;
import launcher.apps.UserHandleWrapper;

/**
 * An app's component and user (the launcher's key, ComponentKey2) that can be sent in a Parcel
 * and stored as text: the flattened component, then "#" and the user's serial number.
 */
public class ComponentKey extends ComponentKey2 implements Parcelable {

    /** The app's parcel creator, kind 26 (reads the component and the user back). */
    public static final Parcelable.Creator<ComponentKey> CREATOR = new ModelCreator(26);

    public ComponentKey(ComponentName componentName, UserHandleWrapper user) {
        super(componentName, user);
    }

    public ComponentKey(Parcel parcel) {
        this((ComponentName) parcel.readParcelable(ComponentName.class.getClassLoader()),
                UserHandleWrapper.of((UserHandle) parcel.readParcelable(UserHandle.class.getClassLoader())));
    }

    /** "package/class#serial", the form the favourite apps are stored in. */
    public String flattenToString(Context context) {
        String flattened = componentName.flattenToString();
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager != null && user != null) {
            flattened = flattened + "#" + userManager.getSerialNumberForUser(user.userHandle);
        }
        return flattened;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(componentName, flags);
        parcel.writeParcelable(user.userHandle, flags);
    }
}
