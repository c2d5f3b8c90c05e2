/** Stand-in for the support library's drawer toggle (shrunk name a): the home button opens or closes the left drawer. */
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout layout;
    private final int icon;

    public a(Activity activity, DrawerLayout layout, int drawerIconRes, int openDescRes, int closeDescRes) {
        this.activity = activity;
        this.layout = layout;
        this.icon = drawerIconRes;
    }

    @Override
    public void a(View drawerView) {
    }

    @Override
    public void b(View drawerView) {
    }

    public boolean a(MenuItem item) {
        if (item.getItemId() != android.R.id.home) return false;
        View drawer = layout.findDrawerWithGravity(Gravity.LEFT);
        if (drawer != null && layout.j(drawer)) {
            layout.i(drawer);
        } else {
            layout.e(Gravity.LEFT);
        }
        return true;
    }

    public void a() {
        ActionBar bar = activity.getActionBar();
        if (bar != null) bar.setHomeAsUpIndicator(icon);
    }

    public void a(Configuration config) {
        a();
    }
}
