/*
 * Keeps one shared loading dialog in a static field and adds helpers that build small dialogs or
 * open the photo and video screens. The loading dialog can be shown on the calling thread, through
 * handler, or from a worker thread running its own Looper. Each of these paths checks the same
 * field first. dismissLoadDialog clears the field, so the next show builds a new dialog.
 */
package com.torleto.mk.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torleto.mk.R;
import com.torleto.mk.activities.BigPhotoAty;
import com.torleto.mk.activities.VideoAty;
import com.zennelia.developer.utils.JLog;

/** 弹出提示框公共类 */

public class DialogTools 
{
	/**
	 * The one loading dialog that all show and dismiss calls share; it is null until first shown
	 * and again after dismissLoadDialog.
	 */
	private static SweetAlertDialog alertDialog;
	
	/** what 为 0 时显示加载框，其他值时隐藏加载框 */
	public static Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 0:
				showLoadDialog((Context)msg.obj);
				break;
			default:
				dismissLoadDialog();
				break;
			}
		}
	};
	
	public static void sendMsg(int what, Context context)
	{
		Message msg = new Message();
		msg.what = what;
		msg.obj = context;
		handler.sendMessage(msg);
	}
	
	/**
	 * Only items[0] and items[1] are used, so items needs at least two entries; both rows share
	 * one listener, which must tell them apart by view id.
	 */
	public static Dialog itemsDialog(Context context, String title, String[] items, View.OnClickListener listener)
	{
		View view = View.inflate(context, R.layout.dlg_items_select, null);
		TextView txt_title=(TextView)view.findViewById(R.id.txt_title);
		TextView txt_item1=(TextView)view.findViewById(R.id.txt_item1);
		TextView txt_item2=(TextView)view.findViewById(R.id.txt_item2);
		
		txt_item1.setOnClickListener(listener);
		txt_item2.setOnClickListener(listener);
		
		txt_title.setText(title);
		txt_item1.setText(items[0]);
		txt_item2.setText(items[1]);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		return builder.create();
	}
	
	/**
	 * The two-argument Builder constructor used to apply dialogStyle needs API 11, hence the
	 * suppression.
	 */
	@SuppressLint("NewApi")
	public static Dialog photoDialog(Context context, Bitmap bitmap)
	{
		View view = View.inflate(context, R.layout.dlg_photo, null);
		ImageView photoView=(ImageView)view.findViewById(R.id.dlg_photo_image);
		
		photoView.setImageBitmap(bitmap);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
		builder.setView(view);
		return builder.create();
	}
	
	public static void showBigPhoto(Context context,String url)
	{
		Intent intent=new Intent(context, BigPhotoAty.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	public static void showVideo(Context context,String url)
	{
		Intent intent=new Intent(context, VideoAty.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	/** 显示加载框 */
	public static void showLoadDialog(Context context)
	{
		JLog.e("showLoadDialog", "showLoadDialog............"+alertDialog);
		// A visible dialog is left alone, so repeated calls still show one dialog; a dialog that
		// exists but was cancelled with back is replaced by a new one.
		if (alertDialog == null || !alertDialog.isShowing())
		{
			alertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			alertDialog.setTitleText("Loading");
			alertDialog.setCancelable(true);
			alertDialog.show();
			JLog.e("showLoadDialog", alertDialog.isShowing()+"showLoadDialog================"+alertDialog);
		}
	}
	
	/** 在新线程中显示加载框 */
	public static void showLoadDialog(final Context context, final boolean isCancle)
	{
		// This unlocked check avoids starting a thread when a dialog is already showing; it is
		// repeated under the class lock because two callers can both pass it.
		if (alertDialog == null || !alertDialog.isShowing())
		{
			JLog.e("showLoadDialog", "showLoadDialog............"+"isCancle");
			synchronized (context) 
			{
				new Thread()
				{
					@Override
					public void run() 
					{
						// The worker thread needs its own Looper to build and show the dialog.
						// loop() blocks until the dialog is dismissed, then the thread ends.
						Looper.prepare();
						synchronized (DialogTools.class)
						{
							// 先启动的线程已显示加载框
							if (alertDialog != null && alertDialog.isShowing())
								return;
							alertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
							alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
							alertDialog.setTitleText("Loading");
							alertDialog.setCancelable(isCancle);
							// The dismiss callback runs on this worker's Looper, so quitting
							// myLooper() there ends loop() and lets the thread finish instead of
							// staying blocked.
							alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
							{
								@Override
								public void onDismiss(DialogInterface dialog)
								{
									Looper.myLooper().quit();
								}
							});
							alertDialog.show();
						}
						JLog.e("showLoadDialog", "showLoadDialog================"+"isCancle");
						Looper.loop();
					}
				}.start();
			}
		}
	}
	
	/** 判断是否已经显示 */
	public static boolean isShow()
	{
		return alertDialog == null ? false : alertDialog.isShowing();
	}
	
	/** 隐藏加载框 */
	public static void dismissLoadDialog()
	{
		JLog.e("dismissLoadDialog", "dismissLoadDialog......................"+alertDialog);
		// Clearing the field makes a second call a no-op and makes the next show build a fresh
		// dialog.
		if (alertDialog != null)
		{
			alertDialog.dismiss();
			JLog.e("dismissLoadDialog", "dismissLoadDialog====================="+alertDialog);
			alertDialog = null;
		}
	}
}
