/*
 * Applies the result of an in-app billing transaction to the game when a message arrives. When the
 * last purchase is in the purchased state, its product ID picks one branch: currency packs add the
 * matching shop item's amount to a currency, permanent items set a shop flag and persist it, and a
 * test product only logs. Every real product also turns on the full version if it is not on
 * already. In any other state, message.what indexes BillingManager.purchases and only the three
 * permanent products are applied again. All effects land on shared GameActivity fields and its
 * SharedPreferences.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * The implicit super() binds the handler to the looper of the thread that creates it, so
 * handleMessage and every field and preference change below run on that thread.
 */
final class PurchaseHandler extends Handler
{
    final GameActivity activity;

    PurchaseHandler(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        // When billing is disabled the message is dropped, including its what value.
        if (!BillingManager.disabled) {
            Log.i("BillingService", "Transaction complete");
            // Both log lines read lastPurchase, so while billing is enabled it must be non-null
            // whenever a message arrives, on the restore path too.
            Log.i("BillingService", "Transaction status: " + BillingManager.lastPurchase.state);
            Log.i("BillingService", "Item purchased is: " + BillingManager.lastPurchase.productId);
            // The new-purchase path works only from BillingManager.lastPurchase; it does not read
            // the message itself.
            if (BillingManager.lastPurchase.state.equals(PurchaseState.PURCHASED)) {
                // Product IDs are compared as strings, and an ID that matches no branch falls
                // through with nothing granted. The test product only logs and, unlike every other
                // branch, does not unlock the full version.
                if (BillingManager.lastPurchase.productId.toString().equals("android.test.purchased")) {
                    Log.i("BillingService", "Cell Planet Test purchased");
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_enzymes_1")) {
                    Log.i("BillingService", "Cell Planet Enzymes purchased");
                    // Repeated in each paid branch: buying any product also unlocks the full
                    // version. Checking fullVersion first means the preference write and the two
                    // ad-related calls happen only on the first such purchase. When adsVisible is
                    // false, only the unlock and the preference write take place.
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        // commit writes synchronously, so the flag is in storage before the
                        // handler returns. Full-version and permanent-item flags go to
                        // preferences[0], while the redraw flag below goes to the current
                        // profile's entry.
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // A consumable pays again on every delivery: with currencies[0] at 120 and
                    // items[0].amounts[0] at 500, the total becomes 620. updateCurrency(5) is
                    // called only after the sum is updated.
                    activity.currencies[0] += activity.shop.items[0].amounts[0];
                    activity.updateCurrency(5);
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_enzymes_2")) {
                    Log.i("BillingService", "Cell Planet Enzymes purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // Enzyme packs 1 to 3 map to shop items 0 to 2 and credit currencies[0] from
                    // amounts[0].
                    activity.currencies[0] += activity.shop.items[1].amounts[0];
                    activity.updateCurrency(5);
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_enzymes_3")) {
                    Log.i("BillingService", "Cell Planet Enzymes purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    activity.currencies[0] += activity.shop.items[2].amounts[0];
                    activity.updateCurrency(5);
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_vitamins_1")) {
                    Log.i("BillingService", "Cell Planet Vitamins purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // Vitamin packs 1 to 3 map to shop items 3 to 5 and credit the second
                    // currency, currencies[1], from each item's amounts[1].
                    activity.currencies[1] += activity.shop.items[3].amounts[1];
                    activity.updateCurrency(5);
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_vitamins_2")) {
                    Log.i("BillingService", "Cell Planet Vitamins purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    activity.currencies[1] += activity.shop.items[4].amounts[1];
                    activity.updateCurrency(5);
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_vitamins_3")) {
                    Log.i("BillingService", "Cell Planet Vitamins purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    activity.currencies[1] += activity.shop.items[5].amounts[1];
                    activity.updateCurrency(5);
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_stageredraw")) {
                    Log.i("BillingService", "Cell Planet Stage Redraw purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // Stage redraw has no already-owned check, so a second delivery just sets the
                    // same flag again. It is saved under the current profileIndex, which limits it
                    // to that profile.
                    activity.shop.redrawPurchased = true;
                    activity.preferences[activity.profileIndex].edit().putBoolean("Redraw", true).commit();
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_towers")) {
                    Log.i("BillingService", "Cell Planet Towers purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // The guard turns a repeated delivery of an owned permanent item into a no-op,
                    // so its preference is written only once.
                    if (!activity.shop.towersPurchased) {
                        activity.shop.towersPurchased = true;
                        activity.preferences[0].edit().putBoolean("Towers_Purchased", true).commit();
                        activity.shop.items[6].purchased = true;
                    }
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_platform")) {
                    Log.i("BillingService", "Cell Planet Platform purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    if (!activity.shop.platformPurchased) {
                        activity.shop.platformPurchased = true;
                        // Besides the shop flag, the platform purchase also sets the static
                        // GameActivity.platformEnabled.
                        GameActivity.platformEnabled = true;
                        activity.preferences[0].edit().putBoolean("Platform_Purchased", true).commit();
                        activity.shop.items[6].purchased = true;
                    }
                }
                else if (BillingManager.lastPurchase.productId.toString().equals("cell_doublevitamin")) {
                    Log.i("BillingService", "Cell Planet Double Vitamin purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // Double vitamin marks shop item 7 and persists under its own key, behind the
                    // same once-only guard.
                    if (!activity.shop.doubleVitaminPurchased) {
                        activity.shop.doubleVitaminPurchased = true;
                        activity.preferences[0].edit().putBoolean("DoubleVitamin_Purchased", true).commit();
                        activity.shop.items[7].purchased = true;
                    }
                }
            }
            else if (BillingManager.purchases != null) {
                // restored purchases: only the permanent items are granted again
                if (BillingManager.purchases.get(message.what).productId.toString().equals("cell_towers")) {
                    // On this path, the entry at index message.what in BillingManager.purchases
                    // decides the branch, so the sender must pass a valid position; the entry is
                    // looked up again for each ID test. The grants match the new-purchase path,
                    // including the full-version unlock, and the owned-flag guards stop repeated
                    // restores from writing preferences again.
                    Log.i("BillingService", "Cell Planet Towers purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // Restoring an item the shop already marks as owned changes nothing here.
                    if (!activity.shop.towersPurchased) {
                        activity.shop.towersPurchased = true;
                        activity.preferences[0].edit().putBoolean("Towers_Purchased", true).commit();
                        activity.shop.items[6].purchased = true;
                    }
                }
                else if (BillingManager.purchases.get(message.what).productId.toString().equals("cell_platform")) {
                    Log.i("BillingService", "Cell Planet Platform purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // The platform restore also sets the static platformEnabled flag, as the
                    // new-purchase path does.
                    if (!activity.shop.platformPurchased) {
                        activity.shop.platformPurchased = true;
                        GameActivity.platformEnabled = true;
                        activity.preferences[0].edit().putBoolean("Platform_Purchased", true).commit();
                        activity.shop.items[6].purchased = true;
                    }
                }
                else if (BillingManager.purchases.get(message.what).productId.toString().equals("cell_doublevitamin")) {
                    Log.i("BillingService", "Cell Planet Double Vitamin purchased");
                    if (!activity.fullVersion) {
                        activity.enableFullVersion(true);
                        activity.preferences[0].edit().putBoolean("Full_Version", true).commit();
                        if (activity.adsVisible) {
                            activity.exitadmob(false);
                            activity.adHandler.sendEmptyMessage(0);
                        }
                    }
                    // The double vitamin restore is guarded like the new-purchase path, so item 7
                    // is marked and saved at most once.
                    if (!activity.shop.doubleVitaminPurchased) {
                        activity.shop.doubleVitaminPurchased = true;
                        activity.preferences[0].edit().putBoolean("DoubleVitamin_Purchased", true).commit();
                        activity.shop.items[7].purchased = true;
                    }
                }
            }
        }
    }
}
