/*
 * Configures a shared title bar in the given activity: whole-bar visibility, centre text, an
 * optional right-hand text and up to three image buttons. Click listeners are set to the activity
 * itself, which compiles because BaseActivity and HomeActivity act as View.OnClickListener.
 * isBaseActOrHomeAct picks the cast, and any other activity gets images but no listeners.
 * setMyTileBack first calls the five-argument setMyTitle, then replaces the left button's listener
 * with its own back action.
 */
package com.torleto.mk.tools;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.activities.BaseActivity;
import com.torleto.mk.activities.HomeActivity;

/**
 * @文件名 ：TitileTools.java
 * @功能描述 ：通用控件，设置titile布局
 */
public class TitileTools {
	public static final int TITLE_LEFT = R.id.home_title_left;
	public static final int TITLERIGHT_TV = R.id.home_titleRight_tv;
	public static final int TITLE_RIGHT1 = R.id.home_title_right1;
	public static final int TITLE_RIGHT2 = R.id.home_title_right2;

	/**
	 * Returns 0 for BaseActivity, 1 for HomeActivity and -1 otherwise; BaseActivity is tested
	 * first, so an activity that is both counts as 0.
	 */
	private static int isBaseActOrHomeAct(final Activity act) {
		if (act instanceof BaseActivity) {
			return 0;
		} else if (act instanceof HomeActivity) {
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * visibility takes a View visibility constant, not a resource id.
	 */
	public static void setMyTitle(final Activity act, int visibility) {
		act.findViewById(R.id.home_title).setVisibility(visibility);
	}

	public static void setsetMyTitle(final Activity act, String name) {
		((TextView) act.findViewById(R.id.home_title_tv)).setText(name);
	}

	/**
	 * Changes only the text; whether the right text view is visible is left to the overloads
	 * below.
	 */
	public static void setRightMyTitle(final Activity act, String name) {
		((TextView) act.findViewById(R.id.home_titleRight_tv)).setText(name);
	}

	/** 非首页的公用设置 */
	public static void setMyTileBack(final Activity act, String name) {
		// An activity of neither kind is left untouched.
		int flag = TitileTools.isBaseActOrHomeAct(act);
		if (flag == 0) {
			// This call first sets the activity as the left button's listener, so the
			// setOnClickListener after it must come second for the back action to win.
			TitileTools.setMyTitle(act, R.drawable.title_select_back, -1, -1,
					name);
			act.findViewById(R.id.home_title_left).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							act.finish();
						}
					});
		} else if (flag == 1) {
			HomeActivity homeAct = (HomeActivity) act;
			// Disables the shared HomeActivity menu, and back is then handled by BackUtil instead
			// of finishing the activity.
			HomeActivity.mMenu.setEnable(false);
			TitileTools.setMyTitle(homeAct, R.drawable.title_select_back, -1,
					-1, name);
			act.findViewById(R.id.home_title_left).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							BackUtil.back();
						}
					});
		}

	}

	/** 设置titile右边带一 二图片的背景 */
	public static void setMyTitle(final Activity act, int leftId, int rightId,
			int right2Id, String name) {
		int flag = TitileTools.isBaseActOrHomeAct(act);
		// Shows the bar and hides the right text, since this variant uses only image buttons.
		TitileTools.setMyTitle(act, View.VISIBLE);
		act.findViewById(TITLERIGHT_TV).setVisibility(View.GONE);
		TitileTools.setsetMyTitle(act, name);
		ImageView title_left = (ImageView) act.findViewById(TITLE_LEFT);
		ImageView title_right1 = (ImageView) act.findViewById(TITLE_RIGHT1);
		ImageView title_right2 = (ImageView) act.findViewById(TITLE_RIGHT2);
		// -1 marks an unused slot, which is hidden; e.g. setMyTitle(act,
		// R.drawable.title_select_back, -1, -1, name) shows only the back icon and the title.
		if (leftId != -1) {
			title_left.setVisibility(View.VISIBLE);
			title_left.setImageResource(leftId);
			if (flag == 0) {
				title_left.setOnClickListener((BaseActivity) act);
			} else if (flag == 1) {
				title_left.setOnClickListener((HomeActivity) act);
			}
		} else {
			title_left.setVisibility(View.GONE);
		}
		if (rightId != -1) {
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setImageResource(rightId);
			if (flag == 0) {
				title_right1.setOnClickListener((BaseActivity) act);
			} else if (flag == 1) {
				title_right1.setOnClickListener((HomeActivity) act);
			}
		} else {
			title_right1.setVisibility(View.GONE);
		}
		if (right2Id != -1) {
			title_right2.setVisibility(View.VISIBLE);
			title_right2.setImageResource(right2Id);
			if (flag == 0) {
				title_right2.setOnClickListener((BaseActivity) act);
			} else if (flag == 1) {
				title_right2.setOnClickListener((HomeActivity) act);
			}
		} else {
			title_right2.setVisibility(View.GONE);
		}
	}

	/** 设置titile 加上文字 */
	public static void setMyTitle(final Activity act, int leftId, int rightId,
			String name, String right) {
		int flag = TitileTools.isBaseActOrHomeAct(act);
		TitileTools.setMyTitle(act, View.VISIBLE);
		TextView titleRight_tv = (TextView) act.findViewById(TITLERIGHT_TV);
		// Here the right text is shown and gets the activity as its click listener.
		titleRight_tv.setVisibility(View.VISIBLE);
		if (flag == 0) {
			titleRight_tv.setOnClickListener((BaseActivity) act);

		} else if (flag == 1) {
			titleRight_tv.setOnClickListener((HomeActivity) act);
		}
		TitileTools.setsetMyTitle(act, name);
		titleRight_tv.setText(right);
		ImageView title_left = (ImageView) act.findViewById(TITLE_LEFT);
		ImageView title_right1 = (ImageView) act.findViewById(TITLE_RIGHT1);
		ImageView title_right2 = (ImageView) act.findViewById(TITLE_RIGHT2);
		if (leftId != -1) {
			title_left.setVisibility(View.VISIBLE);
			// This variant sets the drawable as the view background, not as image content as the
			// image-only variant does.
			title_left.setBackgroundResource(leftId);
			if (flag == 0) {
				title_left.setOnClickListener((BaseActivity) act);
			} else if (flag == 1) {
				title_left.setOnClickListener((HomeActivity) act);
			}
		} else {
			title_left.setVisibility(View.GONE);
		}
		if (rightId != -1) {
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setBackgroundResource(rightId);
			if (flag == 0) {
				title_right1.setOnClickListener((BaseActivity) act);
			} else if (flag == 1) {
				title_right1.setOnClickListener((HomeActivity) act);
			}
		} else {
			title_right1.setVisibility(View.GONE);
		}
		// The second right image is always hidden in the text variant.
		title_right2.setVisibility(View.GONE);
	}
}
