/** Stand-in for the support library's fragment pager adapter (shrunk name u): pages are fragments. */
package android.support.v4.app;

public abstract class u {
    public final s manager;

    public u(s manager) {
        this.manager = manager;
    }

    public abstract Fragment a(int position);

    public abstract int getCount();
}
