/*
 * Sets up the game when the activity is created. It fixes the layout scale from the screen width,
 * then builds the menu, the level builder, the creature table and a GL surface drawn by
 * StageAnimator. It then loads saved state from four SharedPreferences files: the "Game" file
 * holds the full version, the permanent purchases and the share count, and the profile in
 * profileIndex holds the currencies and the redraw item. Without the full version, an ad banner is
 * laid over the surface. Purchase reports go to a PurchaseHandler built on this activity, and the
 * Facebook session opens last.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

/**
 * The game's activity: it builds the menu, the level builder and the creature table, shows them
 * through a GL surface, and wires the store's purchases and the Facebook session to the game.
 */
public final class GameActivity extends Activity
{
    // the screen's scale against the 1200 x 720 layout, set before the menu and the builder read it
    static float scaleFactor = 1.0f;
    static int gameMode = 0;
    static boolean hardMode = false;
    /**
     * Set in onCreate from the saved platform purchase, and static like the flags above.
     */
    static boolean platformEnabled = false;

    MenuSystem menuSystem;
    WaveLevelBuilder levelBuilder;
    LevelInfo levelInfo;
    GLSurfaceView glView;
    StageAnimator renderer;
    int currentStage = 1;

    final Shop shop = new Shop();
    // 0 enzymes, 1 vitamins
    final int[] currencies = new int[2];
    // 0 the game's own, then one for each of the menu's three profile slots
    final SharedPreferences[] preferences = new SharedPreferences[4];
    /**
     * Picks which of preferences[1] to preferences[3] supplies and receives the currencies and the
     * redraw item.
     */
    int profileIndex = 1;
    boolean fullVersion = false;
    boolean adsVisible = false;
    AdBanner adBanner;
    // message 0 takes the ad banner away
    final Handler adHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message message) {
            GameActivity.this.adBanner.setVisibility(View.GONE);
        }
    };

    Session session;
    boolean facebookButtonsShown = false;
    int shareCount = 0;
    final int shareReward = 5;
    final boolean shareRewardEnabled = true;
    boolean shareRequested = false;
    boolean shareRewarded = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only the width is used, so a 1200 px wide screen gives 1.0 and a 1920 px one gives 1.6,
        // whatever the height.
        scaleFactor = this.getResources().getDisplayMetrics().widthPixels / 1200.0f;
        this.menuSystem = new MenuSystem();
        this.levelBuilder = new WaveLevelBuilder();
        this.levelInfo = new LevelInfo();
        this.glView = new GLSurfaceView(this);
        this.renderer = new StageAnimator(this);
        this.glView.setRenderer(this.renderer);
        this.setContentView(this.glView);

        // Slot 0 is the game-wide "Game" file, and slots 1 to 3 are "Profile1" to "Profile3".
        this.preferences[0] = this.getSharedPreferences("Game", MODE_PRIVATE);
        for (int slot = 1; slot < this.preferences.length; slot++) {
            this.preferences[slot] = this.getSharedPreferences("Profile" + slot, MODE_PRIVATE);
        }
        // This must be read before the banner check below, which adds the banner only when the
        // saved flag is false.
        this.enableFullVersion(this.preferences[0].getBoolean("Full_Version", false));
        this.shop.towersPurchased = this.preferences[0].getBoolean("Towers_Purchased", false);
        this.shop.platformPurchased = this.preferences[0].getBoolean("Platform_Purchased", false);
        platformEnabled = this.shop.platformPurchased;
        // Item 6 stands for both the towers and the platform, so either saved purchase marks it
        // bought.
        this.shop.items[6].purchased = this.shop.towersPurchased || this.shop.platformPurchased;
        this.shop.doubleVitaminPurchased = this.preferences[0].getBoolean("DoubleVitamin_Purchased", false);
        this.shop.items[7].purchased = this.shop.doubleVitaminPurchased;
        // The redraw item and both currencies are per profile, unlike the flags above.
        this.shop.redrawPurchased = this.preferences[this.profileIndex].getBoolean("Redraw", false);
        this.currencies[0] = this.preferences[this.profileIndex].getInt("Enzymes", 0);
        this.currencies[1] = this.preferences[this.profileIndex].getInt("Vitamins", 0);
        this.shareCount = this.preferences[0].getInt("Shared", 0);

        if (!this.fullVersion) {
            this.adBanner = new AdBanner(this);
            this.addContentView(this.adBanner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.adsVisible = true;
        }
        // Everything these callbacks can touch is loaded above, so a report or an already open
        // session answering at once finds the currencies and preferences in place.
        BillingManager.register(new PurchaseHandler(this));
        this.session = Session.openActiveSession(this, true, new SessionStatusListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.glView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the surface and its textures go with the pause
        this.glView.queueEvent(StageAnimator::release);
        this.glView.onPause();
    }

    void enableFullVersion(final boolean enabled) {
        this.fullVersion = enabled;
    }

    void exitadmob(final boolean visible) {
        this.adsVisible = visible;
    }

    /** Saves the currencies to the current profile. */
    void updateCurrency(final int reason) {
        // commit writes synchronously, so an activity started right after reads the new amounts
        // back.
        this.preferences[this.profileIndex].edit().putInt("Enzymes", this.currencies[0]).putInt("Vitamins", this.currencies[1]).commit();
    }

    void showFacebookButtons() {
        this.facebookButtonsShown = true;
    }

    /** Shows the feed dialog; a post made from it earns shareReward vitamins once. */
    void shareOnFacebook() {
        // Reset before the dialog is shown, because the dialog can report its result before show
        // returns.
        this.shareRequested = true;
        this.shareRewarded = false;
        new WebDialog.FeedDialogBuilder(this, this.session, new Bundle()).setOnCompleteListener(new FeedPostListener(this)).build().show();
    }
}
