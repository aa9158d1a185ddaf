package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base (an obfuscated name that can't be had).
 * f() gives the activity's action bar.
 */
public class t extends Activity {

    public a f() {
        return new a(getActionBar());
    }
}
