/*
 * Wraps one decoded value as a Glide resource. An integer type code decides how size, class, value
 * and recycling are handled: 0 is any object, 1 a Bitmap, 2 a byte array, and any other code an
 * AnimatedImageDrawable. Each accessor switches on the same code, so the stored value must match
 * the type it was given.
 */
package app.image2;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.engine.Resource;

public class TypedResource implements Resource {
    public final Object value;
    public final int type;

    public TypedResource(byte[] bytes) {
        type = 2;
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        value = bytes;
    }

    public TypedResource(Object source) {
        type = 0;
        Preconditions.checkNotNull(source, "Argument must not be null");
        value = source;
    }

    /**
     * Unlike the other two constructors, this one does not check source for null. The caller must
     * pass a code that matches the value's class, or the casts below throw ClassCastException.
     */
    public TypedResource(Object source, int type) {
        this.type = type;
        value = source;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public final int getSize() {
        switch (type) {
            case 0:
                // Objects of type 0 report a size of 1, whatever they hold.
                return 1;
            case 1:
                return Util.getBitmapByteSize((android.graphics.Bitmap) value);
            case 2:
                return ((byte[]) value).length;
            default:
                // Estimated as twice one ARGB_8888 frame: a 100 by 50 drawable gives 100*50*4*2 =
                // 40000 bytes.
                return (((android.graphics.drawable.AnimatedImageDrawable) value).getIntrinsicWidth() * ((android.graphics.drawable.AnimatedImageDrawable) value).getIntrinsicHeight()) * Util.getBytesPerPixel(android.graphics.Bitmap.Config.ARGB_8888) * 2;
        }
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public final Class getResourceClass() {
        switch (type) {
            case 0:
                return value.getClass();
            case 1:
                return android.graphics.Bitmap.class;
            case 2:
                return byte[].class;
            default:
                return android.graphics.drawable.Drawable.class;
        }
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public final Object get() {
        switch (type) {
            case 0:
                return value;
            case 1:
                return (android.graphics.Bitmap) value;
            case 2:
                return (byte[]) value;
            default:
                return (android.graphics.drawable.AnimatedImageDrawable) value;
        }
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public final void recycle() {
        switch (type) {
            case 0:
            case 1:
            case 2:
                // Only the animated drawable needs work here: its animation is stopped and its
                // callbacks are cleared.
                return;
            default:
                ((android.graphics.drawable.AnimatedImageDrawable) value).stop();
                ((android.graphics.drawable.AnimatedImageDrawable) value).clearAnimationCallbacks();
                return;
        }
    }

    private void close() {
    }

    private void reset() {
    }

    private void release() {
    }
}
