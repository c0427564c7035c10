// Stand-in for the MaterialDesignLibrary ButtonIcon (not served by any registry): a clickable icon from the iconDrawable attribute.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ButtonIcon extends ImageButton {

	public ButtonIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		int id = getResources().getIdentifier("iconDrawable", "attr", context.getPackageName());
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { id });
		if (a.hasValue(0)) {
			setImageDrawable(a.getDrawable(0));
		}
		a.recycle();
	}
}
