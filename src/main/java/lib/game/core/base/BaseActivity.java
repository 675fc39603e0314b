/*
 * Base screen whose goBack handler, with the View signature layouts use for click handlers,
 * finishes the screen.
 */
package lib.game.core.base;

import android.app.Activity;
import android.view.View;

public class BaseActivity extends Activity {

    public void goBack(View v) {
        finish();
    }
}
