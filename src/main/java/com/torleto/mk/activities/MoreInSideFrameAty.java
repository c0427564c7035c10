/*
 * Lets the user pick an inside frame from pages grouped by category, with one swipeable grid per
 * category and a matching tab strip above it. Categories come from
 * DBManager.queryImageType1s(context, 2) and frames from the "frames" intent extra. addViewGroup
 * builds each page and tab from these before the pager adapter is set. Tabs crossfade between
 * green and gray text as the pager scrolls. Tapping a frame returns it as the "frame" extra with
 * result code 8114 and finishes.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.adapter.MoreInSideAdp;
import com.torleto.mk.adapter.ViewPagerAdapter;
import com.torleto.mk.bean.ImageType1;
import com.torleto.mk.bean.InsideFrame;
import com.torleto.mk.db.DBManager;
import com.gc.materialdesign.views.ButtonIcon;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreInSideFrameAty extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	private ViewGroup ll;
	private ViewPager pager;
	private UnderlinePageIndicator indicator;
	private List<View> views = new ArrayList<View>();
	private List<ImageType1> imageType1s;
	private List<InsideFrame> frames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_outside_frame);
		initView();
		imageType1s = DBManager.queryImageType1s(context, 2);
		frames = (List<InsideFrame>) getIntent().getSerializableExtra("frames");
		addViewGroup();
		pager.setAdapter(new ViewPagerAdapter(views));
		// Keeps up to five pages on each side of the current one alive, so category grids are not
		// rebuilt while swiping.
		pager.setOffscreenPageLimit(5);
		indicator.setViewPager(pager);
		indicator.setFades(false);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The two tabs around the pager are crossfaded only mid-swipe, when the offset is
				// above 0. With an offset of 0.25, the left tab gets green 0.75 and gray 0.25, and
				// the right tab gets green 0.25 and gray 0.75. Because gray is drawn over green, a
				// tab looks greener as its gray fades.
				if (positionOffset > 0) {
					ViewGroup leftFrame = (ViewGroup) ll.getChildAt(position);
					ViewGroup rightFrame = (ViewGroup) ll.getChildAt(position + 1);

					TextView leftFrame_green_txt = (TextView) leftFrame
							.getChildAt(0);
					TextView leftFrame_gray_txt = (TextView) leftFrame
							.getChildAt(1);

					TextView rightFrame_green_txt = (TextView) rightFrame
							.getChildAt(0);
					TextView rightFrame_gray_txt = (TextView) rightFrame
							.getChildAt(1);

					leftFrame_green_txt.setAlpha(1- positionOffset);
					leftFrame_gray_txt.setAlpha(positionOffset);

					rightFrame_green_txt.setAlpha(positionOffset);
					rightFrame_gray_txt.setAlpha(1 - positionOffset);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initView() {
		context = this;
		ll = (ViewGroup) findViewById(R.id.ll);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);

		btn_back.setOnClickListener(this);

		txt_title.setText("更多商品");
	}

	/**
	 * Builds one page and one tab per category, in query order. Each tab's id is its index
	 * starting at 0, so it matches the page position given to setCurrentItem. After the loop the
	 * first tab shows green (gray alpha 0); the other tabs keep both labels at full alpha, so gray
	 * shows.
	 */
	private void addViewGroup() {
		int id = 0;
		for (ImageType1 imageType1 : imageType1s) {
			View view = View.inflate(context, R.layout.more_item_fragment, null);
			views.add(view);
			GridView gv_more = (GridView) view.findViewById(R.id.gv_more);

			// Final so that the item click listener can return the tapped frame from this
			// category's own list.
			final List<InsideFrame> insideFrames = getFrames(imageType1.getID());

			gv_more.setAdapter(new MoreInSideAdp(context, insideFrames));
			gv_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("frame", (Serializable) insideFrames
							.get(position));
					setResult(8114, intent);
					finish();
				}
			});

			// Each tab is a FrameLayout with two stacked labels: green is added first, and gray is
			// added after it and so drawn on top.
			FrameLayout frame = new FrameLayout(context);

			// A width of 0 with weight 1 splits the strip evenly among the tabs.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			TextView green_txt = new TextView(context);
			green_txt.setTextColor(getResources().getColor(R.color.green));
			green_txt.setText(imageType1.getName());
			green_txt.setTextSize(15);
			green_txt.setGravity(Gravity.CENTER);

			TextView gray_txt = new TextView(context);
			gray_txt.setText(imageType1.getName());
			gray_txt.setTextSize(15);
			gray_txt.setTextColor(getResources().getColor(R.color.textcolor));
			gray_txt.setGravity(Gravity.CENTER);

			frame.addView(green_txt);
			frame.addView(gray_txt);

			frame.setId(id++);
			frame.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					resetOtherTabs(v.getId());
					indicator.setCurrentItem(v.getId());

				}
			});

			ll.addView(frame, params);
		}
		((ViewGroup) ll.getChildAt(0)).getChildAt(0).setAlpha(1);
		((ViewGroup) ll.getChildAt(0)).getChildAt(1).setAlpha(0);

	}

	/**
	 * When a tab other than the current page is tapped, every tab is turned gray (green 0, gray 1)
	 * before the pager moves, so the old highlight does not stay. Tapping the current tab changes
	 * nothing.
	 */
	protected void resetOtherTabs(int id) {
		if (id != pager.getCurrentItem()) {
			for (int i = 0; i < ll.getChildCount(); i++) {
				ViewGroup tabFrame = (ViewGroup) ll.getChildAt(i);

				TextView tabFrame_green_txt = (TextView) tabFrame
						.getChildAt(0);
				TextView tabFrame_gray_txt = (TextView) tabFrame
						.getChildAt(1);

				tabFrame_green_txt.setAlpha(0);
				tabFrame_gray_txt.setAlpha(1);
			}
		}
	}

	/**
	 * Returns a new list of the frames whose qlt_id equals the category ID, in their original
	 * order; the list is empty when none match.
	 */
	private List<InsideFrame> getFrames(int id) {
		List<InsideFrame> insideFrames = new ArrayList<InsideFrame>();
		for (InsideFrame insideFrame : frames) {
			if (insideFrame.getQlt_id() == id) {
				insideFrames.add(insideFrame);
			}
		}
		return insideFrames;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
