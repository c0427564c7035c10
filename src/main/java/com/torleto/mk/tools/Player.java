/*
 * Drives one MediaPlayer shown on a SurfaceView. playUrl resets the player and prepares it
 * asynchronously. onPrepared sets isInit, starts playback and starts a once-a-second SeekBar loop
 * on the Handler. stop cancels that loop and resets the player.
 */
package com.torleto.mk.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.torleto.mk.net.NetUtil;

import java.io.IOException;

/**
 * 在 SurfaceView 上播放网络视频, 播放时每秒把进度同步到 SeekBar (按 seekBar.getMax() 换算)
 */
public class Player implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

	public MediaPlayer mediaPlayer;
	/** 已设置视频地址并准备好, 可以直接 play() */
	public boolean isInit;

	private final SurfaceHolder surfaceHolder;
	private final SeekBar skbProgress;
	/**
	 * Bound to the looper of the thread that builds the Player; the progress loop runs there.
	 */
	private final Handler handler = new Handler();

	private final Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			int duration = mediaPlayer.getDuration();
			// Skips while the user holds the thumb, and before the duration is known, which also
			// avoids dividing by zero.
			if (mediaPlayer.isPlaying() && duration > 0 && !skbProgress.isPressed()) {
				// Multiplies before dividing so integer math keeps its precision: max 100 at
				// 30,000 of 120,000 ms gives 100 x 30000 / 120000 = 25.
				skbProgress.setProgress(skbProgress.getMax()
						* mediaPlayer.getCurrentPosition() / duration);
			}
			// Reposts every time, also while paused, so the loop runs until stop or the next
			// onPrepared removes it.
			handler.postDelayed(this, 1000);
		}
	};

	public Player(Context context, SurfaceView surfaceView, SeekBar skbProgress) {
		this.skbProgress = skbProgress;
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
	}

	public void play() {
		mediaPlayer.start();
	}

	/**
	 * 从头播放 url (经 NetUtil.hostUrl 换到所设主机), 准备好后自动开始
	 */
	public void playUrl(String url) throws IOException {
		isInit = false;
		// reset returns the player to the idle state, where setDataSource is allowed.
		mediaPlayer.reset();
		mediaPlayer.setDataSource(NetUtil.hostUrl(url));
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer.prepareAsync();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	/**
	 * 停止并回到未设置地址的状态; 任何时候都可调用, 可重复调用
	 */
	public void stop() {
		handler.removeCallbacks(updateProgress);
		isInit = false;
		mediaPlayer.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		isInit = true;
		mp.start();
		// Removed before posting, so repeated preparations never run two loops at once.
		handler.removeCallbacks(updateProgress);
		handler.post(updateProgress);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A recreated surface must be handed to the player again.
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
