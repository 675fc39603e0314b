/*
 * Keeps one flag in the default preferences recording whether the extra bottle is unlocked. It
 * reads as locked until unlockBottle stores true, and nothing here sets it back.
 */
package lib.game.core.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class BottlePrefs {

    public static boolean isBottleLocked(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bottleUnlocked", false);
    }

    public static void unlockBottle(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bottleUnlocked", true).apply();
    }
}
