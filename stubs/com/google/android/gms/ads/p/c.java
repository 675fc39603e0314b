// Stand-in for the ad service's rewarded ad listener.
package com.google.android.gms.ads.p;

public interface c {
    void a(a_2 rewardItem);
    void e0();
    void Q();
    void O();
    void L();
    void K();
    void P();
    void b(int errorCode);
}
