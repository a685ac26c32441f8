/*
 * Pairs a MessageDigest with a StateVerifier so Glide's FactoryPools can pool it; SafeKeyGenerator
 * acquires one per key computation and releases it after the hex key is built.
 */
package app.cache;

import com.bumptech.glide.util.pool.FactoryPools.Poolable;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

public final class DigestHolder implements Poolable {

    public final MessageDigest digest;

    public final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestHolder(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return this.stateVerifier;
    }
}
