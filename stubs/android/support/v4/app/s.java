/** Stand-in for the support library's fragment manager (shrunk name s): holds the framework FragmentManager. */
package android.support.v4.app;

import android.app.FragmentManager;

public class s {
    public final FragmentManager manager;

    public s(FragmentManager manager) {
        this.manager = manager;
    }
}
