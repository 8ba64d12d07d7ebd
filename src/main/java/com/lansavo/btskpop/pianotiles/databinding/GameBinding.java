/*
 * Gives typed access to the game screen's views: the piano, progress bar, score, done and start
 * views, title, best score and popup. sViewsWithIds assigns each id a slot from 1 to 8, and the
 * constructor casts every slot that mapBindings gives to its field, with slot 0 as the root
 * RelativeLayout. It ends by marking the binding dirty, and hasPendingBindings and executeBindings
 * read and clear that flag under the instance lock.
 */
package com.lansavo.btskpop.pianotiles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.btskpop.pianotiles.R;
import com.lansavo.btskpop.pianotiles.support.PianoView;
import com.lansavo.btskpop.pianotiles.support.PopupView;

public class GameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView best;
    public final TextView doneView;
    public final PianoView piano;
    public final PopupView popup;
    public final ProgressBar progressView;
    public final TextView scoreView;
    public final LinearLayout startView;
    public final TextView title;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public GameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts at -1, with all bits set, but markDirty at the end of the constructor replaces it
        // with 1 before any caller can see it.
        this.mDirtyFlags = -1L;
        // The count 9 is slot 0 plus the eight mapped ids. Adding a view means raising this count
        // and giving it the next slot in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.best = (TextView) bindings[7];
        this.doneView = (TextView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // piano is read from slot 1 because R.id.piano is put at 1 below; a changed slot would
        // cast the wrong view and throw ClassCastException.
        this.piano = (PianoView) bindings[1];
        this.popup = (PopupView) bindings[8];
        this.progressView = (ProgressBar) bindings[2];
        this.scoreView = (TextView) bindings[3];
        this.startView = (LinearLayout) bindings[5];
        this.title = (TextView) bindings[6];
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
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.piano, 1);
        sViewsWithIds.put(R.id.progress_view, 2);
        sViewsWithIds.put(R.id.score_view, 3);
        sViewsWithIds.put(R.id.done_view, 4);
        sViewsWithIds.put(R.id.start_view, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.best, 7);
        sViewsWithIds.put(R.id.popup, 8);
    }
}
