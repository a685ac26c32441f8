/*
 * Draws one textured rectangle as a four-vertex triangle strip, each vertex interleaving a
 * position and two texture-coordinate pairs. The caller sets program and makes it current, fills
 * the coordinate pairs with setTexCoords, binds textures with bindTexture, then calls draw, which
 * writes the size into the positions and uploads the whole array. draw leaves its three attributes
 * enabled for the caller to disable.
 */
package app.wave;

import android.opengl.GLES20;

import app.service.PrefsStore;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class QuadMesh {

    public FloatBuffer vertexBuffer;
    public int program;

    public ShortBuffer indexBuffer;
    public int positionLocation;
    public int texCoord0Location;
    public int texCoord1Location;
    public float[] projectionMatrix;
    /**
     * Six floats per vertex (x, y, u0, v0, u1, v1), hence the 24-byte stride in draw.
     */
    public float[] vertices;
    public short[] indices;

    // The texture id doubles as the texture unit it is bound to.
    public final void bindTexture(int slot, int texId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texId);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        // glUniform1i acts on the program in use, so program must already be current when this
        // runs.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "texture_" + slot), texId);
    }

    public final void draw(float width, float height) {
        float[] vertices = this.vertices;
        // Vertices 0 to 3 get corners (0,0), (0,h), (w,h), (w,0); the indices 0,1,3,2 turn them
        // into two triangles covering the rectangle.
        vertices[0] = 0.0f;
        vertices[1] = 0.0f;
        vertices[6] = 0.0f;
        vertices[7] = height + 0.0f;
        vertices[12] = width + 0.0f;
        vertices[13] = height + 0.0f;
        vertices[18] = width + 0.0f;
        vertices[19] = 0.0f;
        this.vertexBuffer.position(0);
        this.vertexBuffer.put(this.vertices);
        this.vertexBuffer.position(0);
        this.vertexBuffer.position(0);
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "a_position");
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 24, this.vertexBuffer);
        this.vertexBuffer.position(0);
        // A Buffer passed to glVertexAttribPointer is read from its current position, so moving to
        // float 2 and then 4 picks the two coordinate pairs inside each vertex.
        this.vertexBuffer.position(2);
        this.texCoord0Location = GLES20.glGetAttribLocation(this.program, "a_texCoord0");
        GLES20.glEnableVertexAttribArray(this.texCoord0Location);
        GLES20.glVertexAttribPointer(this.texCoord0Location, 2, GLES20.GL_FLOAT, false, 24, this.vertexBuffer);
        this.vertexBuffer.position(0);
        this.vertexBuffer.position(4);
        this.texCoord1Location = GLES20.glGetAttribLocation(this.program, "a_texCoord1");
        GLES20.glEnableVertexAttribArray(this.texCoord1Location);
        GLES20.glVertexAttribPointer(this.texCoord1Location, 2, GLES20.GL_FLOAT, false, 24, this.vertexBuffer);
        this.vertexBuffer.position(0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(this.program, "u_projTrans"), 1, false, this.projectionMatrix, 0);
        this.indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
    }

    public final void setTexCoords(int index, PrefsStore prefsStore) {
        if (prefsStore != null) {
            float[] vertices = this.vertices;
            // Index 0 fills a_texCoord0 (floats 2 and 3 of each vertex) and 1 fills a_texCoord1 (4
            // and 5); the crop's values u0, v0, u1, v1 go to the vertices as (u0,v0), (u0,v1),
            // (u1,v1), (u1,v0), matching draw's corner order.
            int offset = index * 2;
            vertices[offset + 2] = ((float[]) prefsStore.context)[0];
            vertices[offset + 3] = ((float[]) prefsStore.context)[1];
            vertices[offset + 8] = ((float[]) prefsStore.context)[0];
            vertices[offset + 9] = ((float[]) prefsStore.context)[3];
            vertices[offset + 14] = ((float[]) prefsStore.context)[2];
            vertices[offset + 15] = ((float[]) prefsStore.context)[3];
            vertices[offset + 20] = ((float[]) prefsStore.context)[2];
            vertices[offset + 21] = ((float[]) prefsStore.context)[1];
            return;
        }
        // Without a crop the pair spans the whole texture, 0 to 1 on both axes.
        float[] vertices = this.vertices;
        int offset = index * 2;
        vertices[offset + 2] = 0.0f;
        vertices[offset + 3] = 0.0f;
        vertices[offset + 8] = 0.0f;
        vertices[offset + 9] = 1.0f;
        vertices[offset + 14] = 1.0f;
        vertices[offset + 15] = 1.0f;
        vertices[offset + 20] = 1.0f;
        vertices[offset + 21] = 0.0f;
    }
}
