/*
 * Static helpers that start view animations for an arc menu: a rotation about the view's centre,
 * and two scale-plus-fade sets. Each helper builds a new animation on every call and starts it at
 * once on the given view. The view keeps the animation's end state when it ends, but its layout
 * position and its click area stay where they were.
 */
package com.torleto.mk.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * 弧形菜单动画，动画结束后保持结束状态
 */
public class ArcAnim {

	/** 绕中心从 fromDegrees 转到 toDegrees */
	public static void rotateView(View view, float fromDegrees, float toDegrees, long durationMillis) {
		// Pivot values of 0.5 relative to the view itself put the pivot at the view's centre.
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(durationMillis);
		rotate.setFillAfter(true);
		view.startAnimation(rotate);
	}

	/** 放大并淡出(被点中的按钮) */
	public static void scaleBigAnim(View view, long durationMillis) {
		// Grows the view to twice its size while fading it out.
		view.startAnimation(scaleAlpha(2f, durationMillis));
	}

	/** 缩小并淡出(其它按钮) */
	public static void scaleSmallAnim(View view, long durationMillis) {
		// A scale target of 0 shrinks the view to nothing while it fades.
		view.startAnimation(scaleAlpha(0f, durationMillis));
	}

	private static Animation scaleAlpha(float toScale, long durationMillis) {
		// true makes the scale and fade share one interpolator, so they run in step.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(1f, toScale, 1f, toScale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		// The duration set on the set applies to both child animations.
		set.setDuration(durationMillis);
		set.setFillAfter(true);
		return set;
	}
}
