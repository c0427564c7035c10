/*
 * A GridView that reports touches landing on no item to an optional listener. Without a listener
 * it behaves as a plain GridView. With one, touches on an item get the normal handling. Touches on
 * empty space also go through that handling, but the value returned is the listener's, which is
 * given the masked action.
 */
package com.torleto.mk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyWhiteClickGridView extends GridView {

	public MyWhiteClickGridView(Context context) {
		super(context);
	}

	public MyWhiteClickGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWhiteClickGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public static interface OnTouchInvalidPositionListener {
		boolean onTouchInvalidPosition(int action);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (mTouchInvalidPosListener == null) {
			return super.onTouchEvent(event);
		}
		if (!isEnabled()) {
			// A disabled view still consumes the touch when it is clickable or long-clickable, as
			// a plain View does, without handling it further.
			return (isClickable() || isLongClickable());
		}
		// pointToPosition takes coordinates relative to this view and yields INVALID_POSITION when
		// the point hits no item.
		int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
		if (motionPosition == INVALID_POSITION) {
			super.onTouchEvent(event);
			handled = mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
		} else {
			handled = super.onTouchEvent(event);
		}
		return handled;

	}

}
