/*
 * Stand-in for the support library's permission helpers (android.support.v4.b.a), with only the
 * members this app calls; it hands on to the framework.
 */
package android.support.v4.b;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class a {

    /** Whether the permission is granted: PackageManager.PERMISSION_GRANTED or DENIED. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Whether the screen should explain why it asks for the permission. */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Asks the user for the permissions. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
