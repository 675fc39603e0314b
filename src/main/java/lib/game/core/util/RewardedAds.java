package lib.game.core.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.p.RewardedAd;
import com.google.android.gms.ads.p.c;

public class RewardedAds {

    private static RewardedAd ad;
    private static int spins;

    public static void init(Context context) {
        if (ad == null)
            ad = new RewardedAd();
    }

    public static void setListener(Context context, c listener) {
        ad.setListener(listener);
    }

    public static void load(Context context) {
        if (!ad.isLoaded() && !ad.isLoading())
            ad.load();
    }

    public static boolean isLoaded() {
        return ad.isLoaded();
    }

    public static void show(Activity activity) {
        if (ad.isLoaded())
            ad.show();
    }

    public static void recordSpin() {
        spins++;
    }
}
