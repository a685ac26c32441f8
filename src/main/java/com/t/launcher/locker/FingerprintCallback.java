/*
 * Receives fingerprint results for one FingerprintHelper and acts on the helper's shared fields.
 * Every callback first resets the helper's state to 0. A match clears the failure count and closes
 * the unlock activity with RESULT_OK, launching the locked app first in mode 1103. A failed match
 * shows a toast, counts the failure and, for up to five failures, cancels the current scan and
 * schedules the helper's resetRunnable after 300 ms.
 */
package com.t.launcher.locker;

import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerprintHelper helper;

    public FingerprintCallback(FingerprintHelper fingerprintHelper) {
        this.helper = fingerprintHelper;
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence charSequence) {
        this.helper.state = 0;
        if (this.helper.listener != null && this.helper.listener.get() != null) {
            ActivityHolder activityHolder = (ActivityHolder) this.helper.listener.get();
        }
    }

    @Override
    public final void onAuthenticationHelp(int i, CharSequence charSequence) {
        this.helper.state = 0;
        String charSequence2 = charSequence.toString();
        FingerprintHelper.showFailure(this.helper, i);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        this.helper.state = 0;
        this.helper.failedAttempts = 0;
        // The activity is reached only through the weak holder, so nothing happens once it has
        // been collected or onDestroy has cleared the listener.
        if (!(this.helper.listener == null || this.helper.listener.get() == null)) {
            UnlockPatternActivity unlockPatternActivity = ((ActivityHolder) this.helper.listener.get()).activity;
            if (unlockPatternActivity.mode == 1103) {
                unlockPatternActivity.launchTargetApp();
            }
            // -1 is Activity.RESULT_OK, which tells a caller that used startActivityForResult that
            // the unlock succeeded.
            unlockPatternActivity.setResult(-1);
            unlockPatternActivity.finish();
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        FingerprintHelper fingerprintHelper = this.helper;
        fingerprintHelper.state = 0;
        FingerprintHelper.showFailure(fingerprintHelper, 0);
        FingerprintHelper fingerprintHelper2 = this.helper;
        fingerprintHelper2.failedAttempts = fingerprintHelper2.failedAttempts + 1;
        // From the sixth consecutive failure on, the scan is neither cancelled nor rescheduled;
        // only a success resets the count.
        if (fingerprintHelper2.failedAttempts <= 5) {
            if (!(fingerprintHelper2.cancellationSignal == null || fingerprintHelper2.state == 1)) {
                fingerprintHelper2.state = 1;
                fingerprintHelper2.cancellationSignal.cancel();
                fingerprintHelper2.cancellationSignal = null;
            }
            // Removing first keeps at most one pending reset, so rapid failures restart the 300 ms
            // delay instead of queuing several runs.
            fingerprintHelper2.handler.removeCallbacks(fingerprintHelper2.resetRunnable);
            fingerprintHelper2.handler.postDelayed(fingerprintHelper2.resetRunnable, 300);
        }
    }
}
