// Stand-in for the MaterialDesignLibrary CheckBox (not served by any registry): a check box that toggles on click,
// starts from the check attribute and tells its OnCheckListener of each click.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

	public interface OnCheckListener {
		void onCheck(boolean check);
	}

	private OnCheckListener onCheckListener;

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		int id = getResources().getIdentifier("check", "attr", context.getPackageName());
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { id });
		if (a.hasValue(0)) {
			setChecked(a.getBoolean(0, false));
		}
		a.recycle();
	}

	public void setOncheckListener(OnCheckListener onCheckListener) {
		this.onCheckListener = onCheckListener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (onCheckListener != null) {
			onCheckListener.onCheck(isChecked());
		}
		return handled;
	}
}
