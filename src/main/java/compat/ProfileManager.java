package compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.List;

import launcher.apps.UserHandleWrapper;

/** The users (profiles) whose apps the launcher shows, and their serial numbers and badges. */
public final class ProfileManager {

    public final UserManager userManager;
    public final PackageManager packageManager;

    public ProfileManager(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        packageManager = context.getPackageManager();
    }

    public List<UserHandleWrapper> getUserProfiles() {
        List<UserHandle> profiles = userManager.getUserProfiles();
        ArrayList<UserHandleWrapper> users = new ArrayList<>(profiles.size());
        for (UserHandle profile : profiles) {
            users.add(UserHandleWrapper.of(profile));
        }
        return users;
    }

    public List<UserHandleWrapper> getUsers() {
        return getUserProfiles();
    }

    /** The user's serial number: 0 for the device owner, the same across restarts. */
    public long getSerialNumber(UserHandleWrapper user) {
        return userManager.getSerialNumberForUser(user.userHandle);
    }

    public long getSerialNumberForUser(UserHandleWrapper user) {
        return getSerialNumber(user);
    }

    public long getProfileId(UserHandleWrapper user) {
        return getSerialNumber(user);
    }

    /** The label as it is read out for a user, naming a work profile's apps as such. */
    public CharSequence getBadgedLabel(CharSequence label, UserHandleWrapper user) {
        if (label == null) {
            return null;
        }
        return packageManager.getUserBadgedLabel(label, user.userHandle);
    }

    public CharSequence formatLabel(CharSequence label, UserHandleWrapper user) {
        return getBadgedLabel(label, user);
    }

    public Drawable badgeIcon(Drawable icon, UserHandleWrapper user) {
        return packageManager.getUserBadgedIcon(icon, user.userHandle);
    }
}
