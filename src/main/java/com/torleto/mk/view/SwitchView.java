/*
 * A two-state sliding switch: a FrameLayout holding a thumb image beneath a row of two equal-width
 * labels. The thumb's left edge is kept in mOffsetX, and every layout pass places the thumb there.
 * Offset 0 means left; any other value reads as right. Drags move the offset directly through a
 * GestureDetector. Taps, releases and the public switching methods all go through sliding, which
 * animates the offset in fixed steps, swaps the on/off background and notifies the listener.
 * Measured size is capped at 300 by 80.
 */
package com.torleto.mk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleto.mk.R;
import com.zennelia.developer.utils.JLog;

public class SwitchView extends FrameLayout {
	/**
	 * Class constructor taking only a context. Use this constructor to create
	 * {@link SwitchView} objects from your own code.
	 */
	public SwitchView(Context context) {
		super(context);
		init(null);
	}
	/**
	 * Class constructor taking only a context and an attribute set. This
	 * constructor is used by the layout engine to construct a
	 * {@link SwitchView} from a set of XML attributes.
	 */
	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	/**
	 * Pixels the thumb is pushed back inward when a drag reaches either edge.
	 */
	private static final int ARGUMENT_SHAKE = 2;

	private static final int MAX_WIDTH = 300;

	private static final int MAX_HEIGHT = 80;

	/**
	 * Serves three purposes: the frame delay in ms, the divisor that turns the 150 ms slide into
	 * 10 steps, and the divisor of the total width that adds to the thumb's width.
	 */
	private static final int FRAMES = 15;

	private int mTotalWidth;

	// 用于动画运行,悬浮窗,左右标题
	private int mFloatingLayerWidth;

	private LinearLayout mSwitchParent;

	private ImageView mFloatingLayer;

	private TextView mLeftSwitch, mRightSwitch;

	/**
	 * Read only on the first layout, so it must be set before then. false starts the thumb on the
	 * right with the off background.
	 */
	public boolean initState = true;

	/**
	 * Resource ids from the attributes, 0 when absent. onBg is shown for the left state and offBg
	 * for the right.
	 */
	private int onBg,offBg;
	/** 设置开关左右标题 但是未调用设置方法 初始运行置空 */
	private static final String TEXT_LEFT_SWITCH = "";

	private static final String TEXT_RIGHT_SWITCH = "";

	/** 用于判断初始运行 */
	private boolean isInit = true;

	/** 悬浮窗位置 */
	private int mOffsetX = 0;

	/** 当前开关状态 默认在左*/
	public static final int TYPE_LEFT = 0;

	public static final int TYPE_RIGHT = 1;

	/** 当前开关状态 */
	private int mNowType = TYPE_LEFT;

	/**
	 * 开关状态改变监听器
	 */
	private OnSwitchListener mSwitchListener;

	/**
	 * The thumb is added before the label row, so the labels draw on top of it. The gesture
	 * detector is created last.
	 */
	private void init(AttributeSet attrs) {
		mSwitchParent = new LinearLayout(getContext());
		mSwitchParent.setOrientation(LinearLayout.HORIZONTAL);
		mFloatingLayer = new ImageView(getContext());
		if(attrs!=null){
			TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.SwitchView);
			int count = array.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = array.getIndex(i);
				switch (attr) {
				case R.styleable.SwitchView_switchOnBg:
					onBg=array.getResourceId(attr, 0);
					// Applied at once because a switch starts on the left unless initState says
					// otherwise.
					setBackgroundResource(onBg);
					break;
				case R.styleable.SwitchView_switchOffBg:
					offBg=array.getResourceId(attr, 0);
					break;
				case R.styleable.SwitchView_switchThumb:
					mFloatingLayer.setBackgroundResource(array.getResourceId(attr, 0));
					break;
				default:
					break;
				}
			}
			array.recycle();
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		addView(mFloatingLayer, layoutParams);

		mLeftSwitch = new TextView(getContext());
		mRightSwitch = new TextView(getContext());
		mLeftSwitch.setText(TEXT_LEFT_SWITCH);
		mRightSwitch.setText(TEXT_RIGHT_SWITCH);
		mLeftSwitch.setBackgroundColor(Color.TRANSPARENT);
		mRightSwitch.setBackgroundColor(Color.TRANSPARENT);
		mLeftSwitch.setTextColor(Color.BLACK);
		mRightSwitch.setTextColor(Color.BLACK);
		mLeftSwitch.setGravity(Gravity.CENTER);
		mRightSwitch.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		mLeftSwitch.setLayoutParams(lp);
		mRightSwitch.setLayoutParams(lp);
		mSwitchParent.addView(mLeftSwitch);
		mSwitchParent.addView(mRightSwitch);
		addView(mSwitchParent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		/** 初始化手势滑动监听器 在设置开关状态后 */
		mDetector = new GestureDetector(getContext(),new FlowGesture());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * 设置开关监听器
	 * 
	 * @param listener
	 */
	public void setOnSwitchListener(OnSwitchListener listener) {
		mSwitchListener = listener;
	}

	/**
	 * 切换开关状态 去滑动
	 */
	public void switching() {
		int i = getType();
		if (i == TYPE_LEFT){
			sliding(TYPE_RIGHT);
		}
		else {
			sliding(TYPE_LEFT);	
		}
	}
	
	public void switching(int type) {
		sliding(type);
	}

	public void switching(boolean isCheckedLeft) {
		sliding(isCheckedLeft ? TYPE_LEFT : TYPE_RIGHT);
	}
	
	/** 获取当前开关状态 */
	private int getType() {
		// Derived from the offset, not mNowType, so any nonzero offset counts as right, even one
		// reached mid-drag.
		return mOffsetX == 0 ? TYPE_LEFT : TYPE_RIGHT;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming spec sizes are capped, while the spec modes are kept for the child specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int wmode = MeasureSpec.getMode(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int hmode = MeasureSpec.getMode(heightMeasureSpec);


		width = getBestWidth(width);
		height = getBestHeight(height);
		// Stored for getX and the drag limits. It and the thumb width stay 0 until the first
		// measure.
		mTotalWidth = width;

		int wSpec = MeasureSpec.makeMeasureSpec(width, wmode);
		int hSpec = MeasureSpec.makeMeasureSpec(height, hmode);
		mFloatingLayerWidth = getFlowWidth(width);
		int wFloat = MeasureSpec.makeMeasureSpec(mFloatingLayerWidth, wmode);

		mFloatingLayer.measure(wFloat, hSpec);
		mSwitchParent.measure(wSpec, hSpec);
		setMeasuredDimension(wSpec, hSpec);
	}

	/** 确保宽度值不超过限制 */
	private int getBestWidth(int width) {
		if (width > MAX_WIDTH) {
			width = MAX_WIDTH;
		}
		return width;
	}

	/** 确保高度值不超过限制 */
	private int getBestHeight(int height) {
		if (height > MAX_HEIGHT) {
			height = MAX_HEIGHT;
		}
		return height;
	}

	/** 计算悬浮窗的宽度 */
	private int getFlowWidth(int total) {
		// For a total of 300 this gives 150 + 20 = 170, so the thumb's rightmost left edge is 300
		// − 170 = 130.
		return total / 2 + total / FRAMES;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The starting side is applied on the first layout because it needs the measured widths.
		if (isInit) {
			if (!initState) {
				mOffsetX = mTotalWidth - mFloatingLayerWidth;
				mNowType = TYPE_RIGHT;
				setBackgroundResource(offBg);
			}
			isInit = false;
		}

		// Every requestLayout re-places the thumb at mOffsetX, which is how both the animation and
		// dragging move it.
		setup(mFloatingLayer, mOffsetX);
	}

	private void setup(View child, int offset) {
		child.layout(offset, 0, offset + child.getMeasuredWidth(),
				child.getMeasuredHeight());
	}

	/** 是否打开点击事件 */
	private boolean isOpenClick = true;

	/** 点击开关后,不会存在点击事件 */
	public void closeClickEvent() {
		isOpenClick = false;
	}

	/** 开启点击事件 */
	public void openClickEvent() {
		isOpenClick = true;
	}

	/**
	 * Moves from the current offset to the side's edge. State, background and the listener call
	 * all change immediately, before the animation finishes. Sliding left to right with a total of
	 * 300 goes from 0 to 130: 10 steps of 13 px, one every 15 ms.
	 */
	private void sliding(final int type) {
		int nowPosX = mOffsetX;
		final int targetX = getX(type);

		int distance = targetX - nowPosX;
		JLog.e("sliding","type="+type+"nowPosX="+nowPosX+"targetX="+targetX);

		final FakeAnimation fake = new FakeAnimation(distance, 150/*
																	 * 毫秒为单位 每次
																	 * 运行间隔时间
																	 */);

		// The first frame runs on the calling thread's looper. Later frames are posted through
		// this view's postDelayed, since the Runnable itself has no such method.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// The end is checked before each step, so exactly the set number of steps is
				// applied. The last frame then snaps to targetX, absorbing whatever the integer
				// step division dropped.
				if (fake.isEnd()) {
					mOffsetX = targetX;
					requestLayout();
				} else {
					mOffsetX = fake.getValue() + mOffsetX;
					requestLayout();
					postDelayed(this, FRAMES /* 每帧间隔时间 毫秒为单位 */);
				}
			}
		});

		mNowType = type;

		if (type == TYPE_LEFT)
			setBackgroundResource(onBg);
		else if (type == TYPE_RIGHT)
			setBackgroundResource(offBg);

		performOnCheck(mNowType);
	}

	/** 根据开关状态,获取悬浮窗View的 Left */
	private int getX(int type) {
		int x = 0;

		switch (type) {
		case TYPE_LEFT:
			x = 0;
			break;
		case TYPE_RIGHT:
			JLog.e("getX","mTotalWidth="+mTotalWidth+"==mFloatingLayerWidth="+mFloatingLayerWidth+"mSwitchParent.getWidth()="+mSwitchParent.getWidth());
			x = mTotalWidth - mFloatingLayerWidth;
			break;
		}
		return x;
	}

	/**
	 * Left reports (true, false) and right reports (false, true). The third branch covers any
	 * other type.
	 */
	private void performOnCheck(int type) {
		if (mSwitchListener != null) {
			if (type == TYPE_LEFT)
				mSwitchListener.onCheck(this, true, false);
			else if (type == TYPE_RIGHT)
				mSwitchListener.onCheck(this, false, true);
			else
				mSwitchListener.onCheck(this, false, false);
		}
	}

	/**
	 * 获取左侧开关文字对应的{@link TextView}对象
	 * 
	 * @return
	 */
	public TextView getLeftView() {
		return mLeftSwitch;
	}

	/**
	 * 获取右侧开关文字对应的{@link TextView}对象
	 * 
	 * @return
	 */
	public TextView getRightView() {
		return mRightSwitch;
	}

	/** 移动时,边界时候 */
	private int getFlowXWithLimit(double nowX, double flowX) {
		int flowXInt = 0;
		if (flowX < 0) {
			mOffsetX = 0;
			shake(TYPE_LEFT);
			flowXInt = mOffsetX;
		} else if (flowX > (mTotalWidth - mFloatingLayerWidth)) {
			mOffsetX = mTotalWidth - mFloatingLayerWidth;
			shake(TYPE_RIGHT);
			flowXInt = mOffsetX;
		} else {
			flowXInt = (int) flowX;
		}

		return flowXInt;
	}

	/**
	 * 悬浮窗到边界时候的有回弹力的感觉
	 * 
	 * @param type
	 */
	private void shake(int type) {
		// Left adds ARGUMENT_SHAKE and right subtracts it, so the nudge always points toward the
		// centre.
		int argument = 0;
		if (type == TYPE_LEFT) {
			argument = ARGUMENT_SHAKE;
		} else if (type == TYPE_RIGHT) {
			argument = -ARGUMENT_SHAKE;
		}

		// The layout request is needed for the nudge to show, since layout is what places the
		// thumb.
		mOffsetX += argument;
		requestLayout();
	}
	
	/** 获墙开始滑动点 */
	float starx=0;
	/** 获取结束滑动点 */
	float endx=0;
	/** 是否拖动过悬浮窗 */
	boolean isDrag=false;
	/**
	 * starx and endx are screen coordinates, recorded on DOWN and on UP or CANCEL. On UP after a
	 * drag, or on CANCEL, the side is chosen by starx < endx; a tap is left to onSingleTapUp.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        starx = event.getRawX();
	        isDrag = false;
	    }
	    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
	    	
	    	endx = event.getRawX();
	    }

		/** 获取SwitchParent主体view的x轴坐标值 */
		final int[] location = new int[2];    
        // The screen location and width feed only the log lines below.
        mSwitchParent.getLocationOnScreen(location);
        int x1 = location[0];  
        int y1 = location[1];
        int w = mSwitchParent.getWidth();
        JLog.e("Touch", "x1:" + x1 + "y1:" + y1 + "/n图片各个角Left："+mSwitchParent.getLeft()+"Right："+mSwitchParent.getRight()+"Top："+mSwitchParent.getTop()+"Bottom："+mSwitchParent.getBottom());
        
        JLog.e("test"+x1+"+"+w+"/2",((int) event.getX() > (x1+w/2) ? TYPE_RIGHT : TYPE_LEFT)+"");
		// A tap with click enabled is skipped here because the detector's callbacks already toggle
		// it. An equal start and end point picks left.
		if ((event.getAction() == MotionEvent.ACTION_UP && (isDrag || !isOpenClick)) || event.getAction() == MotionEvent.ACTION_CANCEL) { 		
			JLog.e("==", "stax="+starx+"==endx=="+endx);
			JLog.e("star-end", (starx<endx ? 1 : 0)+"==========");
			sliding(starx<endx ? TYPE_RIGHT : TYPE_LEFT);
		}

		// The detector's result for DOWN is onDown's hit test. When DOWN lands off the thumb it
		// returns false, so this view gets no further events of that gesture.
		return mDetector.onTouchEvent(event);
	}

	private GestureDetector mDetector = null;

	public static interface OnSwitchListener {
		/**
		 * 开关切换回调事件
		 * 
		 * @param self
		 *            开关引用
		 * @param isCheckedLeft
		 *            左侧文字是要被选中
		 * @param isCheckedRight
		 *            右侧文字是否被选中
		 */
		public void onCheck(SwitchView self, boolean isCheckedLeft,
				boolean isCheckedRight);
	}

	/**
	 * A linear slide: times = duration / FRAMES steps of distance / times each. The step is
	 * negative for leftward moves and loses any integer remainder.
	 */
	private static class FakeAnimation {

		private int times;

		private int step;

		private int nowTimes;

		/**
		 * 创建一个简易的线性动画
		 * 
		 * @param distance
		 *            需要改变的距离
		 * @param time
		 *            动画持续时间
		 */
		FakeAnimation(int distance, long time) {
			times = (int) (time / FRAMES);

			step = distance / times;

			nowTimes = 0;
		}

		/**
		 * 判断动画是否已经结束
		 * 
		 * @return
		 */
		public boolean isEnd() {
			// isEnd becomes true only after getValue has been called times times.
			return nowTimes == times;
		}

		/**
		 * 获取动画的下一个值,请结合{@link #isEnd()}使用
		 * 
		 * @return
		 */
		public int getValue() {
			nowTimes++;

			return step;
		}

	}

	/**
	 * Translates raw gestures into thumb moves and toggles, sharing the offset, isDrag and
	 * isOpenClick with the outer view.
	 */
	class FlowGesture extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			// Marks the gesture as a drag so the release in onTouchEvent settles on a side.
			// distanceX is the previous minus the current x, so subtracting it moves the thumb
			// with the finger.
			isDrag = true;
			mOffsetX = getFlowXWithLimit(mOffsetX, mOffsetX - distanceX);

			requestLayout();

			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			int x = (int) e.getX(), y = (int) e.getY();

			Rect rect = new Rect();

			// The hit rectangle is in this view's coordinates, matching e.getX and e.getY.
			mFloatingLayer.getHitRect(rect);

			boolean isContain = rect.contains(x, y);

			// A press beside the thumb toggles at once when clicks are enabled.
			if (!isContain && isOpenClick)
				switching();

			return isContain;
		}

		

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// Reached only when DOWN landed on the thumb, since other presses end the gesture
			// early. A tap on the thumb toggles the switch.
			if (isOpenClick)
				switching();

			return super.onSingleTapUp(e);
		}

	}
}
