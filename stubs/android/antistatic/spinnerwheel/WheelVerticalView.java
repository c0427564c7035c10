// Stand-in for android-spinnerwheel's WheelVerticalView (not served by any registry): a column of the adapter's items
// with the current one in the middle; a vertical drag moves the current item one row per row height.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

public class WheelVerticalView extends AbstractWheel {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;
	private int downItem;

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	private float textSize() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, viewAdapter == null ? 24 : viewAdapter.textSize,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (textSize() * 2 * visibleItems), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewAdapter == null) {
			return;
		}
		float itemHeight = textSize() * 2;
		float center = getHeight() / 2f;
		paint.setTextSize(textSize());
		for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
			float y = center + (i - getCurrentItem()) * itemHeight;
			paint.setColor(viewAdapter.textColor);
			paint.setAlpha(i == getCurrentItem() ? 255 : 110);
			canvas.drawText(viewAdapter.getItemText(i).toString(), getWidth() / 2f,
					y - (paint.ascent() + paint.descent()) / 2, paint);
		}
		paint.setAlpha(255);
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = getCurrentItem();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (viewAdapter != null) {
				// In this sketch a drag moves straight to the row nearest the finger, with no
				// fling or animated scroll, unlike android-spinnerwheel, whose wheel scrolls and
				// flings.
				int item = downItem + Math.round((downY - event.getY()) / (textSize() * 2));
				setCurrentItem(Math.max(0, Math.min(item, viewAdapter.getItemsCount() - 1)));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
