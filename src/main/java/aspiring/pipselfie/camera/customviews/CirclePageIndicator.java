/*
 * Draws a centered row of circles, one for each adapter page, filling the current page's circle
 * and stroking the rest. setViewPager stores the pager, registers this view as its page-change
 * listener and forces a first draw. onPageSelected only redraws. onDraw reads the page count and
 * the current item fresh each time, so no selection state is kept here.
 */
package aspiring.pipselfie.camera.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import aspiring.pipselfie.camera.R;

/**
 * A dot for each page of the pager; the current page's dot is filled, the others are rings.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * One anti-aliased paint serves every dot; onDraw switches only its style between fill and
     * stroke.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.primary));
        // The width only matters for STROKE style, which outlines the dots that are not selected.
        paint.setStrokeWidth(2);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before setViewPager is called there is nothing to count, so nothing is drawn.
        if (viewPager == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the height, so each dot's diameter is half the view height.
        // Centers sit four radii apart. Example: height 40, 3 pages, width 200 gives radius 10,
        // spacing 40, firstX (200-80)/2 = 60, and centers at 60, 100 and 140.
        float radius = getHeight() / 4f;
        float spacing = radius * 4;
        float firstX = (getWidth() - spacing * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(firstX + i * spacing, getHeight() / 2f, radius, paint);
        }
    }
}
