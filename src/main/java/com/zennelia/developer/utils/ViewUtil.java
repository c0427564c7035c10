package com.zennelia.developer.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

public class ViewUtil {
	/**
	 * <br>功能简述: 从视图中获取 TextView<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static TextView getTextView(View view, int id) {
		return (TextView) view.findViewById(id);
	}

	/**
	 * <br>功能简述: 从activity中获取 TextView<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static TextView getTextView(Activity act, int id) {
		return (TextView) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 ImageView<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static ImageView getImageView(View view, int id) {
		return (ImageView) view.findViewById(id);
	}

	/**
	 * <br>功能简述: 从activity中获取 ImageView<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static ImageView getImageView(Activity act, int id) {
		return (ImageView) act.findViewById(id);
	}
	
	/**
	 * 
	 * <br>功能简述: 从视图中获取 EditText<br> 
	 * @param view
	 * @param id
	 * @return
	 */
	public static EditText getEditText(View view, int id) {
		return (EditText) view.findViewById(id);
	}

	/**
	 * 
	 * <br>功能简述: 从activity中获取 EditText<br> 
	 * @param act
	 * @param id
	 * @return
	 */
	public static EditText getEditText(Activity act, int id) {
		return (EditText) act.findViewById(id);
	}

	/**
	 * <br>功能简述: 从视图中获取 Button<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static Button getButton(View view, int id) {
		return (Button) view.findViewById(id);
	}

	/**
	 * <br>功能简述: 从activity中获取 Button<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static Button getButton(Activity act, int id) {
		return (Button) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 CheckBox<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static CheckBox getCheckBox(View view, int id) {
		return (CheckBox) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 CheckBox<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static CheckBox getCheckBox(Activity act, int id) {
		return (CheckBox) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 RadioButton<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static RadioButton getRadioButton(View view, int id) {
		return (RadioButton) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 RadioButton<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static RadioButton getRadioButton(Activity act, int id) {
		return (RadioButton) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 RadioGroup<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static RadioGroup getRadioGroup(View view, int id) {
		return (RadioGroup) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 RadioGroup<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static RadioGroup getRadioGroup(Activity act, int id) {
		return (RadioGroup) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 DatePicker<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static DatePicker getDatePicker(View view, int id) {
		return (DatePicker) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 DatePicker<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static DatePicker getDatePicker(Activity act, int id) {
		return (DatePicker) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 ImageButton<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static ImageButton getImageButton(View view, int id) {
		return (ImageButton) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 ImageButton<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static ImageButton getImageButton(Activity act, int id) {
		return (ImageButton) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 ProgressBar<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static ProgressBar getProgressBar(View view, int id) {
		return (ProgressBar) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 ProgressBar<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static ProgressBar getProgressBar(Activity act, int id) {
		return (ProgressBar) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 ListView<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static ListView getListView(View view, int id) {
		return (ListView) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 ListView<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static ListView getListView(Activity act, int id) {
		return (ListView) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 GridView<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static GridView getGridView(View view, int id) {
		return (GridView) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 GridView<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static GridView getGridView(Activity act, int id) {
		return (GridView) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 LinearLayout<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static LinearLayout getLinearLayout(View view, int id) {
		return (LinearLayout) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 LinearLayout<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static LinearLayout getLinearLayout(Activity act, int id) {
		return (LinearLayout) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 RelativeLayout<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static RelativeLayout getRelativeLayout(View view, int id) {
		return (RelativeLayout) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 RelativeLayout<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static RelativeLayout getRelativeLayout(Activity act, int id) {
		return (RelativeLayout) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 TableRow<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static TableRow getTableRow(View view, int id) {
		return (TableRow) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 TableRow<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static TableRow getTableRow(Activity act, int id) {
		return (TableRow) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 ViewFlipper<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static ViewFlipper getViewFlipper(View view, int id) {
		return (ViewFlipper) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 ViewFlipper<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static ViewFlipper getViewFlipper(Activity act, int id) {
		return (ViewFlipper) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 ScrollView<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static ScrollView getScrollView(View view, int id) {
		return (ScrollView) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 ScrollView<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static ScrollView getScrollView(Activity act, int id) {
		return (ScrollView) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 GridLayout<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static GridLayout getGridLayout(View view, int id) {
		return (GridLayout) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 GridLayout<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static GridLayout getGridLayout(Activity act, int id) {
		return (GridLayout) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 AbsoluteLayout<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static AbsoluteLayout getAbsoluteLayout(View view, int id) {
		return (AbsoluteLayout) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 AbsoluteLayout<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static AbsoluteLayout getAbsoluteLayout(Activity act, int id) {
		return (AbsoluteLayout) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 WebView<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static WebView getWebView(View view, int id) {
		return (WebView) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 WebView<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static WebView getWebView(Activity act, int id) {
		return (WebView) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 HorizontalScrollView<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static HorizontalScrollView getHorizontalScrollView(View view, int id) {
		return (HorizontalScrollView) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 HorizontalScrollView<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static HorizontalScrollView getHorizontalScrollView(Activity act, int id) {
		return (HorizontalScrollView) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 Spinner<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static Spinner getSpinner(View view, int id) {
		return (Spinner) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 Spinner<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static Spinner getSpinner(Activity act, int id) {
		return (Spinner) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 SeekBar<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static SeekBar getSeekBar(View view, int id) {
		return (SeekBar) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 SeekBar<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static SeekBar getSeekBar(Activity act, int id) {
		return (SeekBar) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 TableLayout<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static TableLayout getTableLayout(View view, int id) {
		return (TableLayout) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 TableLayout<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static TableLayout getTableLayout(Activity act, int id) {
		return (TableLayout) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 TabHost<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static TabHost getTabHost(View view, int id) {
		return (TabHost) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 TabHost<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static TabHost getTabHost(Activity act, int id) {
		return (TabHost) act.findViewById(id);
	}
	/**
	 * <br>功能简述: 从视图中获取 ToggleButton<br>
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public static ToggleButton getToggleButton(View view, int id) {
		return (ToggleButton) view.findViewById(id);
	}
	/**
	 * <br>功能简述: 从activity中获取 ToggleButton<br>
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static ToggleButton getToggleButton(Activity act, int id) {
		return (ToggleButton) act.findViewById(id);
	}
	
}
