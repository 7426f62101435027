/*
 * Stand-in for the support library's activity base class (android.support.v7.a.d), with only
 * the members this app calls; it hands on to the framework's Activity, action bar and fragment
 * manager.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.b.n;
import android.support.v7.widget.Toolbar;

public class d extends Activity {

    /** Sets the toolbar as this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The delegate that gives the action bar. */
    public Delegate d() {
        return new Delegate();
    }

    /** The fragment manager. */
    public n c() {
        return new n(getFragmentManager());
    }

    public final class Delegate {
        public Bar a() {
            return new Bar(getActionBar());
        }
    }

    public static final class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /** Shows or hides the up arrow. */
        public void a(boolean showHomeAsUp) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        }
    }
}
