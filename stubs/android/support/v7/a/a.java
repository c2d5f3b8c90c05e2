/** Stand-in for the support library's action bar (shrunk name a): wraps the framework ActionBar, ignoring calls when there is none. */
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(Drawable d) {
        if (bar != null) bar.setBackgroundDrawable(d);
    }

    public void a(CharSequence title) {
        if (bar != null) bar.setTitle(title);
    }

    public void b(boolean on) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(on);
    }

    public void a(boolean on) {
        if (bar != null) bar.setDisplayShowHomeEnabled(on);
    }

    public void c(boolean on) {
        if (bar != null) bar.setHomeButtonEnabled(on);
    }
}
