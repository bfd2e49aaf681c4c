/*
 * Checks Facebook sharing on the activity. start puts a user (or none) into Session.signedInUser
 * before building the activity, then runs the main looper so posted callbacks finish. The tests
 * cover the buttons shown on sign-in, a share that pays and is saved, the end of payment after ten
 * shares, and posts that are cancelled or have no session.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
    private static GameActivity start(final String user) {
        Session.signedInUser = user;
        final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Callbacks posted to the main looper run here, before the asserts read the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /**
     * Both fields are static, so they would carry over into the next test without this reset.
     */
    @After
    public void signOut() {
        Session.signedInUser = null;
        WebDialog.cancelPressed = false;
    }

    @Test
    public void signedInStartShowsTheButtonsAndASharePaysOnce() {
        final GameActivity game = start("Ann");
        assertTrue(game.facebookButtonsShown);

        game.shareOnFacebook();
        assertEquals(game.shareReward, game.currencies[1]);
        assertEquals(1, game.shareCount);
        // A new activity reads "Shared" from the "Game" file, so the count has been saved.
        assertEquals(1, start("Ann").shareCount);
    }

    @Test
    public void sharesStopPayingAfterTen() {
        // With 9 shares already saved, the first share is the tenth and is paid; the second leaves
        // the count at 10 and pays nothing.
        RuntimeEnvironment.getApplication().getSharedPreferences("Game", 0).edit().putInt("Shared", 9).commit();
        final GameActivity game = start("Ann");
        game.shareOnFacebook();
        game.shareOnFacebook();
        assertEquals(10, game.shareCount);
        assertEquals(game.shareReward, game.currencies[1]);
    }

    @Test
    public void cancelledOrFailedPostsChangeNothing() {
        final GameActivity signedOut = start(null);
        assertFalse(signedOut.facebookButtonsShown);
        signedOut.shareOnFacebook();

        final GameActivity cancelling = start("Ann");
        WebDialog.cancelPressed = true;
        cancelling.shareOnFacebook();

        // Adding the two activities together checks both in one assertion.
        assertEquals(0, signedOut.currencies[1] + cancelling.currencies[1]);
        assertEquals(0, signedOut.shareCount + cancelling.shareCount);
    }
}
