/*
 * Stand-in for the support library's alert dialog (android.support.v7.a.c) and its builder c.a,
 * with only the members this app calls; it hands on to the framework's AlertDialog.
 */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c extends AlertDialog {

    protected c(Context context) {
        super(context);
    }

    public static class a {
        /** The dialog's parameters; o is whether it can be cancelled. */
        public final Params a = new Params();
        private final Context context;
        private CharSequence title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public a(Context context) {
            this.context = context;
        }

        /** Title. */
        public a a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Message. */
        public a b(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Creates the dialog. */
        public c a() {
            c dialog = new c(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(a.o);
            return dialog;
        }

        /** Creates and shows the dialog. */
        public c b() {
            c dialog = a();
            dialog.show();
            return dialog;
        }
    }

    public static final class Params {
        public boolean o = true;
    }
}
