package com.torleto.mk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.constant.ConfigService;

/**
 * Base of the pages. Each time the page's view is (re)built, context and userid are reloaded,
 * the host is told which page shows, and then initView and initData run.
 */
public abstract class BaseFragment extends Fragment {

	protected Context context;
	protected int userid;
	protected int requestCode;

	public interface BackHandledInterface {
		void setSelectedFragment(BaseFragment selectedFragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		userid = (Integer) ConfigService.getConfig(context, "userid");
		// This also runs when the page comes back from the back stack, so the title follows the
		// page on top of HomeActivity.fragmentList. It runs before initView and initData, which
		// may set their own title.
		if (context instanceof BackHandledInterface) {
			((BackHandledInterface) context).setSelectedFragment(this);
		}
		if (context instanceof OnArticleSelectedListener) {
			((OnArticleSelectedListener) context).onArticleSelected(HomeActivity.getCurrentFragmentId());
		}
		initView();
		initData();
	}

	/**
	 * Returns true when the page handled the back press itself.
	 */
	public abstract boolean onBackPressed();

	public abstract void initView();

	public void initData() {
	}
}
