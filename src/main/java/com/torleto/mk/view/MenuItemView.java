/*
 * Builds a menu entry by inflating an image-and-text layout into itself and applying its MenuItem
 * attributes to those two children. Selection serves as touch feedback: pressing selects the entry
 * and both children together. On release, the click listener's boolean result decides whether the
 * entry stays selected.
 */
package com.torleto.mk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleto.mk.R;

@SuppressLint("ServiceCast") public class MenuItemView extends LinearLayout {

	public interface OnMenuItemViewClickListener {

		public boolean OnMenuItemViewClick(View menuItemlayout);
	}

	private ImageView imageView;
	private TextView textView;
	private View view;
	public OnMenuItemViewClickListener onMenuItemViewClickListener;

	public OnMenuItemViewClickListener getOnMenuItemViewClickListener() {
		return onMenuItemViewClickListener;
	}

	public void setOnMenuItemViewClickListener(
			OnMenuItemViewClickListener onMenuItemViewClickListener) {
		this.onMenuItemViewClickListener = onMenuItemViewClickListener;
	}

	public MenuItemView(Context context) {
		super(context);
		init(context, null);
	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressLint("NewApi") public MenuItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Called by every constructor. The two children are looked up before the attributes are read,
	 * since each attribute case writes into them.
	 */
	private void init(Context context, AttributeSet attrs) {
		// 把xml布局和类进行绑定
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the layout's views become children of this LinearLayout and the
		// returned view is this entry itself, so the lookups below search it.
		view = layoutInflater.inflate(R.layout.view_menu_item, MenuItemView.this, true);
		imageView = (ImageView) view.findViewById(R.id.menu_item_image);
		textView = (TextView) view.findViewById(R.id.menu_item_text);
		// 利用TypedArray获得暴露的属性
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MenuItem);
		int count = array.getIndexCount();
		// imageId gates the height and width cases below. They apply only if imageId is already
		// nonzero when they come up, so their effect depends on the order in which getIndex
		// returns the attributes.
		int imageId = 0;
		for (int i = 0; i < count; i++) {
			int attr = array.getIndex(i);

			switch (attr) {
			case R.styleable.MenuItem_menuText:
				CharSequence text = array.getText(attr);
				textView.setText(text);
				break;

			case R.styleable.MenuItem_menuTextColor:
				imageId = array.getColor(attr, 0);
				ColorStateList stateList = array.getColorStateList(attr);
				textView.setTextColor(stateList);
				break;
			case R.styleable.MenuItem_menuTextSize:
				float textsize = array.getDimension(attr, 0);
				// getDimension already converts to pixels, so the size is set in pixels. A value
				// of 0, which is also the default, keeps the layout's own text size.
				if (textsize != 0)
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
				break;
			case R.styleable.MenuItem_menuImage:
				imageId = array.getResourceId(attr, 0);
				if (imageId != 0)
					imageView.setImageResource(imageId);
				break;
			case R.styleable.MenuItem_menuImageHeight: {
				float heightPx = array.getDimension(attr, 0);
				if (imageId != 0) {
					ViewGroup.LayoutParams para = imageView.getLayoutParams();
					para.height = (int)heightPx;
					imageView.setLayoutParams(para);
				}
				break;
			}
			case R.styleable.MenuItem_menuImageWidth: {
				float widthPx = array.getDimension(attr, 0);
				if (imageId != 0) {
					ViewGroup.LayoutParams para = imageView.getLayoutParams();
					para.width =  (int) widthPx;
					imageView.setLayoutParams(para);
				}
				break;
			}
			}
		}
		// Returns the TypedArray for reuse, so it must not be read after this point.
		array.recycle();
	}

	/**
	 * Always returns true, so that after DOWN the entry also receives MOVE and UP. DOWN selects
	 * the entry and MOVE changes nothing. UP keeps the selection only when a listener is set and
	 * returns true. Any other action, such as CANCEL, clears it.
	 */
	@Override public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		String TAG="touch";
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "dispatchTouchEvent action:ACTION_DOWN");
			setSelected(true);
			break;
		case MotionEvent.ACTION_MOVE:
			break;

		case MotionEvent.ACTION_UP:
			Log.d(TAG, "dispatchTouchEvent action:ACTION_UP");
			if (onMenuItemViewClickListener==null||onMenuItemViewClickListener.OnMenuItemViewClick(this)==false) {
				setSelected(false);
			}
			break;
		default:
			setSelected(false);
			break;
		}
		return true;
	}

	/**
	 * Pushes the state down to the image and the text, so their selected-state drawables and
	 * colors switch together with the entry.
	 */
	@Override public void setSelected(boolean selected) {
		super.setSelected(selected);
		imageView.setSelected(selected);
		textView.setSelected(selected);
	}

}
