package app.particle;

import app.click.BaseSettings;
import app.gl.GlUtil;
import app.jalraro.util.EffectUtils;
import app.util.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.bumptech.glide.e_2;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import particles.FilterableEffectD;
import particles.ParticleRenderer;

/**
 * The picture cube on the GL surface (factory type 10): the user's photos of a FilterableEffectD on
 * the six faces of a cube that turns once every TURN_MILLIS and rocks a little. With fewer than six
 * photos they repeat round the faces; with none nothing is drawn.
 */
public final class ParticleDrawable extends e_2 {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    /** The six faces of a unit cube, each a triangle strip of four corners: x, y, z, u, v. */
    private static final float[] CUBE = {
            // front
            -0.5F, -0.5F, 0.5F, 0F, 1F, 0.5F, -0.5F, 0.5F, 1F, 1F, -0.5F, 0.5F, 0.5F, 0F, 0F, 0.5F, 0.5F, 0.5F, 1F, 0F,
            // right
            0.5F, -0.5F, 0.5F, 0F, 1F, 0.5F, -0.5F, -0.5F, 1F, 1F, 0.5F, 0.5F, 0.5F, 0F, 0F, 0.5F, 0.5F, -0.5F, 1F, 0F,
            // back
            0.5F, -0.5F, -0.5F, 0F, 1F, -0.5F, -0.5F, -0.5F, 1F, 1F, 0.5F, 0.5F, -0.5F, 0F, 0F, -0.5F, 0.5F, -0.5F, 1F, 0F,
            // left
            -0.5F, -0.5F, -0.5F, 0F, 1F, -0.5F, -0.5F, 0.5F, 1F, 1F, -0.5F, 0.5F, -0.5F, 0F, 0F, -0.5F, 0.5F, 0.5F, 1F, 0F,
            // top
            -0.5F, 0.5F, 0.5F, 0F, 1F, 0.5F, 0.5F, 0.5F, 1F, 1F, -0.5F, 0.5F, -0.5F, 0F, 0F, 0.5F, 0.5F, -0.5F, 1F, 0F,
            // bottom
            -0.5F, -0.5F, -0.5F, 0F, 1F, 0.5F, -0.5F, -0.5F, 1F, 1F, -0.5F, -0.5F, 0.5F, 0F, 0F, 0.5F, -0.5F, 0.5F, 1F, 0F,
    };

    public static final long TURN_MILLIS = 12000L;
    /** The cube's side as a part of the shorter side of the view, at scale 1. */
    private static final float SIDE = 0.45F;
    private static final float EYE_DISTANCE = 4.0F;

    public Context context;
    public final ArrayList<String> imagePaths = new ArrayList<>();
    public float scale = 1.0F;
    public int viewWidth;
    public int viewHeight;
    public long startTime;
    public long pausedAt;
    /** The turn in degrees about the upright axis, and the rocking tilt, of the last frame. */
    public float angle;
    public float tilt;

    public int[] textures;
    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int mvpHandle;
    public int textureHandle;
    public FloatBuffer cube;
    public final float[] projection = new float[16];
    public final float[] view = new float[16];
    public final float[] model = new float[16];
    public final float[] viewProjection = new float[16];
    public final float[] mvp = new float[16];

    public ParticleDrawable(Context context) {
        this.context = context;
    }

    /** Takes the photos and the size of a FilterableEffectD; other settings leave the cube empty. */
    public void applySettings(BaseSettings settings) {
        imagePaths.clear();
        if (settings instanceof FilterableEffectD) {
            FilterableEffectD effect = (FilterableEffectD) settings;
            String[] kept = AppUtils.getPicturePaths(context, effect.key);
            if (effect.hasImages) {
                imagePaths.addAll(effect.imagePaths);
            } else if (!effect.custom && kept != null) {
                // A preset (the launcher's) takes the photos kept for its key.
                imagePaths.addAll(Arrays.asList(kept));
            }
            scale = effect.scale;
        }
    }

    /** Sets angle and tilt for the time since the start: a full turn per TURN_MILLIS. */
    public void turn(long elapsedMillis) {
        angle = (elapsedMillis % TURN_MILLIS) * 360.0F / TURN_MILLIS;
        tilt = 20.0F + 10.0F * (float) Math.sin(elapsedMillis * 2.0 * Math.PI / TURN_MILLIS);
    }

    @Override
    public final void onSurfaceCreated() {
        program = ParticleRenderer.buildProgram(ParticleRenderer.VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        cube = GlUtil.createFloatBuffer(CUBE);
        // A new surface has a new GL context: the photos are uploaded again.
        textures = null;
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        float aspect = height == 0 ? 1.0F : width / (float) height;
        Matrix.perspectiveM(projection, 0, 45.0F, aspect, 1.0F, 10.0F);
        Matrix.setLookAtM(view, 0, 0.0F, 0.0F, EYE_DISTANCE, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
        Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0);
    }

    @Override
    public final void drawGl() {
        long now = System.currentTimeMillis();
        if (startTime == 0L) {
            startTime = now;
        }
        if (pausedAt == 0L) {
            turn(now - startTime);
        }
        if (program == 0 || imagePaths.isEmpty() || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (textures == null) {
            uploadTextures();
        }
        if (textures.length == 0) {
            return;
        }
        // The height seen at the cube's distance with a 45 degree field; the side fits the
        // shorter side of the view.
        float visibleHeight = 2.0F * EYE_DISTANCE * (float) Math.tan(Math.toRadians(22.5));
        float visibleShorter = visibleHeight * Math.min(1.0F, viewWidth / (float) viewHeight);
        float side = visibleShorter * SIDE * scale;
        Matrix.setIdentityM(model, 0);
        Matrix.rotateM(model, 0, tilt, 1.0F, 0.0F, 0.0F);
        Matrix.rotateM(model, 0, angle, 0.0F, 1.0F, 0.0F);
        Matrix.scaleM(model, 0, side, side, side);
        Matrix.multiplyMM(mvp, 0, viewProjection, 0, model, 0);

        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
        cube.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 20, cube);
        GLES20.glEnableVertexAttribArray(positionHandle);
        cube.position(3);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, cube);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(textureHandle, 0);
        for (int face = 0; face < 6; face++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[face % textures.length]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, face * 4, 4);
        }
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    /** Decodes the photos (at most six, square-ish faces of half the shorter view side) and uploads them. */
    private void uploadTextures() {
        int target = Math.max(1, Math.min(viewWidth, viewHeight) / 2);
        ArrayList<Integer> uploaded = new ArrayList<>();
        for (int i = 0; i < imagePaths.size() && uploaded.size() < 6; i++) {
            Bitmap photo = ParticleRenderer.decodePhoto(imagePaths.get(i), target);
            if (photo != null) {
                uploaded.add(EffectUtils.loadTexture(photo));
            }
        }
        textures = new int[uploaded.size()];
        for (int i = 0; i < textures.length; i++) {
            textures[i] = uploaded.get(i);
        }
    }

    @Override
    public final void onPause() {
        pausedAt = System.currentTimeMillis();
    }

    @Override
    public final void onResume() {
        // The turn goes on from where it was paused.
        if (pausedAt != 0L) {
            startTime += System.currentTimeMillis() - pausedAt;
            pausedAt = 0L;
        }
    }

    @Override
    public final void releaseGl() {
        ParticleRenderer.deleteGl(textures, program);
        textures = null;
        program = 0;
        release();
    }

    @Override
    public final void release() {
        imagePaths.clear();
        context = null;
    }
}
