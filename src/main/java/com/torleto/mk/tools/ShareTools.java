/*
 * Sends an image or text to one of six target apps by building an explicit ACTION_SEND intent
 * aimed at a fixed package and activity. init fills shareList from the parallel pkgs and cls
 * arrays, so it must run before any share call. The type constants are indexes into that list.
 */
package com.torleto.mk.tools;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

public class ShareTools {
	public final static int MESSAGE =0;
	public final static int EMAIL =1;
	public final static int WEIXIN =2;
	public final static int WEIXIN_FRIENDSTER =3;
	public final static int QQ =4;
	public final static int QZONE =5;
	/**
	 * Null until init runs; until then getShareComponentName throws NullPointerException.
	 */
	public static ArrayList<ComponentName> shareList;
	/**
	 * pkgs[i] and cls[i] pair up by index in the order of the constants above; WEIXIN and
	 * WEIXIN_FRIENDSTER share a package and differ only in activity.
	 */
	public static String[] pkgs={"com.android.mms","com.android.email","com.tencent.mm","com.tencent.mm","com.tencent.mobileqq","com.qzone"};
	public static String[] cls={"com.android.mms.ui.ComposeMessageRouterActivity","com.android.email.activity.MessageCompose","com.tencent.mm.ui.tools.ShareImgUI","com.tencent.mm.ui.tools.ShareToTimeLineUI","com.tencent.mobileqq.activity.JumpActivity",
			             "com.qzonex.module.operation.ui.QZonePublishMoodActivity"};
	public static void init(){
		shareList=new ArrayList<ComponentName>();
		for ( int i=0; i < 6; i++){
			ComponentName componentName=new ComponentName(pkgs[i],cls[i]);
			shareList.add( componentName);
		}
	}
	public static ComponentName getShareComponentName( int type){
		// A type outside 0 to 5 throws IndexOutOfBoundsException.
		return shareList.get(type);
	}

	public static void ShareImage( Context context, int type, Uri uri){
		Intent intent =new Intent( Intent.ACTION_SEND);
		intent.setComponent(getShareComponentName(type));
		intent.setType( "image/*");
		intent.putExtra( Intent. EXTRA_STREAM, uri);
		// NEW_TASK lets the call work from a context that is not an Activity.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent );
		} catch(ActivityNotFoundException e){
			// Shown when no installed app provides the explicit component, so nothing can receive
			// the share.
			Toast.makeText(context, "亲,您没有安装这个软件,不能分享哦",Toast.LENGTH_SHORT).show();
		}

	}
	public static void shareText( Context context, int type, String text){
		Intent intent =new Intent();
		intent.setComponent(getShareComponentName(type));
		intent.setAction("android.intent.action.SEND");
		intent.setType( "text/*");
		intent.putExtra(Intent. EXTRA_TEXT, text) ;
		try{
			context.startActivity(intent);
		}catch(ActivityNotFoundException e){
			Toast.makeText(context, "亲,您没有安装这个软件,不能分享哦",Toast.LENGTH_SHORT).show();
		}

	}
}
