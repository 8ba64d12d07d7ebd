/*
 * Gives typed access to the score screen: a light image, score container, title, three stars,
 * score and best texts, and back, replay and share buttons. These use slots 1 to 11. Unlike most
 * layouts here the root at slot 0 is a LinearLayout, so the cast must follow the layout's root
 * type. The constructor then marks the binding dirty; hasPendingBindings and executeBindings read
 * and clear mDirtyFlags under the instance lock.
 */
package com.lansavo.btskpop.pianotiles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansavo.btskpop.pianotiles.R;

public class ScoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton back;
    public final TextView best;
    public final ImageView light;
    public final ImageButton replay;
    public final TextView score;
    public final LinearLayout scores;
    public final ImageButton share;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final TextView title;
    /**
     * Cast from slot 0. Changing the layout's root element type would make this cast throw.
     */
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ScoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 12 covers slot 0 and the eleven mapped ids, with share at slot 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.back = (ImageButton) bindings[9];
        this.best = (TextView) bindings[8];
        this.light = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replay = (ImageButton) bindings[10];
        this.score = (TextView) bindings[7];
        this.scores = (LinearLayout) bindings[2];
        this.share = (ImageButton) bindings[11];
        // Stars use slots 4 to 6, following title at 3 and preceding score at 7.
        this.star1 = (ImageView) bindings[4];
        this.star2 = (ImageView) bindings[5];
        this.star3 = (ImageView) bindings[6];
        this.title = (TextView) bindings[3];
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called outside the synchronized block, after the flag is already 1.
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
        // Slot numbers follow the put order here; inserting an id in the middle means renumbering
        // every later slot and its bindings[] index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.light, 1);
        sViewsWithIds.put(R.id.scores, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.star1, 4);
        sViewsWithIds.put(R.id.star2, 5);
        sViewsWithIds.put(R.id.star3, 6);
        sViewsWithIds.put(R.id.score, 7);
        sViewsWithIds.put(R.id.best, 8);
        sViewsWithIds.put(R.id.back, 9);
        sViewsWithIds.put(R.id.replay, 10);
        sViewsWithIds.put(R.id.share, 11);
    }
}
