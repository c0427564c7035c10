/*
 * Callback through which a host receives a selected position, the fragment now shown, and a
 * BaseFragment that is starting.
 */
package com.torleto.mk.fragment;

import android.support.v4.app.Fragment;

/**
 * 接口，用来传递当前显示Fargment
 * 
 * 
 */
public interface OnArticleSelectedListener {
	public void onArticleSelected(int position);

	public void getShowFragment(Fragment showFragment);

	public void onFragmentStart(BaseFragment currentFragment);
}
