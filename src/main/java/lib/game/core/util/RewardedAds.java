/*
 * Holds one rewarded video ad for the whole app in static state. init creates it, and the
 * listener, load, isLoaded and show calls all use that instance, so init must run first. A static
 * counter records spins.
 */
package lib.game.core.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedAds {

    private static RewardedVideoAd ad;
    private static int spins;

    public static void init(Context context) {
        // Repeat calls keep the first instance, so listeners and loaded state carry across
        // screens.
        if (ad == null)
            ad = MobileAds.getRewardedVideoAdInstance(context);
    }

    public static void setListener(Context context, RewardedVideoAdListener listener) {
        ad.setRewardedVideoAdListener(listener);
    }

    public static void load(Context context) {
        // No new request is made while an ad is already loaded and waiting.
        if (!ad.isLoaded())
            ad.loadAd("ca-app-pub-3940256099942544/5224354917", new AdRequest.Builder().build());
    }

    public static boolean isLoaded() {
        return ad.isLoaded();
    }

    public static void show(Activity activity) {
        // Its outcome, such as a reward or a failure, arrives through the listener set in
        // setListener.
        ad.show();
    }

    public static void recordSpin() {
        spins++;
    }
}
