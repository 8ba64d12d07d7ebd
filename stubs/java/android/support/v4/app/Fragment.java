/*
 * Stands in for the support library's Fragment (android.support.v4.app): its arguments, context,
 * activity, resources and fragment manager, and the lifecycle calls that the project overrides.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle arguments;
    Activity activity;
    FragmentManager manager;
    View view;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public Context getContext() {
        return activity;
    }

    public final Activity getActivity() {
        return activity;
    }

    /**
     * Before attach, this and startActivity below throw NullPointerException in this stub, where
     * the support Fragment throws IllegalStateException.
     */
    public final Resources getResources() {
        return activity.getResources();
    }

    public final FragmentManager getFragmentManager() {
        return manager;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
