/*
 * Stand-in for the support library's android.support.v4.app.Fragment: the fragment type the
 * pager adapters list (android.support.v4.b.i).
 */
package android.support.v4.app;

public class Fragment extends android.support.v4.b.i {
}
