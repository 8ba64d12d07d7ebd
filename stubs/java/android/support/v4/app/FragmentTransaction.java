/*
 * Stands in for the support library's FragmentTransaction: replace, setTransition,
 * addToBackStack, and commit, which runs the transaction at once.
 */
package android.support.v4.app;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;

    private final FragmentManager manager;
    int containerId;
    Fragment fragment;
    Fragment replaced;
    private boolean backStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        backStack = true;
        return this;
    }

    public int commit() {
        manager.commit(this, backStack);
        return 0;
    }
}
