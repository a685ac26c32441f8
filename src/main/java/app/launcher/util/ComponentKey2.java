/*
 * Identifies a component under a particular user, for use as a map or set key. The hash combines
 * both fields once at construction, which works because both fields are final; equals compares the
 * same two fields, so equal keys hash equally.
 */
package app.launcher.util;

import android.content.ComponentName;

import launcher.apps.UserHandleWrapper;

import java.util.Arrays;

public class ComponentKey2 {
    public final ComponentName componentName;
    public final UserHandleWrapper user;
    public final int hash;

    public ComponentKey2(ComponentName componentName, UserHandleWrapper user) {
        this.componentName = componentName;
        this.user = user;
        this.hash = Arrays.hashCode(new Object[]{componentName, user});
    }

    @Override
    public boolean equals(Object o) {
        ComponentKey2 other = (ComponentKey2) o;
        return other.componentName.equals(this.componentName) && other.user.equals(this.user);
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
