/*
 * Stand-in for the support library's Fragment (android.support.v4.b.i): the framework's
 * Fragment.
 */
package android.support.v4.b;

public class i extends android.app.Fragment {
}
