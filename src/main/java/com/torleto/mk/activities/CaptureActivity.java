/*
 * Runs a camera preview on a SurfaceView and tries to decode a QR code from each preview frame
 * with zxing's QRCodeReader. The camera opens when the surface is created and is released when the
 * surface is destroyed or as soon as a frame decodes, which stops further frames. onPreviewFrame
 * relies on previewSize, which surfaceCreated reads before it registers the preview callback.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.torleto.mk.R;
import com.gc.materialdesign.views.ButtonIcon;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code from the camera's preview frames. A web address opens in CompactActivity,
 * any other text is shown on the screen.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	private TextView txt_result;
	private SurfaceView surfaceView;
	private Camera camera;
	private Camera.Size previewSize;
	/**
	 * A single reader, reused for every frame.
	 */
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_result = (TextView) findViewById(R.id.txt_result);
		surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		btn_back.setOnClickListener(this);
		txt_title.setText("扫码");
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Rotates only the on-screen preview for portrait; the frames passed to onPreviewFrame are
		// not rotated.
		camera.setDisplayOrientation(90);
		// Read once here and used as the width and height of every frame in onPreviewFrame.
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	/**
	 * Frames are NV21; their first width*height bytes are the luminance that zxing reads.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The crop starts at 0,0 and spans the full preview size, so the whole frame is scanned.
		// false means the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				previewSize.width, previewSize.height, 0, 0, previewSize.width,
				previewSize.height, false);
		Result result;
		try {
			// ReaderException covers frames with no code or an unreadable one; the preview keeps
			// running and the next frame is tried.
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
			return;
		}
		// Released before acting on the text so no more frames arrive.
		releaseCamera();
		String text = result.getText();
		if (URLUtil.isNetworkUrl(text)) {
			Intent intent = new Intent(context, CompactActivity.class);
			intent.putExtra("url", text);
			startActivity(intent);
			finish();
		} else {
			txt_result.setText(text);
			txt_result.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the callback before stopping so no frame reaches onPreviewFrame after release.
	 * Setting camera to null makes a second call do nothing, for example surfaceDestroyed after a
	 * decode.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
