package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): GameActivity through create, start and resume, its renderer on the GL10
 * stand-in, the game's log on stdout, then pause and destroy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GameStartTest
{
    @Test
    public void startBuildsStageOneAndPauseFreesItsTextures() throws Exception {
        ShadowLog.stream = System.out;
        final GLStandIn gpu = new GLStandIn();
        final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        final GameActivity game = controller.get();
        assertEquals(1.0f, GameActivity.scaleFactor, 0.0f);

        game.renderer.onSurfaceCreated(gpu.gl, null);
        game.renderer.onSurfaceChanged(gpu.gl, 1200, 720);
        game.renderer.onDrawFrame(gpu.gl);
        // 37 menu textures, 23 of the stage and the six tiles of map 0
        assertEquals(66, gpu.liveTextures.size());
        assertTrue(game.levelBuilder.cells.cells.length > 0);
        assertEquals(0, game.levelBuilder.mapType);

        controller.pause();
        final CountDownLatch released = new CountDownLatch(1);
        game.glView.queueEvent(released::countDown);
        assertTrue(released.await(10, TimeUnit.SECONDS));
        controller.stop().destroy();
        System.out.println("Textures still live: " + gpu.liveTextures);
        // the map's tiles stay until the next loadLevel
        assertEquals(6, gpu.liveTextures.size());
    }
}
