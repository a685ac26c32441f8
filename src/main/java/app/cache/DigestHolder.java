package app.cache;

import pool.Poolable;
import pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Wraps one MessageDigest so it can be pooled and reused across key computations.
 */
public final class DigestHolder implements Poolable {

    public final MessageDigest digest;

    public final StateVerifier stateVerifier = new StateVerifier();

    public DigestHolder(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return this.stateVerifier;
    }
}
