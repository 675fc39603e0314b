/*
 * Shared screen helpers. Setup loads the sounds; dialogs use the device-default dialog theme
 * without an action bar. openActivity starts a screen for a result with optional extras and flags.
 * The sound helpers route through SoundPlayer and store the spin stream so SoundPlayer.stop can
 * end it.
 */
package lib.game.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

public class Utils {

    public static final int MIN_SPIN_VELOCITY = 360;

    public static void setupActivity(Activity activity) {
        SoundPlayer.load(activity);
    }

    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(layout);
        return dialog;
    }

    public static void openActivity(Activity from, Class<?> to, boolean finishThis, boolean clearTop,
            Map<String, ?> extras, int requestCode) {
        // Flag 0 adds nothing when clearTop is false.
        Intent intent = new Intent(from, to).addFlags(clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0);
        if (extras != null)
            for (String key : extras.keySet())
                intent.putExtra(key, (Serializable) extras.get(key));
        // The screen is always started for a result, even when finishThis then closes the caller.
        from.startActivityForResult(intent, requestCode);
        if (finishThis)
            from.finish();
    }

    public static void playClickSound(Context context) {
        SoundPlayer.play(context, SoundPlayer.click, 0);
    }

    public static void playSpinSound(Context context) {
        // Loop -1 repeats the spin until SoundPlayer.stop uses this stored stream id.
        SoundPlayer.spinStream = SoundPlayer.play(context, SoundPlayer.spin, -1);
    }
}
