/*
 * Stands in for the support library's PagerAdapter: it makes and removes a ViewPager's pages;
 * notifyDataSetChanged makes the pager show its pages afresh.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void notifyDataSetChanged() {
        if (pager != null) pager.populate();
    }
}
