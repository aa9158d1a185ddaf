package android.support.v7.app;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar (an obfuscated name that can't be had).
 * b() hides the bar.
 */
public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void b() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
