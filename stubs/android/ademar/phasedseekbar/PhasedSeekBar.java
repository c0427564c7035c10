// Stand-in for ademar's PhasedSeekBar (not served by any registry): the adapter's drawables side by side, the current
// one drawn selected; a touch selects the phase under the finger.
package ademar.phasedseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PhasedSeekBar extends View {

	private static final int[] SELECTED = { android.R.attr.state_selected };
	private static final int[] NORMAL = {};

	private SimplePhasedAdapter adapter;
	private int currentItem;

	public PhasedSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(SimplePhasedAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setPosition(int position) {
		currentItem = position;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.items.length == 0) {
			return;
		}
		int n = adapter.items.length;
		int cell = getWidth() / n;
		for (int i = 0; i < n; i++) {
			Drawable d = adapter.items[i];
			int w = Math.min(cell, d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : cell);
			int h = Math.min(getHeight(), d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight());
			int left = i * cell + (cell - w) / 2;
			int top = (getHeight() - h) / 2;
			d.setState(i == currentItem ? SELECTED : NORMAL);
			d.setBounds(left, top, left + w, top + h);
			d.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.items.length == 0 || getWidth() == 0) {
			return super.onTouchEvent(event);
		}
		int n = adapter.items.length;
		setPosition(Math.max(0, Math.min(n - 1, (int) (event.getX() * n / getWidth()))));
		return true;
	}
}
