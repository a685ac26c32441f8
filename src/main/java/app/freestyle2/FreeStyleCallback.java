package app.freestyle2;

import com.midelor.compat.ComponentKey;

import java.util.ArrayList;

/**
 * The free-style widget that an app grid belongs to: told the apps chosen for it.
 */
public interface FreeStyleCallback {

    void saveAppsAndRefresh(ArrayList<ComponentKey> componentKeys);
}
