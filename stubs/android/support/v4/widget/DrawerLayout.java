/** Stand-in for the support library's DrawerLayout: children with a start/left/right/end gravity are drawers, shown or hidden without sliding. */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) != 0) getChildAt(i).setVisibility(GONE);
        }
    }

    /** Absolute LEFT or RIGHT for a drawer child, 0 for any other view. */
    private int side(View child) {
        Object lp = child.getLayoutParams();
        int g = lp instanceof LayoutParams ? ((LayoutParams) lp).gravity : -1;
        if (g == -1) return 0;
        int h = Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return h == Gravity.LEFT || h == Gravity.RIGHT ? h : 0;
    }

    public View findDrawerWithGravity(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == want) return getChildAt(i);
        }
        return null;
    }

    public void e(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) return;
        drawer.bringToFront();
        if (j(drawer)) return;
        drawer.setVisibility(VISIBLE);
        if (listener != null) listener.a(drawer);
    }

    public void i(View drawer) {
        if (!j(drawer)) return;
        drawer.setVisibility(GONE);
        if (listener != null) listener.b(drawer);
    }

    public boolean j(View drawer) {
        return side(drawer) != 0 && drawer.getVisibility() == VISIBLE;
    }
}
