/*
 * Shows two picture tabs, newest and hottest, in a ViewPager backed by two fragments, with a text
 * tab strip and an underline indicator above it. addViewGroup builds one tab per title inside ll,
 * each stacking a green selected label under a grey unselected one. The scroll listener
 * cross-fades the two labels of neighbouring tabs as the pages move. onCreate must run initView
 * before addViewGroup, because the tab views are created with context.
 */
package com.torleto.mk.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.adapter.FragmentViewPagerAdapter;
import com.torleto.mk.fragment.PictureShowFragment1;
import com.torleto.mk.fragment.PictureShowFragment2;
import com.gc.materialdesign.views.ButtonIcon;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/***
 * 图片秀
 * 
 * 
 */

@SuppressLint("NewApi")
public class PictureShowAty extends BaseActivity implements View.OnClickListener {
	private ButtonIcon btn_back;
	private TextView txt_title;
	private Context context;
	private ViewPager pager;
	private ViewGroup ll;
	private UnderlinePageIndicator indicator;
	/**
	 * One tab is built per title, so this array's length must match the fragment count; the scroll
	 * listener looks up ll children by page position.
	 */
	private String[] titles = new String[] { "最新", "最热" };
	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_show);
		initView();
		addViewGroup();
		initFragment();
		pager.setAdapter(new FragmentViewPagerAdapter(
				getSupportFragmentManager(), pager, fragments));
		// 加载5页
		pager.setOffscreenPageLimit(5);
		indicator.setViewPager(pager);
		indicator.setFades(false);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Example: moving from page 0 toward page 1 at offset 0.25 sets tab 0 to green
				// 0.75 and grey 0.25, and tab 1 to green 0.25 and grey 0.75. At offset 0 nothing
				// changes, and a positive offset means page position + 1 exists.
				if (positionOffset > 0) {
					ViewGroup left = (ViewGroup) ll.getChildAt(position);
					ViewGroup right = (ViewGroup) ll.getChildAt(position + 1);
					left.getChildAt(0).setAlpha(1f - positionOffset);
					left.getChildAt(1).setAlpha(positionOffset);
					right.getChildAt(0).setAlpha(positionOffset);
					right.getChildAt(1).setAlpha(1f - positionOffset);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		pager.setCurrentItem(0);
		indicator.setCurrentItem(0);
	}

	private void initFragment() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new PictureShowFragment1());
		fragments.add(new PictureShowFragment2());
	}

	/**
	 * 添加文字视图
	 */
	private void addViewGroup() {
		int index = 0;
		for (String str : titles) {
			// 添加FrameLayout
			FrameLayout frameLayout = new FrameLayout(context);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			// 添加被选中的text
			TextView tView1 = new TextView(context);
			tView1.setTextColor(getResources().getColor(R.color.green));
			tView1.setText(str);
			tView1.setTextSize(15f);
			tView1.setGravity(Gravity.CENTER);

			TextView tView2 = new TextView(context);
			tView2.setText(str);
			tView2.setTextSize(15f);
			tView2.setTextColor(getResources().getColor(R.color.textcolor));
			tView2.setGravity(Gravity.CENTER);

			frameLayout.addView(tView1);
			frameLayout.addView(tView2);
			// The id equals the tab index, so a click moves the indicator to the matching page.
			frameLayout.setId(index++);
			frameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 改变指示器的移动
					indicator.setCurrentItem(v.getId());
					// 修改tab上未被选中的内容
					resetOtherTabs(v.getId());
				}
			});
			// After the loop only the first tab is set to its selected look; the other tabs keep
			// both labels opaque, and the grey label, added last, draws over the green one.
			ll.addView(frameLayout, lParams);
		}
		((ViewGroup) (ll.getChildAt(0))).getChildAt(0).setAlpha(1f);
		((ViewGroup) (ll.getChildAt(0))).getChildAt(1).setAlpha(0f);

	}

	/**
	 * When the clicked tab is not the current page, every tab gets its unselected look, with green
	 * at 0 and grey at 1; otherwise nothing changes.
	 */
	protected void resetOtherTabs(int id) {
		if (id != pager.getCurrentItem()) {
			for (int i = 0; i < ll.getChildCount(); i++) {
				ViewGroup vGroup = (ViewGroup) ll.getChildAt(i);
				vGroup.getChildAt(0).setAlpha(0f);
				vGroup.getChildAt(1).setAlpha(1f);
			}
		}
	}

	private void initView() {
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		pager = (ViewPager) findViewById(R.id.pager);
		ll = (ViewGroup) findViewById(R.id.ll);
		indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		btn_back.setOnClickListener(this);
		txt_title.setText("图片秀");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
