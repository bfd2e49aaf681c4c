/*
 * Draws one textured rectangle with OpenGL ES 1.0 fixed-function calls, optionally tinted, scaled
 * or rotated. The constructor prepares the vertices and texture coordinates once in direct native
 * buffers. loadTexture, run on the GL thread, fills textureId, and freeTexture deletes that
 * texture. drawAt and drawTinted pass into drawScaled with a scale of 1, while drawRotated adds a
 * rotation about a pivot. Every draw method undoes its transforms afterwards, leaving the caller's
 * modelview matrix as it found it apart from float rounding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class TexturedQuad
{
    private FloatBuffer texCoordBuffer;
    private int[] textureId;
    private float[] texCoords;
    private FloatBuffer vertexBuffer;
    private float[] vertices;
    
    public TexturedQuad(final int width, final int height) {
        this.textureId = new int[1];
        // The four corners go in order around the rectangle, so a four-vertex triangle fan fills
        // it with two triangles.
        this.vertices = new float[] {
            0.0f,
            height,
            width,
            height,
            width,
            0.0f,
            0.0f,
            0.0f
        };
        // the texture is padded to power-of-two sides, so only part of it is sampled
        int roundedHeight;
        // Doubling from 1 gives the smallest power of two not below the size: a height of 48
        // becomes 64, and a size of 1 or less stays 1.
        for (roundedHeight = 1; roundedHeight < height; roundedHeight *= 2) {}
        int roundedWidth;
        for (roundedWidth = 1; roundedWidth < width; roundedWidth *= 2) {}
        // A 48-high and 100-wide quad gives uvY = 48/64 = 0.75 and uvX = 100/128 = 0.78125,
        // covering just the image inside the padded texture.
        final float uvY = height / (float)roundedHeight;
        final float uvX = width / (float)roundedWidth;
        this.texCoords = new float[] {
            0.0f,
            uvY,
            uvX,
            uvY,
            uvX,
            0.0f,
            0.0f,
            0.0f
        };
        // Direct native-order buffers, four bytes per float, because GL reads vertex data from
        // native memory. Each buffer is rewound after put so that GL starts at the first value.
        final ByteBuffer vertexBytes = ByteBuffer.allocateDirect(this.vertices.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBytes.asFloatBuffer();
        this.vertexBuffer.put(this.vertices);
        ((Buffer)this.vertexBuffer).position(0);
        final ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(this.texCoords.length * 4);
        texCoordBytes.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = texCoordBytes.asFloatBuffer();
        this.texCoordBuffer.put(this.texCoords);
        ((Buffer)this.texCoordBuffer).position(0);
    }
    
    /**
     * Draws with white colour, alpha 1 and scale 1.
     */
    public final void drawAt(final GL10 gl10, final float x, final float y) {
        drawScaled(gl10, x, y, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    /**
     * Moves to (x, y), rotates by rotate degrees about the z axis around the pivot (originx,
     * originy), then scales. Because scaling applies first to the vertices, the pivot is measured
     * from (x, y) in scaled units: a 64-wide quad at sx 2 has its centre at originx 64. After the
     * draw, each step is inverted in the opposite order, so the net matrix change is the identity.
     */
    public final void drawRotated(final GL10 gl10, final float x, final float y, final float r, final float g, final float b, final float a, final float sx, final float sy, final float rotate, final float originx, final float originy) {
        gl10.glTranslatef(x, y, 0.0f);
        gl10.glTranslatef(originx, originy, 0.0f);
        gl10.glRotatef(rotate, 0.0f, 0.0f, 1.0f);
        gl10.glTranslatef(-originx, -originy, 0.0f);
        gl10.glScalef(sx, sy, 1.0f);
        gl10.glColor4f(r, g, b, a);
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId[0]);
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl10.glFrontFace(GL10.GL_CCW);
        gl10.glVertexPointer(2, GL10.GL_FLOAT, 0, this.vertexBuffer);
        gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
        gl10.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // A zero factor is replaced by 1 here, so the inverse scale never divides by zero.
        gl10.glScalef(1.0f / ((sx == 0.0f) ? 1.0f : sx), 1.0f / ((sy == 0.0f) ? 1.0f : sy), 1.0f);
        gl10.glTranslatef(originx, originy, 0.0f);
        gl10.glRotatef(-rotate, 0.0f, 0.0f, 1.0f);
        gl10.glTranslatef(-originx, -originy, 0.0f);
        gl10.glTranslatef(-x, -y, 0.0f);
    }
    
    /**
     * Translates to (x, y), scales by sx and sy, sets the colour, binds the texture and draws the
     * fan. It then inverts the scale and the translation in reverse order.
     */
    public final void drawScaled(final GL10 gl10, final float x, final float y, final float r, final float g, final float b, final float a, final float sx, final float sy) {
        gl10.glTranslatef(x, y, 0.0f);
        gl10.glScalef(sx, sy, 1.0f);
        gl10.glColor4f(r, g, b, a);
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId[0]);
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl10.glFrontFace(GL10.GL_CCW);
        gl10.glVertexPointer(2, GL10.GL_FLOAT, 0, this.vertexBuffer);
        gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
        gl10.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl10.glScalef(1.0f / ((sx == 0.0f) ? 1.0f : sx), 1.0f / ((sy == 0.0f) ? 1.0f : sy), 1.0f);
        gl10.glTranslatef(-x, -y, 0.0f);
    }
    
    /**
     * Tinted draw at the quad's natural size.
     */
    public final void drawTinted(final GL10 gl10, final float x, final float y, final float r, final float g, final float b, final float a) {
        drawScaled(gl10, x, y, r, g, b, a, 1.0f, 1.0f);
    }
    
    /**
     * textureId keeps the deleted name, so the texture must be loaded again before the next draw.
     */
    public final void freeTexture(final GL10 gl10) {
        gl10.glDeleteTextures(1, this.textureId, 0);
        Log.i("Cell Planet", "texture freed: " + Integer.toString(this.textureId[0]));
    }
    
    /**
     * Decodes the raw resource, closing the stream even when decoding throws. It then creates,
     * binds and configures a texture and uploads the bitmap as mip level 0. Linear filtering is
     * set, and the wrap mode is left at the GL default. It must run with the GL context current.
     */
    public final void loadTexture(final GL10 gl10, final Context context, final int resourceId) {
        final InputStream stream = context.getResources().openRawResource(resourceId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(stream);
        }
        finally {
            try {
                stream.close();
            }
            catch (IOException ex) {}
        }
        gl10.glGenTextures(1, this.textureId, 0);
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId[0]);
        Log.i("Cell Planet", "texture loaded. Num: " + Integer.toString(this.textureId[0]) + " id: " + Integer.toString(resourceId));
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // GL holds its own copy of the pixels after texImage2D, so the bitmap is released right
        // away.
        bitmap.recycle();
    }
}
