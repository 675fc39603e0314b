// Stand-in for the ad service's rewarded ad.
package com.google.android.gms.ads.p;

import android.os.Handler;
import android.os.Looper;

public class RewardedAd implements Runnable {

    private c listener;
    private boolean loading, loaded;

    public void setListener(c listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(this);
    }

    public void run() {
        loading = false;
        loaded = true;
        listener.e0();
    }

    public void show() {
        loaded = false;
        listener.a(new a_2());
        listener.O();
    }
}
