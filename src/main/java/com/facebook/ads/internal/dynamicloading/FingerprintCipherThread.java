package com.facebook.ads.internal.dynamicloading;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;

import app.launcher.LauncherHelper;
import app.ui.TaggedDispatcher;

/**
 * Readies the fingerprint unlock's crypto object off the main thread: creates the key in the
 * helper's key store (LauncherHelper.createFingerprintKey), then opens the helper's cipher with
 * it. Without a key store, generator or cipher (or when the key can't be made) nothing is readied.
 */
public final class FingerprintCipherThread extends Thread {
    public final LauncherHelper helper;
    public final TaggedDispatcher callback;

    public FingerprintCipherThread(LauncherHelper helper, TaggedDispatcher callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            LauncherHelper.createFingerprintKey(helper);
            KeyStore store = (KeyStore) helper.primary;
            Key key = store.getKey("crypto_object_fingerprint_key", null);
            ((Cipher) helper.listener).init(Cipher.ENCRYPT_MODE, key);
        } catch (Throwable ignored) {
            // No fingerprint key: unlocking falls back to the pattern.
        }
    }
}
