/*
 * Watches each touch in dispatchTouchEvent, then passes it on unchanged to the support layout.
 * When the finger lifts at least one touch slop above where it went down, and the first
 * AbsListView child shows its last item, it sets mLoading and calls onLoad. mLoading then blocks
 * further loads until the owner calls setLoading(false).
 */
package com.torleto.mk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * Pull down to refresh (the support library's layout) and pull up at the end of the list or grid
 * inside it to load more.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public interface OnLoadListener {
		void onLoad();
	}

	private OnLoadListener mOnLoadListener;
	private boolean mLoading;
	private float mYDown;
	private int mTouchSlop;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press point that the lift is compared to.
			mYDown = ev.getY();
			break;
		// With a slop of 24, a lift 40 px above the press can load, but a lift 10 px above it
		// cannot.
		case MotionEvent.ACTION_UP:
			// an upward pull while the last row shows
			if (mYDown - ev.getY() >= mTouchSlop && isBottom() && !mLoading
					&& mOnLoadListener != null) {
				// Set before calling onLoad; if the owner never calls setLoading(false), no
				// further load starts.
				mLoading = true;
				mOnLoadListener.onLoad();
			}
			break;
		}
		// Every event is passed on, so refreshing and list scrolling keep working.
		return super.dispatchTouchEvent(ev);
	}

	private boolean isBottom() {
		// Only the first AbsListView child is checked; with none, the result is false.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				AbsListView list = (AbsListView) getChildAt(i);
				// At the bottom when the last visible position is the last adapter index, e.g.
				// position 19 of 20 items.
				return list.getAdapter() != null
						&& list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
			}
		}
		return false;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	public void setLoading(boolean loading) {
		mLoading = loading;
	}

	public void setColorResources(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		setColorSchemeResources(colorRes1, colorRes2, colorRes3, colorRes4);
	}
}
