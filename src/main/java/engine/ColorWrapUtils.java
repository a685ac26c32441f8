package engine;

import app.cache.DigestHolder;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the objects of a Glide factory pool; kind 10: a SHA-256 digest holder (SafeKeyGenerator's
 * pool).
 */
public final class ColorWrapUtils implements FactoryPools.Factory<DigestHolder> {
    public final int kind;

    public ColorWrapUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public DigestHolder create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
