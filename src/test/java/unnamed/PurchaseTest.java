/*
 * Drives the store through BillingManager's report calls and checks how the activity reacts. Packs
 * add their Shop amounts to the currencies, and a purchase turns on the full version and hides the
 * ad banner. Permanent items survive into the next activity and come back from a restore. A
 * cancelled report, or any report while billing is disabled, changes nothing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
    private static GameActivity start() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static void report(final String productId, final PurchaseState state) {
        BillingManager.reportPurchase(productId, state);
        // Runs work posted to the main looper, such as the banner's hiding, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packsAddToTheCurrenciesAndTakeTheAdsAway() {
        final GameActivity game = start();
        assertEquals(View.VISIBLE, game.adBanner.getVisibility());

        report("cell_enzymes_1", PurchaseState.PURCHASED);
        report("cell_vitamins_3", PurchaseState.PURCHASED);

        // 500 enzymes come from item 0 ("cell_enzymes_1") and 150 vitamins from item 5
        // ("cell_vitamins_3").
        assertArrayEquals(new int[] { 500, 150 }, game.currencies);
        assertTrue(game.fullVersion);
        assertFalse(game.adsVisible);
        assertEquals(View.GONE, game.adBanner.getVisibility());
        // A new activity reads the same amounts back from the first profile.
        assertArrayEquals(new int[] { 500, 150 }, start().currencies);
    }

    @Test
    public void permanentItemsAreSavedAndRestored() {
        final GameActivity game = start();
        report("cell_towers", PurchaseState.PURCHASED);
        assertTrue(game.shop.items[6].purchased);

        final GameActivity again = start();
        assertTrue(again.shop.towersPurchased && again.shop.items[6].purchased && again.fullVersion);
        // The full version is read from the "Game" file before the banner check, so no banner is
        // made.
        assertNull(again.adBanner);

        BillingManager.reportRestore("cell_doublevitamin", "cell_platform");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.shop.doubleVitaminPurchased && again.shop.items[7].purchased);
        assertTrue(GameActivity.platformEnabled);
        assertTrue(start().shop.doubleVitaminPurchased);
    }

    @Test
    public void unpaidReportsAndDisabledBillingChangeNothing() {
        final GameActivity game = start();
        report("cell_enzymes_2", PurchaseState.CANCELED);
        BillingManager.disabled = true;
        report("cell_vitamins_1", PurchaseState.PURCHASED);

        // Neither the cancelled pack nor the pack reported with billing disabled reaches the
        // currencies.
        assertArrayEquals(new int[] { 0, 0 }, game.currencies);
        assertFalse(game.fullVersion);
        assertEquals(View.VISIBLE, game.adBanner.getVisibility());
    }
}
