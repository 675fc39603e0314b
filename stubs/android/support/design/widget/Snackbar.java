// Stand-in for the design library's Snackbar: shows its text in a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {

    private Toast toast;

    public static Snackbar make(View view, CharSequence text, int duration) {
        Snackbar snackbar = new Snackbar();
        // Ignores duration, unlike the real Snackbar; always a short Toast.
        snackbar.toast = Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT);
        return snackbar;
    }

    public void show() {
        toast.show();
    }
}
