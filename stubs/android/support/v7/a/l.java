/** Stand-in for the support library's compat dialog (shrunk name l): a plain framework Dialog. */
package android.support.v7.a;

import android.app.Dialog;
import android.content.Context;

public class l extends Dialog {
    public l(Context context, int theme) {
        super(context, theme);
    }
}
