/*
 * Stands in for the support library's FragmentManager: it runs each committed transaction at
 * once, keeps the back stack, and hands the activity's resume, pause and destroy to its
 * fragments. A fragment replaced onto the back stack loses its view and gets a new one when the
 * stack is popped (popBackStack()).
 */
package android.support.v4.app;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final Activity activity;
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final SparseArray<Fragment> shown = new SparseArray<>();
    private boolean resumed;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        return shown.get(id);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /**
     * Pops at once, where the support FragmentManager only enqueues the pop until the main looper
     * runs.
     */
    public void popBackStack() {
        if (backStack.isEmpty()) return;
        FragmentTransaction transaction = backStack.remove(backStack.size() - 1);
        destroy(transaction.fragment);
        show(transaction.containerId, transaction.replaced);
    }

    void commit(FragmentTransaction transaction, boolean addToBackStack) {
        Fragment old = shown.get(transaction.containerId);
        if (old != null) {
            // The replaced fragment only gets onPause here and loses its view; the support
            // FragmentManager also takes it through onStop and onDestroyView.
            if (resumed) old.onPause();
            old.view = null;
            if (addToBackStack) {
                transaction.replaced = old;
                backStack.add(transaction);
            } else {
                old.onDestroy();
                old.onDetach();
            }
        }
        transaction.fragment.activity = activity;
        transaction.fragment.manager = this;
        transaction.fragment.onAttach(activity);
        transaction.fragment.onCreate(null);
        show(transaction.containerId, transaction.fragment);
    }

    private void show(int containerId, Fragment fragment) {
        ViewGroup container = activity.findViewById(containerId);
        container.removeAllViews();
        shown.put(containerId, fragment);
        if (fragment == null) return;
        fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        if (fragment.view != null) container.addView(fragment.view);
        if (resumed) fragment.onResume();
    }

    private void destroy(Fragment fragment) {
        if (resumed) fragment.onPause();
        fragment.onDestroy();
        fragment.onDetach();
        fragment.view = null;
    }

    public void dispatchResume() {
        resumed = true;
        for (int i = 0; i < shown.size(); i++) if (shown.valueAt(i) != null) shown.valueAt(i).onResume();
    }

    public void dispatchPause() {
        for (int i = 0; i < shown.size(); i++) if (shown.valueAt(i) != null) shown.valueAt(i).onPause();
        resumed = false;
    }

    public void dispatchDestroy() {
        for (int i = 0; i < shown.size(); i++) if (shown.valueAt(i) != null) destroy(shown.valueAt(i));
        for (FragmentTransaction transaction : backStack) destroy(transaction.replaced);
        shown.clear();
        backStack.clear();
    }
}
