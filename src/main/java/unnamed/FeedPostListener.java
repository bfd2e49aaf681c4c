/*
 * Handles the result of a feed-post dialog. A successful post can credit a share reward, a cancel
 * is only logged and any other error is logged as an error.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

final class FeedPostListener implements WebDialog.OnCompleteListener
{
    final GameActivity activity;

    FeedPostListener(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final Bundle bundle, final FacebookException ex) {
        if (ex == null) {
            Log.i("Facebook", "Feed posted on wall successfully");
            // All four conditions must hold. Ten rewarded shares push shareCount to 10 and end the
            // rewards, and shareRewarded blocks a second payout until other code resets it.
            if (activity.shareCount < 10 && activity.shareRewardEnabled && activity.shareRequested && !activity.shareRewarded) {
                activity.currencies[1] += activity.shareReward;
                activity.updateCurrency(5);
                ++activity.shareCount;
                // The new count is saved under "Shared" in preferences[0] with a synchronous
                // commit, so the cap survives a restart.
                activity.preferences[0].edit().putInt("Shared", activity.shareCount).commit();
                activity.shareRewarded = true;
            }
        }
        else if (ex instanceof FacebookOperationCanceledException) {
            Log.i("Facebook", "Cancel pressed");
        }
        else {
            Log.e("Facebook", "Feed not posted, error: " + ex);
        }
    }
}
