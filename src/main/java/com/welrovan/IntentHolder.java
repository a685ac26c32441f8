/*
 * Mutable holder for a single Intent, which stays null until it is assigned.
 */
package com.welrovan;

import android.content.Intent;

public final class IntentHolder {

    public Intent intent;
}
