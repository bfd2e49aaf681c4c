package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner, which is not rebuilt here: a plain strip that shows where
 * the free version's ad would be.
 */
final class AdBanner extends TextView
{
    AdBanner(final Context context) {
        super(context);
        this.setText("Ad");
        this.setTextColor(Color.WHITE);
        this.setBackgroundColor(Color.DKGRAY);
    }
}
