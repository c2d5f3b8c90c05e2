/** Stand-in for the support library's action bar (shrunk name a): wraps the framework ActionBar. */
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(Drawable d) {
        bar.setBackgroundDrawable(d);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void b(boolean on) {
        bar.setDisplayHomeAsUpEnabled(on);
    }

    public void a(boolean on) {
        bar.setDisplayShowHomeEnabled(on);
    }

    public void c(boolean on) {
        bar.setHomeButtonEnabled(on);
    }
}
