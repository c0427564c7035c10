/*
 * Shows a paged picker of frames with one page and one tab per category, where the categories come
 * from DBManager.queryImageType1s with type 1. Each page is a grid holding the frames from the
 * "frames" intent extra whose qlt_id matches that category's ID. Tapping a grid item hands the
 * frame back to the caller with result code 8113 and closes the screen. Each tab stacks a green
 * "selected" label under a "textcolor" label, and alpha decides which one shows: onPageScrolled
 * cross-fades neighbouring tabs, and a tab click moves the indicator. A tab's view ID is its page
 * index, so tab order, page order and the views list must stay in step.
 */
package com.torleto.mk.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import com.torleto.mk.adapter.MoreOutSideAdp;
import com.torleto.mk.adapter.ViewPagerAdapter;
import com.torleto.mk.bean.ImageType1;
import com.torleto.mk.bean.InsideLine;
import com.torleto.mk.bean.OutsideFrame;
import com.torleto.mk.bean.SubFrame;
import com.torleto.mk.bean.WaiKuangBase;
import com.torleto.mk.db.DBManager;
import com.zennelia.developer.utils.JLog;
import com.gc.materialdesign.views.ButtonIcon;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MoreOutSideFrameAty extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ButtonIcon btn_back;
    private TextView txt_title;
    private ViewPager pager;
    private ViewGroup ll;
    /**
     * One inflated grid page per category, in the same order as the tabs added to ll;
     * ViewPagerAdapter pages through this list.
     */
    private List<View> views = new ArrayList<View>();
    private UnderlinePageIndicator indicator;
    private List<ImageType1> imageType1s;
    /**
     * Read from the intent in onCreate; getFrames iterates it, so it must be set before
     * addViewGroup runs.
     */
    private List<WaiKuangBase> frames;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_outside_frame);
        initView();
        // Both lists must be loaded before addViewGroup, and addViewGroup must fill views before
        // the adapter is built from it.
        imageType1s = DBManager.queryImageType1s(context, 1);
        frames = (List<WaiKuangBase>) getIntent().getSerializableExtra("frames");
        addViewGroup();
        pager.setAdapter(new ViewPagerAdapter(views));
        // Keeps up to five pages on each side of the current one alive, so grids are not rebuilt
        // while swiping between nearby categories.
        pager.setOffscreenPageLimit(5);
        indicator.setViewPager(pager);
        indicator.setFades(false);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @SuppressLint("NewApi")
            @TargetApi(11)
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager is settled on a page, so no right-hand tab is
                // read; this also covers the last page. Example: sliding from page 0 to 1 at
                // offset 0.3 leaves tab 0's selected label at 0.7 and its unselected label at 0.3,
                // while tab 1 gets 0.3 and 0.7.
                if (positionOffset > 0) {
                    ViewGroup leftTab = (ViewGroup) ll.getChildAt(position);
                    ViewGroup rightTab = (ViewGroup) ll.getChildAt(position + 1);
                    leftTab.getChildAt(0).setAlpha(1 - positionOffset);
                    leftTab.getChildAt(1).setAlpha(positionOffset);
                    rightTab.getChildAt(0).setAlpha(positionOffset);
                    rightTab.getChildAt(1).setAlpha(1 - positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setCurrentItem(0);
        indicator.setCurrentItem(0);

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

    private void addViewGroup() {
        int count = 0;
        for (final ImageType1 imageType1 : imageType1s) {
            View view = View.inflate(context, R.layout.more_item_fragment, null);
            views.add(view);
            GridView gv_more = (GridView) view.findViewById(R.id.gv_more);
            // The full frames list is scanned once per category to build this page's own list.
            final List<WaiKuangBase> outsideFrames = getFrames(imageType1.getID());
            JLog.e("outsideFrames", outsideFrames.toString());
            gv_more.setAdapter(new MoreOutSideAdp(context, outsideFrames));
            gv_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The listener captures this page's outsideFrames, so position indexes the
                    // grid that was tapped and not another category's grid.
                    intent.putExtra("frame", (Serializable) outsideFrames.get(position));
                    setResult(8113, intent);
                    finish();
                }
            });
            FrameLayout frameLayout = new FrameLayout(context);
            // Width 0 with weight 1 splits ll's width evenly among all the tabs.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            TextView selected = new TextView(context);
            selected.setTextColor(this.getResources().getColor(R.color.green));
            selected.setText(imageType1.getName());
            selected.setTextSize(15.0f);
            selected.setGravity(Gravity.CENTER);
            TextView noSelect = new TextView(context);
            noSelect.setText(imageType1.getName());
            noSelect.setTextSize(15.0f);
            noSelect.setTextColor(this.getResources().getColor(R.color.textcolor));
            noSelect.setGravity(Gravity.CENTER);
            // Child order matters: index 0 is the selected label and index 1 is the unselected
            // one, which onPageScrolled and resetOtherTabs rely on.
            frameLayout.addView(selected);
            frameLayout.addView(noSelect);
            // IDs run 0, 1, 2 … in loop order, matching each tab's page index, so a click can pass
            // its ID straight to the indicator.
            frameLayout.setId(count++);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If another tab was tapped, every tab first shows its unselected label, and
                    // then the indicator moves the pager to that page.
                    resetOtherTabs(v.getId());
                    indicator.setCurrentItem(v.getId());
                }
            });
            ll.addView(frameLayout, layoutParams);
        }
        ((ViewGroup) ll.getChildAt(0)).getChildAt(0).setAlpha(1);
        ((ViewGroup) ll.getChildAt(0)).getChildAt(1).setAlpha(0);
    }


    /**
     * Does nothing when id is already the current page. Otherwise every tab, including the clicked
     * one, is set to show only its unselected label.
     */
    protected void resetOtherTabs(int id) {
        if (id != pager.getCurrentItem()) {
            for (int i = 0; i < ll.getChildCount(); i++) {
                ViewGroup tab = (ViewGroup) ll.getChildAt(i);
                tab.getChildAt(0).setAlpha(0);
                tab.getChildAt(1).setAlpha(1);
            }
        }
    }

    /**
     * 根据id过滤出外框
     */
    private List<WaiKuangBase> getFrames(int id) {
        List<WaiKuangBase> outsideFrames = new ArrayList<WaiKuangBase>();
        JLog.e("frames", frames.toString());
        for (WaiKuangBase frame : frames) {
            // This logs base_qlt_id, but the match below uses the subclass's own getQlt_id.
            JLog.e("frames base_qlt_id", frame.base_qlt_id + "========" + id);
            // Stays 0 for any WaiKuangBase that is not one of the three checked subclasses, so
            // such frames match only a category whose ID is 0.
            int qlt_id = 0;
            if (frame instanceof OutsideFrame) {
                qlt_id = ((OutsideFrame) frame).getQlt_id();
            } else if (frame instanceof SubFrame) {
                qlt_id = ((SubFrame) frame).getQlt_id();
            } else if (frame instanceof InsideLine) {
                qlt_id = ((InsideLine) frame).getQlt_id();
            }
            if (qlt_id == id) {
                outsideFrames.add(frame);
            }
        }
        return outsideFrames;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; tabs and grid items have their own listeners.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }
}
