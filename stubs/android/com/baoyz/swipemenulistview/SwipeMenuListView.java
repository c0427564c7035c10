// Stand-in for baoyz's SwipeMenuListView (not served by any registry): a ListView whose rows swipe left to open the
// menu its SwipeMenuCreator builds; a tap on a menu item closes the row and reports (row position, menu, item index).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A row snaps to open or closed at once when the finger lifts, whereas the library's rows slide
 * there with an animation and also open on a fast fling.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private final int touchSlop;
	private float downX, downY, startOffset;
	private boolean swiping;
	private Row touched, opened;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new ListAdapter() {
			public View getView(int position, View convertView, ViewGroup parent) {
				Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
				row.setContent(adapter.getView(position, row.content, parent));
				row.position = position;
				if (row.menu == null && menuCreator != null) {
					row.buildMenu();
				}
				row.swipe(0);
				if (opened == row) {
					opened = null;
				}
				return row;
			}

			public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
			public boolean isEnabled(int position) { return adapter.isEnabled(position); }
			public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
			public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
			public int getCount() { return adapter.getCount(); }
			public Object getItem(int position) { return adapter.getItem(position); }
			public long getItemId(int position) { return adapter.getItemId(position); }
			public boolean hasStableIds() { return adapter.hasStableIds(); }
			public int getItemViewType(int position) { return adapter.getItemViewType(position); }
			public int getViewTypeCount() { return adapter.getViewTypeCount(); }
			public boolean isEmpty() { return adapter.isEmpty(); }
		});
	}

	private void down(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		swiping = false;
		int position = pointToPosition((int) downX, (int) downY);
		View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		touched = view instanceof Row && ((Row) view).menu != null ? (Row) view : null;
		if (opened != null && opened != touched) {
			opened.swipe(0);
			opened = null;
		}
		startOffset = touched == null ? 0 : touched.offset();
	}

	private boolean startsSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		if (touched == null || swiping || dx <= touchSlop || dx <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		swiping = true;
		getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			down(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			touched.swipe(startOffset + downX - ev.getX());
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			boolean open = touched.offset() > touched.menuWidth / 2;
			touched.swipe(open ? touched.menuWidth : 0);
			opened = open ? touched : null;
		}
		return true;
	}

	/** A row: the adapter's view on top, the menu just beyond its right edge; a swipe slides both left. */
	private class Row extends FrameLayout {
		View content;
		SwipeMenu menu;
		int position;
		int menuWidth;
		private final LinearLayout menuView;

		Row(Context context) {
			super(context);
			menuView = new LinearLayout(context);
			addView(menuView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					Gravity.RIGHT));
		}

		void setContent(View view) {
			if (view != content) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				addView(view);
			}
		}

		void buildMenu() {
			menu = new SwipeMenu();
			menuCreator.create(menu);
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				// Each menu item shows only its icon on its background, whereas the library's menu
				// items can also show a title, a field this stub's SwipeMenuItem lacks.
				ImageView itemView = new ImageView(getContext());
				itemView.setBackground(item.background);
				if (item.icon != 0) {
					itemView.setImageResource(item.icon);
				}
				itemView.setScaleType(ImageView.ScaleType.CENTER);
				final int index = i;
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						swipe(0);
						opened = null;
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
				menuWidth += item.width;
			}
		}

		float offset() {
			return -content.getTranslationX();
		}

		void swipe(float offset) {
			offset = Math.max(0, Math.min(offset, menuWidth));
			content.setTranslationX(-offset);
			menuView.setTranslationX(menuWidth - offset);
		}
	}
}
