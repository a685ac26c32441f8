package particles;

import app.click.BaseSettings;
import app.gl.GlUtil;
import app.jalraro.util.EffectUtils;
import app.util.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.android.wallpaper.module.o_2;
import com.bumptech.glide.e_2;

import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * The particle effects drawn on the GL surface (factory type 0): the falling and floating sprites
 * of a FilterableEffectA (rain, snow, flowers, leaves ...) and the user's own photos of a
 * FilterableEffectB (paper, disc, bubbles). The particles come from the effect's particle factory,
 * are moved on every frame and start a new life when done; each is drawn as one textured quad.
 */
public final class ParticleRenderer extends e_2 {
    private static final String TAG = "ParticleRenderer";

    /** Places a textured quad or face by uMVPMatrix (ParticleDrawable's too). */
    public static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform float uAlpha;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord) * uAlpha;\n"
            + "}\n";

    /** A unit quad around the origin as a triangle strip: x, y, u, v per corner. */
    private static final float[] QUAD = {
            -0.5F, -0.5F, 0.0F, 1.0F,
            0.5F, -0.5F, 1.0F, 1.0F,
            -0.5F, 0.5F, 0.0F, 0.0F,
            0.5F, 0.5F, 1.0F, 0.0F,
    };

    /** Longest side of a photo sprite, as a part of the shorter side of the view (at scale 1). */
    private static final float PHOTO_SIZE = 0.25F;

    public Context context;
    /** The effect to draw, set by EffectFactory before the surface is sized. */
    public BaseSettings settings;
    public final ArrayList<Particle> particles = new ArrayList<>();
    public int viewWidth;
    public int viewHeight;
    public long lastFrameTime;
    public boolean paused;

    // The sprites: decoded bitmaps until they are uploaded, then one texture each.
    public Bitmap[] sprites;
    public int[] spriteWidths;
    public int[] spriteHeights;
    public int[] textures;

    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int mvpHandle;
    public int alphaHandle;
    public int textureHandle;
    public FloatBuffer quad;
    public final float[] projection = new float[16];
    public final float[] model = new float[16];
    public final float[] mvp = new float[16];

    public ParticleRenderer(Context context) {
        this.context = context;
    }

    /** Compiles the two shaders into a program (GlUtil's); 0 when either fails. */
    public static int buildProgram(String vertexSource, String fragmentSource) {
        int[] shaders = new int[2];
        int program = GlUtil.createProgram(vertexSource, fragmentSource, shaders);
        // The shaders are kept by the program; flagging them here frees them with it.
        GLES20.glDeleteShader(shaders[0]);
        GLES20.glDeleteShader(shaders[1]);
        if (program == 0) {
            Log.e(TAG, "shaders did not compile or link");
        }
        return program;
    }

    /** Frees an effect's textures and program, on the GL thread. */
    public static void deleteGl(int[] textures, int program) {
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
        GLES20.glUseProgram(0);
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
    }

    /**
     * The particle factory of an effect, picked by its key: bubbles rise (the factory's default),
     * the fluid love follows its path, the meteor crosses from the top left, love hearts and the
     * disc fly out from the middle, music notes float, fireflies wander, the dandelion of leaves1
     * lets its seeds go (both of its sprites), rain falls straight, snow drifts down, stars and
     * raindrops twinkle, lotus lamps and dandelion seeds float up, leaves tumble down, and
     * everything else (petals, flowers) curves down from the top.
     */
    public static o_2 factoryFor(String key) {
        int type;
        if (key == null) {
            type = 0;
        } else if (key.contains("bubble")) {
            type = 5;
        } else if (key.equals("path_love")) {
            type = 1;
        } else if (key.equals("meteor")) {
            type = 4;
        } else if (key.startsWith("fly_") || key.equals("picture_disc")) {
            type = 3;
        } else if (key.contains("music")) {
            type = 2;
        } else if (key.equals("firefly")) {
            type = 12;
        } else if (key.equals("leaves1")) {
            type = 0;
        } else if (key.equals("rain") || key.equals("shower")) {
            type = 6;
        } else if (key.startsWith("snow")) {
            type = 7;
        } else if (key.equals("star") || key.equals("raindrops")) {
            type = 8;
        } else if (key.equals("lotus_lamp") || key.startsWith("dandelion")) {
            type = 11;
        } else if (key.contains("leaves")) {
            type = 10;
        } else {
            type = 9;
        }
        return new EffectFactory(type);
    }

    /** Decodes the effect's sprites: its drawables, or the photos scaled to the view. */
    public void loadSprites() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        if (settings instanceof FilterableEffectA) {
            for (int resId : ((FilterableEffectA) settings).resIds) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        } else if (settings instanceof FilterableEffectB) {
            FilterableEffectB effect = (FilterableEffectB) settings;
            int target = Math.max(1, (int) (Math.min(viewWidth, viewHeight) * PHOTO_SIZE * effect.scale));
            // A custom effect (the settings screen's preview) has its own photos; a preset takes the
            // ones kept for its key.
            String[] imagePaths = effect.custom ? effect.imagePaths : AppUtils.getPicturePaths(context, effect.key);
            if (imagePaths != null) {
                for (String path : imagePaths) {
                    Bitmap photo = decodePhoto(path, target);
                    if (photo != null) {
                        bitmaps.add(photo);
                    }
                }
            }
        }
        sprites = bitmaps.toArray(new Bitmap[0]);
        spriteWidths = new int[sprites.length];
        spriteHeights = new int[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            spriteWidths[i] = sprites[i].getWidth();
            spriteHeights[i] = sprites[i].getHeight();
        }
    }

    /** The photo at path with its longer side scaled to target pixels; null when it can't be read. */
    public static Bitmap decodePhoto(String path, int target) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float scale = target / (float) Math.max(decoded.getWidth(), decoded.getHeight());
        int width = Math.max(1, Math.round(decoded.getWidth() * scale));
        int height = Math.max(1, Math.round(decoded.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /**
     * Makes the particles for the view size. A FilterableEffectA with one count gives that many
     * particles that each pick any sprite; with two arrays, entry i gives counts[i] particles that
     * show sprite spriteIndices[i]. A FilterableEffectB gives speed particles over its photos.
     */
    public void createParticles() {
        particles.clear();
        int count = sprites == null ? 0 : sprites.length;
        if (count == 0) {
            return;
        }
        int[] ids = new int[count];
        int[] all = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i;
            all[i] = i;
        }
        if (settings instanceof FilterableEffectA) {
            FilterableEffectA effect = (FilterableEffectA) settings;
            ids = effect.resIds.length == count ? effect.resIds : ids;
        }
        o_2 factory = factoryFor(settings.key);
        if (settings instanceof FilterableEffectA && ((FilterableEffectA) settings).spriteIndices != null) {
            FilterableEffectA effect = (FilterableEffectA) settings;
            int total = effect.particleCount();
            for (int i = 0; i < effect.counts.length && i < effect.spriteIndices.length; i++) {
                int sprite = Math.min(effect.spriteIndices[i], count - 1);
                for (int n = 0; n < effect.counts[i]; n++) {
                    addParticle(factory.createParticle(ids, spriteWidths, spriteHeights, total, new int[]{sprite}));
                }
            }
        } else {
            int number = settings instanceof FilterableEffectA
                    ? ((FilterableEffectA) settings).particleCount()
                    : ((FilterableEffectB) settings).speed;
            for (int n = 0; n < number; n++) {
                addParticle(factory.createParticle(ids, spriteWidths, spriteHeights, number, all));
            }
        }
    }

    private void addParticle(Particle particle) {
        particle.setViewSize(viewWidth, viewHeight);
        particle.init();
        particle.reset();
        // Spread the first lives over their lifetimes, so they don't all start together.
        if (particle.lifetime > 0L) {
            particle.update((long) (Particle.random.nextFloat() * particle.lifetime));
            if (particle.isDone()) {
                particle.reset();
            }
        }
        particles.add(particle);
    }

    /** Moves every particle on by deltaMillis; a particle that is done starts a new life. */
    public void step(long deltaMillis) {
        for (Particle particle : particles) {
            particle.update(deltaMillis);
            if (particle.isDone()) {
                particle.reset();
            }
        }
    }

    @Override
    public final void onSurfaceCreated() {
        program = buildProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        alphaHandle = GLES20.glGetUniformLocation(program, "uAlpha");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        quad = GlUtil.createFloatBuffer(QUAD);
        // A new surface has a new GL context: the textures are uploaded again.
        textures = null;
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        if (width == viewWidth && height == viewHeight && !particles.isEmpty()) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        // y grows upwards and the origin is the middle of the view, as the particles count.
        Matrix.orthoM(projection, 0, -width / 2.0F, width / 2.0F, -height / 2.0F, height / 2.0F, -1.0F, 1.0F);
        if (settings == null || context == null) {
            return;
        }
        // onSurfaceChanged runs on the GL thread, so the old textures can go here.
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        freeSprites();
        loadSprites();
        createParticles();
    }

    @Override
    public final void drawGl() {
        long now = System.currentTimeMillis();
        // The first frame and the one after a pause move nothing; a long stall moves 100 ms.
        long delta = lastFrameTime == 0L ? 0L : Math.min(100L, now - lastFrameTime);
        lastFrameTime = now;
        if (!paused) {
            step(delta);
        }
        if (program == 0 || particles.isEmpty()) {
            return;
        }
        if (textures == null) {
            uploadTextures();
        }
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Bitmaps are uploaded premultiplied.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        quad.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(positionHandle);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(textureHandle, 0);
        for (Particle particle : particles) {
            int sprite = particle.spriteIndex;
            if (sprite < 0 || sprite >= textures.length) {
                continue;
            }
            Matrix.setIdentityM(model, 0);
            Matrix.translateM(model, 0, particle.posX, particle.posY, 0.0F);
            Matrix.rotateM(model, 0, particle.rotation, 0.0F, 0.0F, 1.0F);
            float width = spriteWidths[sprite] * particle.scale;
            Matrix.scaleM(model, 0, particle.isMirrored() ? -width : width, spriteHeights[sprite] * particle.scale, 1.0F);
            Matrix.multiplyMM(mvp, 0, projection, 0, model, 0);
            GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
            GLES20.glUniform1f(alphaHandle, particle.drawAlpha());
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[sprite]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** Uploads the sprites (decoding them again after a lost context); the bitmaps are recycled. */
    private void uploadTextures() {
        if (sprites == null) {
            loadSprites();
        }
        textures = new int[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            textures[i] = EffectUtils.loadTexture(sprites[i]);
        }
        sprites = null;
    }

    private void freeSprites() {
        if (sprites != null) {
            for (Bitmap bitmap : sprites) {
                bitmap.recycle();
            }
            sprites = null;
        }
    }

    @Override
    public final void onPause() {
        paused = true;
    }

    @Override
    public final void onResume() {
        paused = false;
        lastFrameTime = 0L;
    }

    @Override
    public final void releaseGl() {
        deleteGl(textures, program);
        textures = null;
        program = 0;
        release();
    }

    @Override
    public final void release() {
        freeSprites();
        particles.clear();
        settings = null;
        context = null;
    }
}
