package com.torleto.mk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Side menu: its one child is a horizontal LinearLayout holding the menu column, then the content
 * column. Open shows the menu (scrollX 0); closed scrolls the menu out of sight.
 */
public class SlidingMenu extends HorizontalScrollView {

	public interface OnToggleListener {
		void onToggleListener(boolean isOpen);
	}

	public boolean isOpen;
	private boolean enable = true;
	private boolean once;
	private int mScreenWidth;
	private int mMenuWidth;
	private OnToggleListener onToggleListener;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		// the content keeps 80dp in sight while the menu is open
		mMenuWidth = mScreenWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
				getResources().getDisplayMetrics());
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!once) {
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			ViewGroup.LayoutParams menu = wrapper.getChildAt(0).getLayoutParams();
			ViewGroup.LayoutParams content = wrapper.getChildAt(1).getLayoutParams();
			menu.width = mMenuWidth;
			content.width = mScreenWidth;
			once = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return enable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!enable) {
			return false;
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// settle on the nearer side
			if (getScrollX() > mMenuWidth / 2) {
				closeMenu();
			} else {
				openMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void openMenu() {
		smoothScrollTo(0, 0);
		setOpen(true);
	}

	public void closeMenu() {
		smoothScrollTo(mMenuWidth, 0);
		setOpen(false);
	}

	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	/** false: the menu can't be dragged open (a back title is shown). */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setOnToggleListener(OnToggleListener onToggleListener) {
		this.onToggleListener = onToggleListener;
	}

	private void setOpen(boolean open) {
		if (isOpen != open) {
			isOpen = open;
			if (onToggleListener != null) {
				onToggleListener.onToggleListener(open);
			}
		}
	}
}
