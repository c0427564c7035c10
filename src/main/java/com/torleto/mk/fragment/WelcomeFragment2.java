/*
 * Guide page whose view is inflated from welcome_fragment2 without attaching it to the container,
 * leaving the attach to the fragment manager.
 */
package com.torleto.mk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torleto.mk.R;

/**
 * Guide page 2.
 */
public class WelcomeFragment2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.welcome_fragment2, container, false);
	}
}
