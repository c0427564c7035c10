/*
 * Gives each child of a page's content view a random horizontal parallax factor between 0 and 2,
 * keeps it in the child's tag, and shifts the child by position × factor × page width while the
 * page is within one width of centre; pages further out are hidden.
 */
package com.torleto.mk.tools;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.torleto.mk.R;

public class TranslatePageTransformer implements ViewPager.PageTransformer {

	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(0);

		} else if (position <= 1) { // [-1,1]
			view.setAlpha(1);

			View content = view.findViewById(R.id.content);
			if (content instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) content;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View v = vg.getChildAt(i);
					float factor =(float) (Math.random() * 2);
					// The tag keeps each child's factor fixed across frames, so children don't
					// jitter. For example, factor 1.5, position 0.2 and width 400 move a child 120
					// px.
					if(v.getTag()!=null){
						factor=(Float)v.getTag();
					}else{
						 v.setTag(factor);
					}
					v.setTranslationX( position * factor * pageWidth);
				}
			}
		} else { // (1,+Infinity]
					// This page is way off-screen to the right.
			view.setAlpha(0);
		}
	}
}
