/*
 * Stands in for the support library's FragmentTransaction: a(int, Fragment) replaces what a
 * container shows, a(int) sets the transition, a(String) puts the transaction on the back stack
 * and b() commits it at once.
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

    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction a(int transit) {
        return this;
    }

    public FragmentTransaction a(String name) {
        backStack = true;
        return this;
    }

    public int b() {
        manager.commit(this, backStack);
        return 0;
    }
}
