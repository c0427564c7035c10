// Stand-in for baoyz's SwipeMenuListView library (not served by any registry): builds the menu of one row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
