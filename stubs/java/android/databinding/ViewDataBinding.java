/*
 * Stands in for the data-binding runtime's ViewDataBinding, under the member names the project
 * calls: a(...) maps a layout's views to slots, a(View) puts the binding on its root, e() asks for
 * the pending bindings to run, c() tells whether some are pending, b() runs them, d() is the root.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View root;

    protected ViewDataBinding(e bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** Slot 0 is the root; each view whose id is in viewsWithIds goes to its slot. */
    protected static Object[] a(e bindingComponent, View root, int numBindings, b_2 includes,
                                SparseIntArray viewsWithIds) {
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

    protected void a(View root) {
        BINDINGS.put(root, this);
    }

    public void e() {
        root.post(new Runnable() {
            @Override
            public void run() {
                if (c()) b();
            }
        });
    }

    public abstract boolean c();

    protected abstract void b();

    public View d() {
        return root;
    }

    /** The layouts a layout includes; none of the project's layouts has any. */
    protected static class b_2 {
    }
}
