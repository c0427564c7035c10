// Stand-in for the MaterialDesignLibrary widgets.Dialog (not served by any registry): title, message and an accept
// button that runs its listener and closes the dialog.
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog extends android.app.Dialog {

	private View.OnClickListener onAcceptButtonClickListener;

	public Dialog(Context context, String title, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		layout.addView(titleView);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setPadding(0, pad, 0, pad);
		layout.addView(messageView);
		Button accept = new Button(context);
		accept.setText("确定");
		accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onAcceptButtonClickListener != null) {
					onAcceptButtonClickListener.onClick(v);
				}
			}
		});
		layout.addView(accept);
		// The dialog shows and dismisses at once, with none of the show and hide animations that
		// the library's Dialog plays.
		setContentView(layout);
	}

	public void setOnAcceptButtonClickListener(View.OnClickListener onAcceptButtonClickListener) {
		this.onAcceptButtonClickListener = onAcceptButtonClickListener;
	}
}
