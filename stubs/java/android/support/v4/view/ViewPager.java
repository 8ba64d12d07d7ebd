/*
 * Stands in for the support library's ViewPager: it lays its adapter's pages side by side inside
 * its padding, a page margin apart, follows a horizontal drag and settles on the nearest page.
 * During a fake drag the user can't page.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 0 idle, 1 dragging, 2 settling. */
        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private final ArrayList<Object> items = new ArrayList<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private PageTransformer transformer;
    private int pageMargin;
    private int currentItem;
    private int scrollState;
    private boolean fakeDragging;
    private float lastX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The support ViewPager uses the paging touch slop, twice this one, so drags start sooner
        // here.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        clear();
        this.adapter = adapter;
        adapter.pager = this;
        populate();
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, items.size() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        // Jumps at once, where the support ViewPager smooth-scrolls to the item once it has been
        // laid out.
        scrollTo(item * pageWidth(), 0);
        if (changed) for (OnPageChangeListener listener : listeners) listener.onPageSelected(item);
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // reverseDrawingOrder is ignored; the support ViewPager uses it to draw pages in reverse.
        this.transformer = transformer;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public boolean beginFakeDrag() {
        fakeDragging = true;
        return true;
    }

    /**
     * Only clears the flag; the support ViewPager settles on a page and throws when no fake drag
     * is running.
     */
    public void endFakeDrag() {
        fakeDragging = false;
    }

    void populate() {
        clear();
        // Makes every page, where the support ViewPager keeps only the pages within its offscreen
        // limit.
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.instantiateItem(this, i));
        requestLayout();
    }

    private void clear() {
        for (int i = 0; i < items.size(); i++) adapter.destroyItem(this, i, items.get(i));
        items.clear();
    }

    private int clientWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageWidth() {
        return clientWidth() + pageMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            for (int position = 0; position < items.size(); position++) {
                if (!adapter.isViewFromObject(page, items.get(position))) continue;
                int left = getPaddingLeft() + position * pageWidth();
                page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(),
                        getPaddingTop() + page.getMeasuredHeight());
            }
        }
        if (scrollState == 0) scrollTo(currentItem * pageWidth(), 0);
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageWidth() <= 0) return;
        for (OnPageChangeListener listener : listeners) {
            listener.onPageScrolled(l / pageWidth(), (l % pageWidth()) / (float) pageWidth(), l % pageWidth());
        }
        transformPages();
    }

    private void transformPages() {
        if (transformer == null || clientWidth() <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            transformer.transformPage(page, (page.getLeft() - getScrollX()) / (float) clientWidth());
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) return;
        scrollState = state;
        for (OnPageChangeListener listener : listeners) listener.onPageScrollStateChanged(state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) lastX = ev.getX();
        // Vertical movement is ignored; the support ViewPager intercepts only when the horizontal
        // move is more than twice the vertical one.
        return !fakeDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - lastX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (fakeDragging || items.isEmpty()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                setScrollState(1);
                int max = (items.size() - 1) * pageWidth();
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - ev.getX()))), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(2);
                // The support ViewPager instead weighs fling velocity, or a 0.4 or 0.6 offset
                // threshold, to pick the page.
                setCurrentItem(Math.round(getScrollX() / (float) pageWidth()));
                setScrollState(0);
                return true;
        }
        return false;
    }
}
