/*
 * A confirm/cancel dialog built from the dialog_c layout, whose two buttons share one click
 * listener that tells them apart by tag. The optional callback is told which button was pressed,
 * then the dialog dismisses itself. Labels passed to setButtonText only reach the buttons when
 * show() runs.
 */
package com.zennelia.developer.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bilidevelope.R;

public class ConfirmDialog extends Dialog {

	public static interface CInterface {
		void confirm();

		void cancel();
	}

	private TextView title;
	private Button confirm, cancel;
	private Activity act;
	private LinearLayout main;
	private ConfirmDialog instance;

	private Window window;
	private String confirmText, cancelText;

	private CInterface cInterface;

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Tags are set in initWidgets, 0 for confirm and 1 for cancel; any other tag matches
			// no case and does nothing.
			int tag = Integer.valueOf(v.getTag().toString());

			switch (tag) {
			case 0:
				if (cInterface != null)
					cInterface.confirm();
				// The dialog dismisses whether or not a callback is set.
				instance.dismiss();
				break;
			case 1:
				if (cInterface != null)
					cInterface.cancel();
				instance.dismiss();
				break;
			}
		}
	};

	public ConfirmDialog(Activity act) {
		super(act, R.style.Bili_Develope_GeneralDialog);
		this.act = act;
		setContentView(R.layout.dialog_c);
		window = getWindow();
		settingDialog();
		initWidgets();
		instance = this;
	}

	/**
	 * This constructor skips settingDialog because it has no Activity to size from, so act stays
	 * null.
	 */
	public ConfirmDialog(ContextWrapper wrapper) {

		super(wrapper, R.style.Bili_Develope_GeneralDialog);
		setContentView(R.layout.dialog_c);
		window = getWindow();

		initWidgets();
		instance = this;
	}

	private void initWidgets() {

		title = (TextView) window.findViewById(R.id.dialog_title_textView1);

		confirm = (Button) window.findViewById(R.id.dialog_button_confirm);
		// The click listener reads these tags back.
		confirm.setTag(0);
		confirm.setOnClickListener(click);

		cancel = (Button) window.findViewById(R.id.dialog_button_cancel);
		cancel.setTag(1);
		cancel.setOnClickListener(click);

		main = (LinearLayout) window.findViewById(R.id.main);

	}

	public void setTitle(String t) {
		title.setText(t);

	}

	@Override
	public void setTitle(int resId) {
		title.setText(resId);
	}

	/**
	 * Each call appends to the main container, so repeated calls stack views rather than replace
	 * them.
	 */
	public void setView(View view) {
		main.addView(view);
	}

	public void setCInterface(CInterface i) {
		cInterface = i;
	}

	public void setButtonText(String confirmLabel, String cancelLabel) {
		confirmText = confirmLabel;
		cancelText = cancelLabel;
	}

	private void settingDialog() {

		// 大小设定
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;

		// For example, a 1080 px wide display gives a 980 px wide dialog.
		wl.width = act.getWindowManager().getDefaultDisplay().getWidth() - 100;

		window.setAttributes(wl);

	}

	@Override
	public void show() {

		// A null label keeps the text from the layout.
		if (confirmText != null) {
			confirm.setText(confirmText);
		}

		if (cancelText != null) {
			cancel.setText(cancelText);
		}

		super.show();
	}

}
