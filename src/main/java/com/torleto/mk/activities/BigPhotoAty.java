/*
 * Displays one image, loaded by Universal Image Loader from the "url" extra, on a full-screen
 * view.
 */
package com.torleto.mk.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torleto.mk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the image of the "url" extra full screen; a tap closes it.
 */
public class BigPhotoAty extends BaseActivity {
	private ImageView img_big_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_photo);
		img_big_photo = (ImageView) findViewById(R.id.img_big_photo);
		img_big_photo.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), img_big_photo);
	}

	/**
	 * Overrides BaseActivity.onClick without calling super: any click, and only the image has a
	 * listener, closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
