/*
 * Wraps the platform FingerprintManager for the unlock screen. The constructor looks up the
 * service and hardware support, swallowing any error so a device without it leaves the manager
 * null and hardwareDetected false. authenticate starts a scan with a reused CancellationSignal and
 * FingerprintCallback. The callback then reports back through the listener, a weak reference to
 * the activity's ActivityHolder. The state field is 2 while a scan is requested, 1 after the
 * signal is cancelled, and 0 once any callback arrives.
 */
package com.t.launcher.locker;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.welrovan.DelayedReceiverTask;
import app.launcher.LauncherHelper;
import app.ui.TaggedDispatcher;

import java.lang.ref.WeakReference;

public final class FingerprintHelper {
    public LauncherHelper stateSubscription;
    public FingerprintCallback callback;
    public CancellationSignal cancellationSignal;
    public int failedAttempts = 0;
    public FingerprintManager fingerprintManager;
    public boolean hardwareDetected = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak reference to an ActivityHolder; it must be set before any callback or notifyListener
     * runs, and onDestroy sets it to null.
     */
    public WeakReference listener;
    public int state = 0;
    public final DelayedReceiverTask resetRunnable = new DelayedReceiverTask(this, 18);

    public FingerprintHelper(Context context) {
        try {
            this.fingerprintManager = (FingerprintManager) context.getSystemService("fingerprint");
        } catch (Throwable unused) {
            this.fingerprintManager = null;
        }
        try {
            // Any exception here, such as a missing permission, leaves hardwareDetected false.
            this.hardwareDetected = this.fingerprintManager != null && this.fingerprintManager.isHardwareDetected();
        } catch (Throwable unused2) {
        }
        try {
            this.stateSubscription = new LauncherHelper(new TaggedDispatcher(this, 29));
        } catch (Throwable unused3) {
        }
    }

    public static void showFailure(FingerprintHelper fingerprintHelper, int code) {
        if (fingerprintHelper.listener != null && fingerprintHelper.listener.get() != null) {
            ActivityHolder activityHolder = (ActivityHolder) fingerprintHelper.listener.get();
            // Only code 0 shows the toast. A failed match always passes 0.
            if (code == 0) {
                Toast.makeText(activityHolder.activity, "Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With a null fingerprintManager the call throws a NullPointerException that the outer catch
     * swallows, returning with state left at 2.
     */
    public static void authenticate(FingerprintHelper fingerprintHelper, FingerprintManager.CryptoObject cryptoObject) {
        // A new signal is made only when none exists, for example after a cancellation set the
        // field to null.
        if (fingerprintHelper.cancellationSignal == null) {
            fingerprintHelper.cancellationSignal = new CancellationSignal();
        }
        if (fingerprintHelper.callback == null) {
            fingerprintHelper.callback = new FingerprintCallback(fingerprintHelper);
        }
        fingerprintHelper.state = 2;
        SecurityException error;
        try {
            try {
                // A null handler makes the platform deliver callbacks on the main looper.
                fingerprintHelper.fingerprintManager.authenticate(cryptoObject, fingerprintHelper.cancellationSignal, 0, fingerprintHelper.callback, null);
                fingerprintHelper.notifyListener(true);
                return;
            } catch (SecurityException e) {
                // Retry without the crypto object
                try {
                    // A SecurityException on the crypto call is retried once with no crypto
                    // object; a second one falls through to notifyListener(false).
                    fingerprintHelper.fingerprintManager.authenticate(null, fingerprintHelper.cancellationSignal, 0, fingerprintHelper.callback, null);
                    fingerprintHelper.notifyListener(true);
                    return;
                } catch (SecurityException e2) {
                    error = e2;
                }
            }
        } catch (Throwable th) {
            // Any other Throwable returns silently without notifying the listener.
            return;
        }
        Log.getStackTraceString(error);
        fingerprintHelper.notifyListener(false);
    }

    public final void notifyListener(boolean z) {
        if (z ? this.listener.get() != null : this.listener.get() != null) {
            ((ActivityHolder) this.listener.get()).getClass();
        }
    }
}
