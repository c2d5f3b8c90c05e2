/** Stand-in for the support library's compat activity (shrunk name d): hands on to the framework Activity. */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.s;
import android.support.v7.widget.Toolbar;

public class d extends Activity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a g() {
        return new a(getActionBar());
    }

    public s f() {
        return new s(getFragmentManager());
    }
}
