/*
 * Stands in for the support library's Fragment (android.support.v4.app), under the member names
 * the project calls: b/c set and get the arguments, e/g the context and activity, h the
 * resources, i the fragment manager; f, o, p, s and u are onCreate, onResume, onPause, onDestroy
 * and onDetach.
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

    public void b(Bundle args) {
        arguments = args;
    }

    public final Bundle c() {
        return arguments;
    }

    public Context e() {
        return activity;
    }

    public final Activity g() {
        return activity;
    }

    public final Resources h() {
        return activity.getResources();
    }

    public final FragmentManager i() {
        return manager;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void onAttach(Context context) {
    }

    public void f(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void o() {
    }

    public void p() {
    }

    public void s() {
    }

    public void u() {
    }
}
