/*
 * Gives typed access to the promotion layout's yes and no buttons and the promote panel with its
 * headline, icon, title and install button. These ids get slots 1 to 7. The root at slot 0 is a
 * LinearLayout, while promote at slot 3 is a separate RelativeLayout. The constructor fills the
 * fields from the mapBindings array and marks the binding dirty; mDirtyFlags is guarded by the
 * instance lock.
 */
package com.lansavo.btskpop.pianotiles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.btskpop.pianotiles.R;

public class PromoteBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView headline;
    public final ImageView icon;
    public final Button install;
    public final Button no;
    public final RelativeLayout promote;
    public final TextView title;
    public final Button yes;
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public PromoteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 8 spans the root and seven mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.headline = (TextView) bindings[4];
        this.icon = (ImageView) bindings[5];
        this.install = (Button) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.no = (Button) bindings[2];
        // promote is a child RelativeLayout taken from slot 3, not the root in slot 0.
        this.promote = (RelativeLayout) bindings[3];
        this.title = (TextView) bindings[6];
        this.yes = (Button) bindings[1];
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
            if (this.mDirtyFlags != 0) {
                // Returns true from construction onward until executeBindings zeroes the flags.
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
        sViewsWithIds.put(R.id.yes, 1);
        sViewsWithIds.put(R.id.no, 2);
        sViewsWithIds.put(R.id.promote, 3);
        sViewsWithIds.put(R.id.headline, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.install, 7);
    }
}
