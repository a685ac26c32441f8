/*
 * Runs a two-pass OpenGL ES 2.0 frame: the wave program reads the two most recent of three
 * rotating 512×512 framebuffer textures plus an optional touch point and writes into the third,
 * then the render program draws that result together with the wallpaper texture onto the view.
 * onSurfaceCreated builds the programs, and drawGl lazily creates the quad, the framebuffers and
 * the wallpaper texture. onSurfaceChanged and the wallpaper load keep the two crop transforms
 * sized to the view. onTouch records the finger state that drawGl turns into a touch point, and
 * releaseGl deletes GL objects before release drops references.
 */
package app.wave;

import app.gl.GlUtil;
import app.service.PrefsStore;
import app.tasks.EditHolder;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import com.android.wallpaper.module.o_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.t.launcher.cool.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class WaveRenderer extends e_2 {

    /**
     * Set once a wallpaper texture loads; while false, drawGl renders nothing and onSurfaceChanged
     * skips the crop update.
     */
    public boolean hasWallpaper;
    /**
     * Checked at the start of each drawGl and cleared after one load attempt, whether or not it
     * succeeded.
     */
    public boolean wallpaperPending;

    public boolean touching;

    public Context context;

    /**
     * Time of the last injected touch point; zero means unset, and drawGl seeds it with the
     * current time on its first frame.
     */
    public long lastTapTime;

    public int renderProgram;
    public int testProgram;
    public int viewHeight;

    public int viewWidth;
    public int wallpaperHeight;
    public int wallpaperWidth;
    public int waveProgram;

    /**
     * Maps the 512×512 wave buffers onto the view; screenCrop does the same for the wallpaper with
     * V flipped.
     */
    public PrefsStore bufferCrop;
    public PrefsStore screenCrop;

    /**
     * Three framebuffers with attached 512×512 textures, plus the index of the current one.
     */
    public EditHolder framebuffers;
    public QuadMesh quadMesh;
    public int[] renderShaders;
    public int[] testShaders;
    public int[] wallpaperTexture;
    public int[] waveShaders;

    public float phase;
    public float touchX;
    public float touchY;
    /**
     * drawGl writes x, y and a flag into entries 0 to 2, so this needs at least three slots.
     */
    public float[] touchPoint;

    // Center-crops a source of the given size onto the target: texture coordinates, pixel rect and scale.
    public static PrefsStore buildCropTransform(int sourceWidth, int sourceHeight, float targetWidth, float targetHeight, boolean flipY) {
        float width = sourceWidth;
        float height = sourceHeight;
        // Taking the larger ratio makes the scaled source cover the target on both axes and
        // overflow on one. For a 512×512 source and a 1080×1920 target, max is 3.75, the scaled
        // size 1920×1920, offsetX 420 and offsetY 0.
        float max = Math.max(targetWidth / width, targetHeight / height);
        int roundedWidth = Math.round(width * max);
        int roundedHeight = Math.round(height * max);
        float offsetX = (roundedWidth - targetWidth) / 2.0F;
        float offsetY = (roundedHeight - targetHeight) / 2.0F;
        float scaledWidth = roundedWidth;
        float scaledHeight = roundedHeight;
        PrefsStore prefsStore = new PrefsStore(8, false);
        prefsStore.cache = new int[4];
        prefsStore.context = new float[4];
        prefsStore.handler = new float[4];
        prefsStore.lock = new float[2];
        prefsStore.listeners = new float[2];
        // In that example the UV rect runs from 0.21875 to 0.78125 in U and from 0 to 1 in V;
        // flipY only swaps which V end comes first.
        float top = offsetY / scaledHeight;
        float right = (offsetX + targetWidth) / scaledWidth;
        float bottom = (offsetY + targetHeight) / scaledHeight;
        float startV = flipY ? bottom : top;
        float endV = !flipY ? bottom : top;
        ((float[]) prefsStore.context)[0] = offsetX / scaledWidth;
        ((float[]) prefsStore.context)[1] = startV;
        ((float[]) prefsStore.context)[2] = right;
        ((float[]) prefsStore.context)[3] = endV;
        ((float[]) prefsStore.handler)[0] = offsetX / max;
        ((float[]) prefsStore.handler)[1] = offsetY / max;
        ((float[]) prefsStore.handler)[2] = targetWidth / max;
        ((float[]) prefsStore.handler)[3] = targetHeight / max;
        ((float[]) prefsStore.lock)[0] = max;
        ((float[]) prefsStore.lock)[1] = max;
        // context holds the UV rect, handler the visible rect in source pixels (112, 0, 288, 512
        // in the example) and lock the scale; listeners and cache are allocated but still zero
        // here.
        return prefsStore;
    }

    @Override
    public final boolean onTouch(MotionEvent motionEvent, int[] location) {
        // Coordinates are made relative to the passed location. Code 0 starts a touch, 2 only
        // moves it, and 1 and 3 end it; every case returns false.
        switch (motionEvent.getAction()) {
            case 0:
                this.touching = true;
                this.touchX = motionEvent.getRawX() - location[0];
                this.touchY = motionEvent.getRawY() - location[1];
                return false;
            case 1:
            case 3:
                this.touching = false;
                return false;
            case 2:
                this.touchX = motionEvent.getRawX() - location[0];
                this.touchY = motionEvent.getRawY() - location[1];
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        // The new size is always stored. Crops are rebuilt only once buffers and a wallpaper
        // exist; otherwise the wallpaper load in drawGl() picks up the stored size.
        if (this.viewWidth != width || this.viewHeight != height) {
            this.viewWidth = width;
            this.viewHeight = height;
            if (this.framebuffers == null || !this.hasWallpaper) {
                return;
            }
            updateCropTransforms(width, height);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        // All three programs share one vertex shader source; releaseGl later deletes entries 0 and
        // 1 of each array passed here as shaders.
        String vertexSource = o_2.readRawText(R.raw.wave_vertex, this.context);
        this.testProgram = GlUtil.createProgram(vertexSource, o_2.readRawText(R.raw.test_shader, this.context), this.testShaders);
        this.waveProgram = GlUtil.createProgram(vertexSource, o_2.readRawText(R.raw.wave_shader, this.context), this.waveShaders);
        this.renderProgram = GlUtil.createProgram(vertexSource, o_2.readRawText(R.raw.wave_render, this.context), this.renderShaders);
    }

    @Override
    public final void release() {
        // Drops references only. GL objects are deleted in releaseGl(), which calls this last.
        this.context = null;
        QuadMesh mesh = this.quadMesh;
        if (mesh != null) {
            mesh.vertices = null;
            mesh.indices = null;
            mesh.vertexBuffer.clear();
            mesh.vertexBuffer = null;
            mesh.indexBuffer.clear();
            mesh.indexBuffer = null;
            this.quadMesh = null;
        }
        this.screenCrop = null;
        this.bufferCrop = null;
    }

    public final void updateCropTransforms(int width, int height) {
        float targetWidth = width;
        float targetHeight = height;
        // The 512 source matches the framebuffer textures; the wallpaper crop is built with flipY
        // true, so its V range runs from bottom to top.
        this.bufferCrop = buildCropTransform(512, 512, targetWidth, targetHeight, false);
        this.screenCrop = buildCropTransform(this.wallpaperWidth, this.wallpaperHeight, targetWidth, targetHeight, true);
        // Compute the rects at unit scale, then restore the real scale.
        PrefsStore crop = this.bufferCrop;
        ((float[]) crop.listeners)[0] = ((float[]) crop.lock)[0];
        ((float[]) crop.listeners)[1] = ((float[]) crop.lock)[1];
        ((float[]) crop.lock)[0] = 1.0F;
        ((float[]) crop.lock)[1] = 1.0F;
        crop.computeRects();
        PrefsStore restored = this.bufferCrop;
        ((float[]) restored.lock)[0] = ((float[]) restored.listeners)[0];
        ((float[]) restored.lock)[1] = ((float[]) restored.listeners)[1];
    }

    @Override
    public final void releaseGl() {
        EditHolder holder = this.framebuffers;
        if (holder != null) {
            // Deletes all three framebuffers and their textures; drawGl recreates them on its next
            // call because framebuffers becomes null.
            GLES20.glDeleteFramebuffers(((int[]) holder.framebufferIds).length, (int[]) this.framebuffers.framebufferIds, 0);
            GLES20.glDeleteTextures(((int[]) this.framebuffers.textureIds).length, (int[]) this.framebuffers.textureIds, 0);
            this.framebuffers = null;
        }
        int[] textures = this.wallpaperTexture;
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            this.wallpaperTexture = null;
        }
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(this.testShaders[0]);
        GLES20.glDeleteShader(this.testShaders[1]);
        GLES20.glDeleteProgram(this.testProgram);
        GLES20.glDeleteShader(this.waveShaders[0]);
        GLES20.glDeleteShader(this.waveShaders[1]);
        GLES20.glDeleteProgram(this.waveProgram);
        GLES20.glDeleteShader(this.renderShaders[0]);
        GLES20.glDeleteShader(this.renderShaders[1]);
        GLES20.glDeleteProgram(this.renderProgram);
        release();
    }

    @Override
    public final void drawGl() {
        System.currentTimeMillis();
        float[] point = this.touchPoint;
        if (this.quadMesh == null) {
            QuadMesh mesh = new QuadMesh();
            mesh.projectionMatrix = new float[16];
            // Positions are overwritten by every draw; the 0 and 1 texture coordinates give the
            // full-range default.
            mesh.vertices = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f};
            mesh.indices = new short[]{0, 1, 3, 2};
            mesh.vertexBuffer = GlUtil.createFloatBuffer(mesh.vertices);
            mesh.vertexBuffer.position(0);
            // Direct, native-order memory lets GL read the indices from client memory, at two
            // bytes per short.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mesh.indices.length * 2);
            byteBuffer.order(ByteOrder.nativeOrder());
            ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
            shortBuffer.put(mesh.indices);
            shortBuffer.position(0);
            mesh.indexBuffer = shortBuffer;
            mesh.indexBuffer.position(0);
            this.quadMesh = mesh;
        }
        if (this.framebuffers == null) {
            EditHolder holder = new EditHolder();
            holder.current = 0;
            holder.count = 3;
            holder.framebufferIds = new int[3];
            holder.textureIds = new int[3];
            int[] framebufferId = new int[1];
            int[] textureId = new int[1];
            // Each buffer gets a 512×512 texture attached as its color target and is cleared to
            // opaque green; an incomplete framebuffer is only logged and still kept.
            for (int i = 0; i < holder.count; i++) {
                GLES20.glGenFramebuffers(1, framebufferId, 0);
                GLES20.glBindFramebuffer(36160, framebufferId[0]);
                GLES20.glGenTextures(1, textureId, 0);
                GLES20.glBindTexture(3553, textureId[0]);
                GLES20.glTexImage2D(3553, 0, 34842, 512, 512, 0, 6408, 5126, null);
                GLES20.glTexParameterf(3553, 10241, 9728.0F);
                GLES20.glTexParameterf(3553, 10240, 9729.0F);
                GLES20.glTexParameterf(3553, 10242, 33071.0F);
                GLES20.glTexParameterf(3553, 10243, 33071.0F);
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureId[0], 0);
                if (GLES20.glCheckFramebufferStatus(36160) != 36053) {
                    Log.e("test", "glFramebufferTexture2D error");
                }
                GLES20.glBindTexture(3553, 0);
                GLES20.glBindFramebuffer(36160, 0);
                ((int[]) holder.framebufferIds)[i] = framebufferId[0];
                ((int[]) holder.textureIds)[i] = textureId[0];
                GLES20.glBindFramebuffer(36160, ((int[]) holder.framebufferIds)[i]);
                GLES20.glClearColor(0.0F, 1.0F, 0.0F, 1.0F);
                GLES20.glClear(16384);
                GLES20.glBindFramebuffer(36160, 0);
            }
            this.framebuffers = holder;
        }
        if (this.wallpaperPending) {
            // Loading happens only when d_2.canReadImages passes; a failure in getDrawable is
            // swallowed and leaves hasWallpaper as it was.
            if (d_2.canReadImages(this.context)) {
                int[] size = new int[2];
                WallpaperManager instance = WallpaperManager.getInstance(this.context);
                instance.getWallpaperInfo();
                Drawable drawable = null;
                try {
                    drawable = instance.getDrawable();
                } catch (Exception e) {
                }
                if (drawable != null) {
                    if (this.wallpaperTexture != null) {
                        GLES20.glDeleteTextures(this.wallpaperTexture.length, this.wallpaperTexture, 0);
                        this.wallpaperTexture = null;
                    }
                    // Any earlier wallpaper texture is deleted first; the bitmap is copied as a
                    // mutable ARGB_8888 bitmap and loadTexture fills size with its dimensions.
                    this.wallpaperTexture = new int[1];
                    this.wallpaperTexture[0] = d_2.loadTexture(((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true), size);
                    this.wallpaperWidth = size[0];
                    this.wallpaperHeight = size[1];
                    this.hasWallpaper = true;
                }
            }
            // The crops need both the view size and the wallpaper size, so they are rebuilt here
            // in case onSurfaceChanged ran before a wallpaper existed.
            if (this.hasWallpaper) {
                updateCropTransforms(this.viewWidth, this.viewHeight);
            }
            // Cleared even when loading failed, so no retry happens until the flag is set again.
            this.wallpaperPending = false;
        }
        if (!this.hasWallpaper) {
            return;
        }
        // The three buffers rotate: previous and current wave states produce the next one.
        EditHolder holder = this.framebuffers;
        // When current moves from 0 to 1, previous is 0, current 1 and next 2; the following frame
        // gives 1, 2, 0. The oldest buffer is overwritten each time, and the one being written is
        // never sampled in the same pass.
        holder.current = (holder.current + 1) % holder.count;
        int previousIndex = ((this.framebuffers.current + this.framebuffers.count) - 1) % this.framebuffers.count;
        int currentIndex = this.framebuffers.current;
        int nextIndex = (this.framebuffers.current + 1) % this.framebuffers.count;
        // Previous and current get one filter setting and next another; next is the texture the
        // screen pass samples.
        GLES20.glBindTexture(3553, ((int[]) this.framebuffers.textureIds)[previousIndex]);
        GLES20.glTexParameterf(3553, 10241, 9728.0F);
        GLES20.glTexParameterf(3553, 10240, 9728.0F);
        GLES20.glBindTexture(3553, ((int[]) this.framebuffers.textureIds)[currentIndex]);
        GLES20.glTexParameterf(3553, 10241, 9728.0F);
        GLES20.glTexParameterf(3553, 10240, 9728.0F);
        GLES20.glBindTexture(3553, ((int[]) this.framebuffers.textureIds)[nextIndex]);
        GLES20.glTexParameterf(3553, 10241, 9729.0F);
        GLES20.glTexParameterf(3553, 10240, 9729.0F);
        GLES20.glBindTexture(3553, 0);
        // First pass: render into the next buffer at 512×512 with an orthographic projection of
        // the same size.
        GLES20.glBindFramebuffer(36160, ((int[]) this.framebuffers.framebufferIds)[nextIndex]);
        GLES20.glViewport(0, 0, 512, 512);
        Matrix.orthoM(this.quadMesh.projectionMatrix, 0, 0.0F, 512.0F, 0.0F, 512.0F, 0.0F, 1.0F);
        this.quadMesh.program = this.waveProgram;
        GLES20.glUseProgram(this.waveProgram);
        this.quadMesh.setTexCoords(0, null);
        this.quadMesh.setTexCoords(1, null);
        // glUseProgram already ran above, which these binds need because bindTexture's uniform
        // call acts on the program in use.
        this.quadMesh.bindTexture(0, ((int[]) this.framebuffers.textureIds)[previousIndex]);
        this.quadMesh.bindTexture(1, ((int[]) this.framebuffers.textureIds)[currentIndex]);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(this.waveProgram, "size"), 512.0F, 512.0F);
        // Seeding on the first frame means no point is injected during the first 500 ms; after
        // that a held touch injects one at most every 500 ms, since each injection resets the
        // timer.
        if (this.lastTapTime == 0L) {
            this.lastTapTime = System.currentTimeMillis();
        }
        long elapsed = System.currentTimeMillis() - this.lastTapTime;
        if (this.touching && elapsed >= 500) {
            this.lastTapTime = System.currentTimeMillis();
            PrefsStore crop = this.bufferCrop;
            float scale = ((float[]) crop.lock)[0];
            int[] rects = crop.computeRects();
            // Y is flipped against viewHeight, the rect offset from computeRects is added, and the
            // sum is divided by the scale, mapping view pixels to buffer pixels. If rects[0] is
            // 420 and the scale 3.75, touchX 540 gives (540 + 420) / 3.75 = 256, the middle of the
            // buffer.
            point[0] = ((this.touchX + rects[0]) - 0.0F) / scale;
            point[1] = ((rects[1] + (this.viewHeight - this.touchY)) - 0.0F) / scale;
            point[2] = 1.0F;
        } else {
            // A zero third component marks frames without a touch point.
            point[0] = 0.0f;
            point[1] = 0.0f;
            point[2] = 0.0f;
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.waveProgram, "time"), 0.0F);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(this.waveProgram, "point"), point[0], point[1], point[2]);
        this.quadMesh.draw(512.0F, 512.0F);
        // draw leaves its three attributes enabled, so they are disabled here before the passes
        // switch programs.
        GLES20.glDisableVertexAttribArray(this.quadMesh.positionLocation);
        GLES20.glDisableVertexAttribArray(this.quadMesh.texCoord0Location);
        GLES20.glDisableVertexAttribArray(this.quadMesh.texCoord1Location);
        GLES20.glUseProgram(0);
        // Second pass: back to the default framebuffer, with viewport and projection sized to the
        // view.
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(16640);
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        Matrix.orthoM(this.quadMesh.projectionMatrix, 0, 0.0F, this.viewWidth, 0.0F, this.viewHeight, 0.0F, 1.0F);
        this.quadMesh.program = this.renderProgram;
        GLES20.glUseProgram(this.renderProgram);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(this.renderProgram, "size"), 512.0F, 512.0F);
        // texCoord0 samples the cropped part of the wave buffer, and texCoord1 the cropped
        // wallpaper.
        this.quadMesh.setTexCoords(0, this.bufferCrop);
        this.quadMesh.setTexCoords(1, this.screenCrop);
        this.quadMesh.bindTexture(0, ((int[]) this.framebuffers.textureIds)[nextIndex]);
        this.quadMesh.bindTexture(1, this.wallpaperTexture[0]);
        PrefsStore crop = this.bufferCrop;
        // The quad size is the crop's source rect times its scale; in the 1080×1920 example 288 ×
        // 3.75 and 512 × 3.75 round to 1080 and 1920, exactly the view.
        this.quadMesh.draw(Math.round(((float[]) crop.lock)[0] * ((float[]) crop.handler)[2]), Math.round(((float[]) crop.lock)[1] * ((float[]) crop.handler)[3]));
        GLES20.glDisableVertexAttribArray(this.quadMesh.positionLocation);
        GLES20.glDisableVertexAttribArray(this.quadMesh.texCoord0Location);
        GLES20.glDisableVertexAttribArray(this.quadMesh.texCoord1Location);
        GLES20.glUseProgram(0);
        System.currentTimeMillis();
        // Wraps to 0 once it exceeds 1000, which takes about 5000 frames at 0.2 per frame.
        this.phase += 0.2F;
        if (this.phase > 1000.0F) {
            this.phase = 0.0F;
        }
    }
}
