/*
 * Gives typed access to the privacy screen's icon, privacy text, accept and decline buttons and
 * close button, held in slots 1 to 5. Slot 0 of the mapBindings array is the RelativeLayout root,
 * whose tag is cleared. The constructor ends with markDirty, leaving mDirtyFlags at 1 until
 * executeBindings resets it under the instance lock.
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

public class PrivacyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button accept;
    public final ImageButton close;
    public final Button decline;
    public final ImageView icon;
    public final TextView privacy;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public PrivacyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 6 spans slots 0 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.accept = (Button) bindings[3];
        this.close = (ImageButton) bindings[5];
        this.decline = (Button) bindings[4];
        this.icon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The TextView named privacy sits at slot 2, between icon at 1 and accept at 3.
        this.privacy = (TextView) bindings[2];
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
                return true;
            }
            return false;
        }
    }

    // Clears the dirty flags; this layout has no bound expressions.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this reset hasPendingBindings returns false until markDirty is called again.
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.privacy, 2);
        sViewsWithIds.put(R.id.accept, 3);
        sViewsWithIds.put(R.id.decline, 4);
        sViewsWithIds.put(R.id.close, 5);
    }
}
