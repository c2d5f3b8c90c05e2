/*
 * A horizontal row of a '<' arrow, a stretching spacer and a '>' arrow steps a ViewPager. bind
 * stores the pager, listens for page changes and sets arrow visibility at once. Each click moves
 * the pager one page. Each page selection hides '<' on the first page and '>' on the last.
 * viewPager is null until bind runs, so bind must come before any click or selection callback.
 */
package aspiring.pipselfie.camera.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aspiring.pipselfie.camera.R;

/**
 * Previous and next arrows that move the pager; an arrow is hidden where no page lies that way.
 */
public class ViewPagerArrowIndicator extends LinearLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private final TextView previous;
    private final TextView next;
    private ViewPager viewPager;

    public ViewPagerArrowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        previous = addArrow("<");
        // A zero-size view with weight 1 takes up all the free width, which pushes the next arrow
        // to the right edge.
        addView(new View(context), new LayoutParams(0, 0, 1));
        next = addArrow(">");
    }

    private TextView addArrow(String symbol) {
        TextView arrow = new TextView(getContext());
        arrow.setText(symbol);
        arrow.setTextSize(32);
        arrow.setTypeface(Typeface.DEFAULT_BOLD);
        arrow.setTextColor(getResources().getColor(R.color.primary));
        arrow.setPadding(32, 0, 32, 0);
        arrow.setOnClickListener(this);
        addView(arrow);
        return arrow;
    }

    public void bind(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The listener only fires on later changes, so the visibility is synced here for the page
        // already showing.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        // Both arrows share this handler: the next arrow steps +1 and any other view steps -1.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + (v == next ? 1 : -1));
    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE keeps the arrow's layout space, so the spacer and the other arrow don't shift.
        previous.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        // Example: 3 pages at position 2 gives 2 < 2, which is false, so the next arrow hides.
        next.setVisibility(position < viewPager.getAdapter().getCount() - 1 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
