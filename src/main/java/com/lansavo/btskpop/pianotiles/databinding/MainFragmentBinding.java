/*
 * Gives typed access to the main fragment layout's views. The static block maps R.id.fragment,
 * R.id.popup and R.id.banner to slots 1 to 3. The constructor casts those slots, plus slot 0 as
 * the RelativeLayout root, out of the array that mapBindings gives and then marks itself dirty.
 * mDirtyFlags, guarded by the instance lock, is the only mutable state.
 */
package com.lansavo.btskpop.pianotiles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansavo.btskpop.pianotiles.R;
import com.lansavo.btskpop.pianotiles.support.PopupView;

public class MainFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must match the bindings[] indices used in the constructor; for example
     * R.id.banner maps to 3 and banner is cast from bindings[3].
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout banner;
    public final FrameLayout fragment;
    public final PopupView popup;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public MainFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 4 covers slot 0, the root, plus the three mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.banner = (LinearLayout) bindings[3];
        this.fragment = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.popup = (PopupView) bindings[2];
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // The flag is set under the lock, but requestRebind is called after it is released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    // Whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment, 1);
        sViewsWithIds.put(R.id.popup, 2);
        sViewsWithIds.put(R.id.banner, 3);
    }
}
