/*
 * Glide cache key that names a resource by its package name and resource id. equals, hashCode,
 * toString and the disk-cache digest all come from the single keyString, so two keys match exactly
 * when those strings match.
 */
package app.image;

import android.content.res.Resources;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class PackageResourceKey implements Key {

    public final String packageName;
    public final int resId;

    public PackageResourceKey(Resources resources, int resId) {
        // The package name is resolved once here; an id the Resources table does not know makes
        // getResourcePackageName throw Resources.NotFoundException.
        packageName = resources.getResourcePackageName(resId);
        this.resId = resId;
    }

    /**
     * For example, package "android" and id 17 give
     * "PackageResourceKey{packageName=android,resId=17}".
     */
    public String keyString() {
        return "PackageResourceKey{packageName=" + packageName + ",resId=" + resId + "}";
    }

    public final int hashCode() {
        return keyString().hashCode();
    }

    /**
     * Digest bytes are keyString encoded with Key.CHARSET. Changing keyString changes every
     * stored key.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest diges) {
        diges.update(keyString().getBytes(Key.CHARSET));
    }

    public final String toString() {
        return keyString();
    }

    public final boolean equals(Object obj) {
        if (obj instanceof PackageResourceKey) {
            return keyString().equals(((PackageResourceKey) obj).keyString());
        }
        return false;
    }
}
