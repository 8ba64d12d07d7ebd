/*
 * Gives typed access to a song page's title, three star images, best score and loading panel
 * with its text. Ids map to slots 1 to 7 in the static block. The constructor reads those slots
 * and slot 0, the RelativeLayout root, from the mapBindings array into the final fields. After
 * construction the binding is marked dirty; hasPendingBindings reports and executeBindings clears
 * mDirtyFlags under the instance lock.
 */
package com.lansavo.btskpop.pianotiles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.btskpop.pianotiles.R;

public class SongBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView best;
    public final LinearLayout loading;
    public final TextView loadingText;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final TextView title;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public SongBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 8 covers the root at slot 0 and the seven mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.best = (TextView) bindings[5];
        this.loading = (LinearLayout) bindings[6];
        this.loadingText = (TextView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // star1 to star3 occupy consecutive slots 2 to 4, in the same order as their put calls
        // below.
        this.star1 = (ImageView) bindings[2];
        this.star2 = (ImageView) bindings[3];
        this.star3 = (ImageView) bindings[4];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // Under the lock, 1 makes hasPendingBindings true until executeBindings clears it.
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
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.star1, 2);
        sViewsWithIds.put(R.id.star2, 3);
        sViewsWithIds.put(R.id.star3, 4);
        sViewsWithIds.put(R.id.best, 5);
        sViewsWithIds.put(R.id.loading, 6);
        sViewsWithIds.put(R.id.loading_text, 7);
    }
}
