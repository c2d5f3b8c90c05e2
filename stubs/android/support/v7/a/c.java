/** Stand-in for the support library's alert dialog (shrunk name c) and its builder (a): wrap the framework AlertDialog. */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

public class c {
    private final AlertDialog dialog;

    c(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a {
        private final AlertDialog.Builder b;

        public a(Context context) {
            b = new AlertDialog.Builder(context);
        }

        public a(Context context, int theme) {
            b = new AlertDialog.Builder(context, theme);
        }

        public a b(int icon) {
            b.setIcon(icon);
            return this;
        }

        public a a(CharSequence title) {
            b.setTitle(title);
            return this;
        }

        public a b(CharSequence message) {
            b.setMessage(message);
            return this;
        }

        public a a(boolean cancelable) {
            b.setCancelable(cancelable);
            return this;
        }

        public a a(CharSequence text, OnClickListener l) {
            b.setPositiveButton(text, l);
            return this;
        }

        public a b(CharSequence text, OnClickListener l) {
            b.setNegativeButton(text, l);
            return this;
        }

        public a c(CharSequence text, OnClickListener l) {
            b.setNeutralButton(text, l);
            return this;
        }

        public a b(View view) {
            b.setView(view);
            return this;
        }

        public c b() {
            return new c(b.create());
        }

        public c c() {
            c dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
