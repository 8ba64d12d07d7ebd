/*
 * Base class for the game's fragments. When attached, it takes the host as a FragmentNavigator and
 * throws if the host does not implement it. It also casts the host activity to ActionFirst, so
 * subclasses can reach both. onDetach clears only the navigator.
 */
package com.lansavo.btskpop.pianotiles.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lansavo.btskpop.pianotiles.ActionFirst;

public abstract class BaseFragment extends Fragment {

	protected FragmentNavigator navigator;
	protected ActionFirst activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof FragmentNavigator)
			navigator = (FragmentNavigator) context;
		else throw new RuntimeException(context.toString() + " must implement FragmentNavigator");
		activity = (ActionFirst) getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		navigator = null;
	}

	public interface FragmentNavigator {
		void navigateTo(Class<? extends Fragment> klass,
		                boolean isPushBackStack,
		                Bundle arguments);
	}
}
