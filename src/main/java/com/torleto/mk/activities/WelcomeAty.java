/*
 * Shows a four-page introduction in a ViewPager. A tap on the confirm image or on the last page
 * opens HomeActivity, writes the app's version name into the saved config and closes this screen.
 * onCreate calls initView first so that context and viewPager exist. It then inflates the four
 * page layouts into views before setting the adapter, because the adapter reads views for its
 * count and pages.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torleto.mk.R;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.fragment.WelcomeFragment1;
import com.torleto.mk.fragment.WelcomeFragment2;
import com.torleto.mk.fragment.WelcomeFragment3;
import com.torleto.mk.fragment.WelcomeFragment4;

import java.util.ArrayList;
import java.util.List;

/**
 * app欢迎页
 */
public class WelcomeAty extends FragmentActivity implements View.OnClickListener {

	private Context context;
	private ViewPager viewPager;
	private ImageView img_confirm;// 确定
	private List<Fragment> fragments;// 建立一个Fragment集
	private ArrayList<View> views;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		initView();
		fragments = new ArrayList<Fragment>();
		// 在集合中初始化4个Fragment
		fragments.add(new WelcomeFragment1());
		fragments.add(new WelcomeFragment2());
		fragments.add(new WelcomeFragment3());
		fragments.add(new WelcomeFragment4());
		// Inflation uses the context that initView set, so this must run after initView.
		View viewpage_one = View.inflate(context, R.layout.welcome_fragment1, null);
		View viewpage_two = View.inflate(context, R.layout.welcome_fragment2, null);
		View viewpage_three = View.inflate(context, R.layout.welcome_fragment3, null);
		View viewpage_four = View.inflate(context, R.layout.welcome_fragment4, null);
		views = new ArrayList<View>();
		views.add(viewpage_one);
		views.add(viewpage_two);
		views.add(viewpage_three);
		views.add(viewpage_four);
		// The adapter is set only after views is filled; getCount returns views.size(), so the
		// pager has four pages.
		viewPager.setAdapter(mPagerAdapter);
		// Of the pages, only the fourth takes a click; it runs the same onClick as the confirm
		// image.
		viewpage_four.setOnClickListener(this);
	}

	private void initView() {
		context = this;
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		img_confirm = (ImageView) findViewById(R.id.img_confirm);
		img_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Loads the stored config, sets its version field to the version_name string and saves it
		// back, then finishes this activity.
		ConfigEntity configEntity = ConfigService.LoadConfig(context);
		startActivity(new Intent(context, HomeActivity.class));
		// A pending transition applies to the activity change just started, so this call has to
		// follow startActivity.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		configEntity.version = getResources().getString(R.string.version_name);
		ConfigService.SaveConfig(context, configEntity);
		finish();// 将开导页关闭
	}
	/**
	 * Pages the inflated views directly: each page's key object is the View itself, so
	 * isViewFromObject compares by identity.
	 */
	PagerAdapter mPagerAdapter = new PagerAdapter() {


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public int getCount() {
            return views.size();
        }

        // destroyItem removes the view at the given position from the pager, and instantiateItem
        // adds it back and returns that same view as the key.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(views.get(position));
            return views.get(position);
        }
    };
}
