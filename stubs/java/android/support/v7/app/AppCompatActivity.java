/*
 * Stand-in for the support library's AppCompatActivity, with only the members this app calls; it
 * hands on to the framework's Activity, action bar and fragment manager.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** Sets the toolbar as this screen's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // A new wrapper on every call; the real method returns the same one.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
