/*
 * Sets a ListView's layout height to the sum of its rows' measured heights plus the dividers
 * between them.
 */
package com.torleto.mk.tools;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ScrollView 中的 ListView 只显示一行, 按各行实际高度撑开它
 */
public class ListViewHeightTools {

	/**
	 * 在 setAdapter 之后调用: 各行高度加上行间分割线
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh, with no recycled view, and measured with unspecified width
			// and height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
			// Dividers fall only between rows: 3 rows of 100 px and a 2 px divider give 300 + 2 x
			// 2 = 304.
			if (i > 0) {
				totalHeight += listView.getDividerHeight();
			}
		}
		// An empty adapter sets the height to 0.
		listView.getLayoutParams().height = totalHeight;
		listView.requestLayout();
	}
}
