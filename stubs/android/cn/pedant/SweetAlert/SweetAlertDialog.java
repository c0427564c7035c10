// Stand-in for pedant's sweet-alert-dialog (not served by any registry): the progress type only, a spinning bar in the
// helper's colour above the title text.
package cn.pedant.SweetAlert;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends android.app.Dialog {

	public static final int PROGRESS_TYPE = 5;

	private final TextView titleView;
	private final ProgressHelper progressHelper;

	/**
	 * alertType is ignored in this stub, which always builds the progress layout, unlike the
	 * library, which picks its layout by type.
	 */
	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		ProgressBar bar = new ProgressBar(context);
		bar.setIndeterminate(true);
		layout.addView(bar);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		layout.addView(titleView);
		setContentView(layout);
		progressHelper = new ProgressHelper(bar);
	}

	public ProgressHelper getProgressHelper() {
		return progressHelper;
	}

	public SweetAlertDialog setTitleText(String text) {
		titleView.setText(text);
		return this;
	}

	public static class ProgressHelper {
		private final ProgressBar bar;

		ProgressHelper(ProgressBar bar) {
			this.bar = bar;
		}

		public void setBarColor(int color) {
			bar.setIndeterminateTintList(ColorStateList.valueOf(color));
		}
	}
}
