package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's renderer. When the surface is created it loads the menu's textures and builds the
 * current stage; animate rebuilds a stage with the GL10 of the current surface.
 */
final class StageAnimator implements GLSurfaceView.Renderer
{
    static GameActivity activity;
    // the current surface's GL10, null while there is none
    static GL10 gl;
    static boolean stageLoaded;

    StageAnimator(final GameActivity activity) {
        StageAnimator.activity = activity;
        gl = null;
        stageLoaded = false;
    }

    static void animate(final int stage, final float sizeScale) {
        if (stageLoaded) {
            activity.levelBuilder.releaseLevel(gl);
        }
        activity.levelBuilder.loadLevel(gl, activity, sizeScale, stage, activity.levelInfo, 0);
        stageLoaded = true;
    }

    /** Frees the menu's and the stage's textures, on the GL thread, when the surface goes. */
    static void release() {
        if (gl == null) {
            return;
        }
        activity.menuSystem.releaseTextures(gl);
        if (stageLoaded) {
            activity.levelBuilder.releaseLevel(gl);
            stageLoaded = false;
        }
        gl = null;
    }

    @Override
    public final void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        StageAnimator.gl = gl;
        stageLoaded = false;
        activity.menuSystem.loadTextures(gl, activity);
        new StageRedrawTask(activity, activity.currentStage).run();
    }

    @Override
    public final void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0.0f, width, height, 0.0f, -1.0f, 1.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public final void onDrawFrame(final GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
