// Stand-in for AnderWeb's discreteSeekBar (not served by any registry): a seek bar over dsb_min..dsb_max that shows
// its NumericTransformer's value of the progress beside the thumb and tells its listener of changes and drags.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

	/**
	 * Only transform is declared here, whereas the library's NumericTransformer also offers a
	 * string form, used when its useStringTransform returns true.
	 */
	public static abstract class NumericTransformer {
		public abstract int transform(int value);
	}

	public interface OnProgressChangeListener {
		void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

		void onStartTrackingTouch(DiscreteSeekBar seekBar);

		void onStopTrackingTouch(DiscreteSeekBar seekBar);
	}

	private NumericTransformer numericTransformer;
	private OnProgressChangeListener onProgressChangeListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DiscreteSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(attr(attrs, "dsb_max", 100));
		setMin(attr(attrs, "dsb_min", 0));
		setProgress(attr(attrs, "dsb_value", getMin()));
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		setPadding(getPaddingLeft(), getPaddingTop() + (int) (paint.getTextSize() * 1.5f), getPaddingRight(),
				getPaddingBottom());
		super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				invalidate();
				if (onProgressChangeListener != null) {
					onProgressChangeListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (onProgressChangeListener != null) {
					onProgressChangeListener.onStartTrackingTouch(DiscreteSeekBar.this);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (onProgressChangeListener != null) {
					onProgressChangeListener.onStopTrackingTouch(DiscreteSeekBar.this);
				}
			}
		});
	}

	private int attr(AttributeSet attrs, String name, int defValue) {
		int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
		TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] { id });
		int value = a.getInt(0, defValue);
		a.recycle();
		return value;
	}

	public void setNumericTransformer(NumericTransformer numericTransformer) {
		this.numericTransformer = numericTransformer;
		invalidate();
	}

	public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
		this.onProgressChangeListener = onProgressChangeListener;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int value = numericTransformer == null ? getProgress() : numericTransformer.transform(getProgress());
		float x = getPaddingLeft() + getThumb().getBounds().centerX() - getThumbOffset();
		// The value is drawn above the thumb at all times, whereas the library shows it in a
		// floating bubble only while the thumb is pressed.
		canvas.drawText(String.valueOf(value), x, getPaddingTop() + getThumb().getBounds().top - paint.descent(), paint);
	}
}
