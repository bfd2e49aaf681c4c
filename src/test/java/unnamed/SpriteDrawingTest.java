/*
 * Checks TexturedQuad and BarSprite against the GL calls that GLStandIn records. argsOf collects
 * the argument arrays of every call with one name, in call order. netTransform folds the recorded
 * translate, scale and rotate calls into one 2D affine matrix, and texCoordsDrawn reads the eight
 * coordinates from the last glTexCoordPointer buffer. The tests check that each draw binds its
 * texture, draws a four-vertex fan and leaves the matrix as it found it, and where the bar's
 * texture coordinates fall.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cellplanethd.apk.R;

@RunWith(RobolectricTestRunner.class)
public class SpriteDrawingTest
{
    private final GLStandIn gpu = new GLStandIn();

    private List<Object> argsOf(final String name) {
        final List<Object> found = new ArrayList<Object>();
        for (final GLStandIn.Call call : this.gpu.calls) {
            if (call.name.equals(name)) {
                found.add(call.args);
            }
        }
        return found;
    }

    /** The 2D transform that the translate, rotate and scale calls leave behind, as x', y' coefficients. */
    private double[] netTransform() {
        // Column layout: x' = m[0]x + m[2]y + m[4] and y' = m[1]x + m[3]y + m[5], starting from
        // the identity.
        double[] m = { 1, 0, 0, 1, 0, 0 };
        for (final GLStandIn.Call call : this.gpu.calls) {
            if (!call.name.matches("glTranslatef|glScalef|glRotatef")) {
                continue;
            }
            // Only the first two arguments count: x and y for translate and scale, with z ignored.
            // For rotate, only the angle is used, and the turn is taken about the z axis.
            final double a = (Float)call.args[0];
            final double b = (Float)call.args[1];
            final double[] op;
            if (call.name.equals("glTranslatef")) {
                op = new double[] { 1, 0, 0, 1, a, b };
            }
            else if (call.name.equals("glScalef")) {
                op = new double[] { a, 0, 0, b, 0, 0 };
            }
            else {
                final double r = Math.toRadians(a);
                op = new double[] { Math.cos(r), Math.sin(r), -Math.sin(r), Math.cos(r), 0, 0 };
            }
            // Post-multiplies, the order in which GL applies a new call to the current matrix. For
            // example, translate(5, 6) then scale(2, 2) gives {2, 0, 0, 2, 5, 6}.
            m = new double[] { m[0] * op[0] + m[2] * op[1], m[1] * op[0] + m[3] * op[1], m[0] * op[2] + m[2] * op[3],
                m[1] * op[2] + m[3] * op[3], m[0] * op[4] + m[2] * op[5] + m[4], m[1] * op[4] + m[3] * op[5] + m[5] };
        }
        return m;
    }

    private float[] texCoordsDrawn() {
        final List<Object> pointers = this.argsOf("glTexCoordPointer");
        // Argument 3 of glTexCoordPointer is the buffer itself, after size, type and stride.
        final FloatBuffer buffer = (FloatBuffer)((Object[])pointers.get(pointers.size() - 1))[3];
        final float[] coords = new float[8];
        // Reading a duplicate leaves the recorded buffer's position where it was.
        buffer.duplicate().get(coords);
        return coords;
    }

    @Test
    public void quadBindsItsTextureDrawsAFanAndUndoesItsTransform() {
        final TexturedQuad quad = new TexturedQuad(100, 50);
        quad.loadTexture(this.gpu.gl, RuntimeEnvironment.getApplication(), R.drawable.bt_play_text);
        // The quad's texture is the only one live, so the first name found is its name.
        final int name = this.gpu.liveTextures.iterator().next();
        // Clearing the calls here leaves only the three draws in the record.
        this.gpu.calls.clear();

        quad.drawRotated(this.gpu.gl, 30, 40, 1, 0.5f, 0.5f, 1, 2, 3, 45, 50, 25);
        quad.drawScaled(this.gpu.gl, 10, 20, 1, 1, 1, 1, 0.5f, 4);
        quad.drawAt(this.gpu.gl, 5, 6);

        assertEquals(3, this.argsOf("glBindTexture").size());
        for (final Object args : this.argsOf("glBindTexture")) {
            // 3553 is GL_TEXTURE_2D.
            assertArrayEquals(new Object[] { 3553, name }, (Object[])args);
        }
        for (final Object args : this.argsOf("glDrawArrays")) {
            // 6 is GL_TRIANGLE_FAN, and the fan's four vertices start at 0.
            assertArrayEquals(new Object[] { 6, 0, 4 }, (Object[])args);
        }
        // An identity result means each draw undid its own translate, rotate and scale.
        assertArrayEquals(new double[] { 1, 0, 0, 1, 0, 0 }, this.netTransform(), 1e-4);
    }

    @Test
    public void barTextureFollowsTheAmountAndSimpleBarsDrawWhereTold() {
        final BarSprite bar = new BarSprite(100, 50);
        final float uvY = 50 / 64.0f;

        bar.drawBar(this.gpu.gl, 0, 0, 25, true, 1, 1, 1);
        // With amount 25, u runs from 0.75 to 1.75 and v from the bottom at uvY up to 0.
        assertArrayEquals(new float[] { 0.75f, uvY, 1.75f, uvY, 1.75f, 0, 0.75f, 0 }, this.texCoordsDrawn(), 1e-6f);

        this.gpu.calls.clear();
        new BarSprite(100, 50).drawBarSimple(this.gpu.gl, 30, 40, 10, false);
        final float uvX = 100 / 128.0f;
        // Here v is shifted by 0.8 to run from 1.8 down to 0.8, and u covers 0 to uvX.
        assertArrayEquals(new float[] { 0, 1.8f, uvX, 1.8f, uvX, 0.8f, 0, 0.8f }, this.texCoordsDrawn(), 1e-6f);
        // The first translate puts the bar at the given 30, 40.
        assertArrayEquals(new Object[] { 30.0f, 40.0f, 0.0f }, (Object[])this.argsOf("glTranslatef").get(0));
        assertArrayEquals(new double[] { 1, 0, 0, 1, 0, 0 }, this.netTransform(), 1e-4);
    }
}
