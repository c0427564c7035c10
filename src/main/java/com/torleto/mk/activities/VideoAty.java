/*
 * Plays a video from a URL passed in the launching intent, in landscape, with play, pause and stop
 * buttons and a seek bar that all drive one shared Player. onCreate finds the views and builds the
 * Player over the surface view and seek bar before it reads the url extra, so both listeners share
 * that player and the url field. Button taps and seek-bar releases go through the player, and any
 * exception there stops it. onDestroy also stops it when the activity ends.
 */
package com.torleto.mk.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.torleto.mk.R;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.Player;
import com.zennelia.developer.utils.ToastCustom;

public class VideoAty extends BaseActivity {

	private SurfaceView surfaceView;
	private Button btnPlayUrl, btnPause, btnStop;
	private SeekBar skbProgress;

	private Player player;
	
	String url = "http://203.0.113.10:1234/video/xiaoshuiguo.mp4";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置横屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_video);

		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView1);
		// Puts the surface view's window above this activity's window, so the video surface draws
		// over the other views where they overlap.
		surfaceView.setZOrderOnTop(true);
		
		btnPlayUrl = (Button) this.findViewById(R.id.btnPlayUrl);
		btnPlayUrl.setOnClickListener(new VideoAty.ClickEvent());
		btnPause = (Button) this.findViewById(R.id.btnPause);
		btnPause.setOnClickListener(new VideoAty.ClickEvent());
		btnStop = (Button) this.findViewById(R.id.btnStop);
		btnStop.setOnClickListener(new VideoAty.ClickEvent());
		
		skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(new VideoAty.SeekBarChangeEvent());

		// The seek bar is handed to the Player here as well as to the listener above, so both work
		// with the same bar.
		player = new Player(this, surfaceView, skbProgress);
		
		//接收传来的视频URL地址
		Intent intent = this.getIntent();
		// The intent's url extra replaces the field's initial value; without the extra, url
		// becomes null, which the emptiness check below catches.
		url = intent.getStringExtra("url");
		JLog.e("url", url + "=============");
		// An empty url only raises a toast. The activity stays open, and the play button checks
		// the url again before playing.
		if(TextUtils.isEmpty(url)) {
			ToastCustom.showToast(this, "视屏地址不正确!");
		}
	}

	@Override
	protected void onDestroy() {
		JLog.e("video", "onDestroy===============");
		// The player is stopped before super.onDestroy so playback ends together with the
		// activity.
		player.stop();
		super.onDestroy();
	}

	/**
	 * Each button gets its own instance; onClick tells the buttons apart by comparing the clicked
	 * view with the fields.
	 */
	class ClickEvent implements View.OnClickListener {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			try {
				if (v == btnPause) {
					player.pause();
				} else if (v == btnPlayUrl) {
					if(TextUtils.isEmpty(url)) {
						ToastCustom.showToast(VideoAty.this, "视屏地址不正确!");
					} else {
						player.playUrl(url);
					}
				} else if (v == btnStop) {
					player.stop();
				}
			} catch (Exception e) {
				player.stop();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the target position from the latest progress change and seeks there when the user lets
	 * go of the bar.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Scales bar progress to a position in the media: with max 100, progress 25 and a
			// duration of 200000, this gives 25*200000/100 = 50000. Multiplying before dividing
			// keeps integer division from rounding the ratio down to 0.
			this.progress=progress*player.mediaPlayer.getDuration()/seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try{
				// Seeks first, then resumes if playback isn't running. isInit chooses between
				// play() on the prepared player and a fresh playUrl(url).
				player.mediaPlayer.seekTo(progress);
				if(!player.mediaPlayer.isPlaying()){
					if(player.isInit){
						player.play();
					}else{
						player.playUrl(url);
					}
				}
			}catch(Exception e){
				player.stop();
				e.printStackTrace();
			}
		}
	}
}
