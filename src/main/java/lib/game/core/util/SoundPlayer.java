/*
 * Plays the app's two sounds, a click and a looping spin, from one static sound pool. A "sound"
 * preference that defaults to on gates both. load must run before play or stop, and the spin's
 * stream id is kept so stop can end its loop.
 */
package lib.game.core.util;

import android.content.Context;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.priredex.truthordare.R;

public class SoundPlayer {

    private static SoundPool pool;
    static int click, spin, spinStream;

    static void load(Context context) {
        if (pool == null) {
            // Two streams let a click sound over the looping spin.
            pool = new SoundPool.Builder().setMaxStreams(2).build();
            click = pool.load(context, R.raw.click, 1);
            spin = pool.load(context, R.raw.spin, 1);
        }
    }

    public static boolean isOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound", true);
    }

    public static void setOn(Context context, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sound", on).apply();
    }

    static int play(Context context, int sound, int loop) {
        // Returns stream id 0 when sound is off; loop -1 repeats until stopped, 0 plays once.
        return isOn(context) ? pool.play(sound, 1, 1, 1, loop, 1) : 0;
    }

    public static void stop() {
        pool.stop(spinStream);
    }
}
