/*
 * Stands in for the data-binding runtime's ViewDataBinding: mapBindings maps a layout's views to
 * slots, setRootTag puts the binding on its root, and requestRebind runs the pending bindings.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** Slot 0 is the root; each view whose id is in viewsWithIds goes to its slot. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        for (int i = 0; i < viewsWithIds.size(); i++) {
            bindings[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
        }
        return bindings;
    }

    static ViewDataBinding getBinding(View root) {
        return BINDINGS.get(root);
    }

    protected void setRootTag(View root) {
        BINDINGS.put(root, this);
    }

    public void requestRebind() {
        root.post(new Runnable() {
            @Override
            public void run() {
                if (hasPendingBindings()) executeBindings();
            }
        });
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    public View getRoot() {
        return root;
    }

    /** The layouts a layout includes; none of the project's layouts has any. */
    protected static class IncludedLayouts {
    }
}
