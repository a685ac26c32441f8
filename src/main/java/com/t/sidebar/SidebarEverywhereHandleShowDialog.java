/*
 * An empty Activity subclass that adds nothing to the platform defaults.
 */
package com.t.sidebar;

import android.app.Activity;

public class SidebarEverywhereHandleShowDialog extends Activity {
}
