/*
 * Clips the ImageView's drawing to a circle in the centre of the view whose diameter is the
 * shorter side; the path is rebuilt on every size change.
 */
package com.torleto.mk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn inside a circle (round avatars). */
public class CircleImageView extends ImageView {

	private final Path mPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mPath.reset();
		// For a 200 x 120 px view: centre (100, 60), radius 60.
		mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Clips before super.onDraw so the image stays inside the circle; the background is drawn
		// before onDraw and is not clipped.
		canvas.clipPath(mPath);
		super.onDraw(canvas);
	}
}
