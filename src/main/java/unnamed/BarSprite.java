/*
 * Draws a rectangle whose texture is shifted by a fill amount, using OpenGL ES 1.0 fixed-function
 * calls. The constructor builds the quad and its starting texture coordinates in direct native
 * buffers. loadTexture must run on the GL thread before drawing, so that textureId holds a real
 * texture name instead of its initial 0, and freeTexture deletes that texture. drawBar rewrites
 * the shared texCoords array and its buffer on every call, so each draw starts from whatever
 * values the previous one left.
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

public final class BarSprite
{
    private FloatBuffer texCoordBuffer;
    private int[] textureId;
    private float[] texCoords;
    private FloatBuffer vertexBuffer;
    private float[] vertices;
    /**
     * Set to the quad's width and height; drawBar divides the fill amount by one of them, so a
     * size of 0 would make that division produce an infinite or NaN offset.
     */
    float maxHeight = 0.0f;
    float maxWidth = 0.0f;
    
    public BarSprite(final int width, final int height) {
        this.textureId = new int[1];
        this.maxWidth = width;
        this.maxHeight = height;
        // Corners (0,h), (w,h), (w,0), (0,0) go in order around the rectangle, which lets a
        // four-vertex triangle fan cover it with two triangles.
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
        // Each loop doubles from 1 until it reaches at least the size: width 100 gives 128 and
        // height 20 gives 32, while a size of 0 or 1 leaves 1.
        for (roundedHeight = 1; roundedHeight < height; roundedHeight *= 2) {}
        int roundedWidth;
        for (roundedWidth = 1; roundedWidth < width; roundedWidth *= 2) {}
        // With those numbers uvX = 100/128 = 0.78125 and uvY = 20/32 = 0.625, so the quad samples
        // only the image area in the corner of the padded texture.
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
        // Four bytes per float; the buffers are direct and in native order because GL reads them
        // from native memory, not from the Java arrays.
        final ByteBuffer vertexBytes = ByteBuffer.allocateDirect(this.vertices.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBytes.asFloatBuffer();
        // put leaves the position at the end, so the rewind that follows is needed for GL to read
        // from the first coordinate.
        this.vertexBuffer.put(this.vertices);
        ((Buffer)this.vertexBuffer).position(0);
        final ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(this.texCoords.length * 4);
        texCoordBytes.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = texCoordBytes.asFloatBuffer();
        this.texCoordBuffer.put(this.texCoords);
        ((Buffer)this.texCoordBuffer).position(0);
    }
    
    /**
     * Draws the quad at (x, y) with its texture offset by amount, which is measured in the same
     * units as maxWidth or maxHeight. The translation is undone at the end, so the caller's
     * modelview matrix comes back as it was.
     */
    public final void drawBar(final GL10 gl10, final float x, final float y, final float amount, final boolean horizontal, final float r, final float g, final float b) {
        gl10.glTranslatef(x, y, 0.0f);
        gl10.glScalef(1.0f, 1.0f, 1.0f);
        gl10.glColor4f(1.0f, 1.0f, 1.0f, b);
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId[0]);
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl10.glFrontFace(GL10.GL_CCW);
        // shift the repeating texture so that only the filled part of the bar shows
        if (horizontal) {
            // Example: maxWidth 100 and amount 25 give v = 0.75, so u runs from 0.75 to 1.75
            // across the quad. Amount 100 gives 0 to 1, and amount 0 gives 1 to 2, which repeat
            // wrapping samples like 0 to 1. Only the u entries change here; the v entries keep
            // their last values.
            final float v = 1.0f - amount / this.maxWidth;
            this.texCoords[0] = v;
            this.texCoords[2] = 1.0f + v;
            this.texCoords[4] = 1.0f + v;
            this.texCoords[6] = v;
        }
        else {
            // The same shift on the v axis: maxHeight 20 and amount 5 give v2 = 0.75, putting the
            // first two vertices at 1.75 and the last two at 0.75.
            final float v2 = 1.0f - amount / this.maxHeight;
            this.texCoords[1] = v2 + 1.0f;
            this.texCoords[3] = v2 + 1.0f;
            this.texCoords[5] = v2;
            this.texCoords[7] = v2;
        }
        ((Buffer)this.texCoordBuffer).clear();
        this.texCoordBuffer.put(this.texCoords);
        ((Buffer)this.texCoordBuffer).position(0);
        gl10.glVertexPointer(2, GL10.GL_FLOAT, 0, this.vertexBuffer);
        gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
        gl10.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl10.glScalef(1.0f, 1.0f, 1.0f);
        gl10.glTranslatef(-x, -y, 0.0f);
    }
    
    /**
     * Passes 1 for every colour argument.
     */
    public final void drawBarSimple(final GL10 gl10, final float x, final float y, final float amount, final boolean horizontal) {
        this.drawBar(gl10, x, y, amount, horizontal, 1.0f, 1.0f, 1.0f);
    }
    
    /**
     * textureId still holds the deleted name afterwards, so loadTexture has to run again before
     * the next draw.
     */
    public final void freeTexture(final GL10 gl10) {
        gl10.glDeleteTextures(1, this.textureId, 0);
        Log.i("Cell Planet", "texture freed: " + Integer.toString(this.textureId[0]));
    }
    
    /**
     * Decodes the raw resource into a bitmap, closing the stream even if decoding throws and
     * ignoring close failures. It then generates and binds a texture name and uploads the bitmap
     * as mip level 0. It must run on the thread whose GL context is current.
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
        // Repeat wrapping on both axes is what lets drawBar use coordinates above 1.
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D has already copied the pixels into GL, so the bitmap can be released right
        // away.
        bitmap.recycle();
    }
}
