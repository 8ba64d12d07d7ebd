/*
 * Gives typed access to the about screen's icon, version text, rate, privacy and consent buttons
 * and close button. The static block numbers these ids 1 to 6. The constructor casts the matching
 * slots that mapBindings gives, with slot 0 as the root RelativeLayout, then calls markDirty. All
 * flag access is synchronized on the binding, and requestRebind runs after the lock is released.
 */
package com.lansavo.btskpop.pianotiles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.btskpop.pianotiles.R;

public class AboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton close;
    public final Button consent;
    public final ImageView icon;
    public final Button privacy;
    public final Button rate;
    public final TextView version;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 7 is slot 0 plus six mapped ids; the close button uses the highest slot, 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // close comes from slot 6 and consent from slot 5, as put in sViewsWithIds; these indices
        // must change together.
        this.close = (ImageButton) bindings[6];
        this.consent = (Button) bindings[5];
        this.icon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.privacy = (Button) bindings[4];
        this.rate = (Button) bindings[3];
        this.version = (TextView) bindings[2];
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
            // Nonzero flags, either the initial 1 or a later markDirty, make this return true.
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
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.version, 2);
        sViewsWithIds.put(R.id.rate, 3);
        sViewsWithIds.put(R.id.privacy, 4);
        sViewsWithIds.put(R.id.consent, 5);
        sViewsWithIds.put(R.id.close, 6);
    }
}
