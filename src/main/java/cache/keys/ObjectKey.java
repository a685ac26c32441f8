/*
 * Wraps any non-null object as a Glide Key, passing equality, hashing and the disk digest through
 * to that object.
 */
package cache.keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // A null object is rejected here, so the later methods can dereference it without checks.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        // The disk key hashes the object's toString() text in Key.CHARSET, while equals and
        // hashCode use the object itself.
        digest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        // Another Key type never matches, even when it wraps an equal object.
        if (o instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) o;
            return this.object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
