/*
 * Runs as a started service: when its intent carries flag DELETE_PHOTO, it reads the serialized
 * image list and sends one delete request per non-null entry, each on its own AsyncTask, then
 * stops itself. Any other flag, or a null intent, gets only the default start handling.
 */
package com.torleto.mk.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.torleto.mk.bean.DeleteUpLoadImage;
import com.torleto.mk.net.ImageHttpClient;
import com.zennelia.developer.utils.JLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppService extends Service{
	public static final int DELETE_PHOTO = 0;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	public int onStartCommand(Intent intent, int flags, int startId){
		// 服务被系统重启时 intent 可能为空
		int flag=intent!=null?intent.getIntExtra("flag", -1):-1;
		JLog.e("onStartCommand","flag======================"+flag);
		switch (flag) {
		case DELETE_PHOTO:
			// The list extra must be present for this flag; without it list.size() throws.
			ArrayList<DeleteUpLoadImage> list=(ArrayList<DeleteUpLoadImage>) intent.getExtras().getSerializable("list");
			for(int i=0;i<list.size();i++){
				DeleteUpLoadImage upLoadImage=list.get(i);
				if(upLoadImage!=null)
				delete_image(upLoadImage.filename, upLoadImage.lx);
			}
			// Stops as soon as the tasks are queued; the requests keep running in the background.
			stopSelf();
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}
	/**
	 * Posts filename and lx, as a decimal string, to a fixed endpoint; any error is printed and
	 * otherwise ignored.
	 */
	public void delete_image(final String filename,final int lx){
		new AsyncTask<Void,Void,Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				JLog.e("delete_image","delete_image");
				try {
					Map<String,String>map=new HashMap<String,String>();
					map.put("filename", filename);
					map.put("lx", lx+"");
					ImageHttpClient.postRequest("http://203.0.113.39:8072/Service1.asmx/delete_image",map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
