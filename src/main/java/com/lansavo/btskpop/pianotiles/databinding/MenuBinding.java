/*
 * Gives typed access to the menu screen's title, button row, rate, share and about buttons, start
 * button and pager. The static map gives each id a slot from 1 to 7. The constructor casts the
 * mapBindings entries into the fields, with slot 0 as the root RelativeLayout, then marks the
 * binding dirty, which lasts until executeBindings clears mDirtyFlags.
 */
package com.lansavo.btskpop.pianotiles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.btskpop.pianotiles.R;

public class MenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button about;
    public final LinearLayout buttons;
    public final ViewPager pager;
    public final Button rate;
    public final Button share;
    public final ImageButton start;
    public final TextView title;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public MenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 8 spans slots 0 to 7; pager uses the highest slot, 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.about = (Button) bindings[5];
        this.buttons = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The ViewPager comes from slot 7, matching the last entry put in sViewsWithIds.
        this.pager = (ViewPager) bindings[7];
        this.rate = (Button) bindings[3];
        this.share = (Button) bindings[4];
        this.start = (ImageButton) bindings[6];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    // Whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings runs, because markDirty leaves the flags at
            // 1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Clears the dirty flags; this layout has no bound expressions.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    static {
        // Runs once when the class loads, so the map is filled before the first constructor reads
        // it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.buttons, 2);
        sViewsWithIds.put(R.id.rate, 3);
        sViewsWithIds.put(R.id.share, 4);
        sViewsWithIds.put(R.id.about, 5);
        sViewsWithIds.put(R.id.start, 6);
        sViewsWithIds.put(R.id.pager, 7);
    }
}
