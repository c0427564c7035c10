/*
 * Builds a framed picture: combinateFrame sizes the canvas from physical widths, scales the photo
 * and each border texture to pixels, and stacks the layers from the inside out, and cavasShadow
 * then lays the result over a scaled shadow image. Border sides come from one texture strip:
 * tileToHeight repeats it to length, dividePart erases the mitred corner triangles, and
 * rotateBitmap turns copies for the other three sides. The createRepeater variants tile a texture
 * to fill an area.
 */
package com.torleto.mk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import com.torleto.mk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * maxW and maxH are static: combinateFrame sets both for each frame, and cavasShadow reads them.
 */
public class CanvasTools {
	/**
	 * Canvas size in pixels; reset to 1024 at the start of each combinateFrame and then shrunk on
	 * the shorter side.
	 */
	private static int maxW=1024;
	private static int maxH=1024;
	/**
	 * Gates the size printouts in combinateFrame.
	 */
	private static boolean debug=false;
	/**
	 * 将图片与外框、内衬、卡纸等组合成带阴影的成品图
	 */
	@SuppressLint("NewApi")
	public static Bitmap combinateFrame(Context context, Uri uri,String wbmStr,String nbmStr,
			float actualW,float actualH,float wbW, float margin, int nkQty,String fbmStr, float fbW,String nxStr, float nxW,boolean isShenjing,boolean isLiti) {
		// Asks the VM to collect before several large bitmaps are loaded.
		System.gc();
		Bitmap bm = BitmapUtils.decodeSampledBitmapFromUri(context, uri, 1000, 1000);
		 Bitmap wbm=ImageLoader.getInstance().loadImageSync(wbmStr); 
		 Bitmap nbm=ImageLoader.getInstance().loadImageSync(nbmStr);
		 Bitmap fbm=ImageLoader.getInstance().loadImageSync(fbmStr);
		Bitmap nx = ImageLoader.getInstance().loadImageSync(nxStr);
		// A missing texture or a zero width drops that layer; both are zeroed so the totals and
		// the later null checks agree.
		if(wbm==null||wbW==0){
			wbW=0;
			wbm=null;
		}
		if(fbm==null||fbW==0){
			fbW=0;
			fbm=null;
		}
		if(nx==null||nxW==0){
			nxW=0;
			nx=null;
		}
		// Worked example: actualW=40, actualH=30, wbW=2, margin=3, other widths 0 gives totalW=50
		// and totalH=40.
		float totalW=2*wbW+actualW+2*margin+2*fbW+2*nxW;
		float totalH=2*wbW+actualH+2*margin+2*fbW+2*nxW;

		int bigW=bm.getWidth();
		int bigH=bm.getHeight();
		maxW=1024;
		maxH=1024;
		// The longer side stays 1024 and the other keeps the aspect ratio: in the example
		// maxH=1024*40/50=819.
		if(totalW>totalH){
			maxH=(int) (maxW*totalH/totalW);
		}else{
			maxW=(int) (maxH*totalW/totalH);
		}
		Matrix matrix=new Matrix();
		// Scales the photo to its share of the canvas: in the example, 1024*40/50 gives about 819
		// px wide, so a 1000 px photo is scaled by 0.819.
		matrix.postScale(maxW*actualW/totalW/bigW,maxH*actualH/totalH/bigH);
		bm=Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		bigW=bm.getWidth();
		bigH=bm.getHeight();
		if(debug){
		System.out.println("图片实际宽度actualW:"+actualW);
		System.out.println("图片实际高度actualH:"+actualH);
		System.out.println("原边框宽:"+wbm.getWidth());
		System.out.println("原边框高:"+wbm.getHeight());
		System.out.println("边框实际宽度wbW:"+wbW);
		System.out.println("边框与图片间距:"+margin);
		System.out.println("总厘米宽："+totalW);
		System.out.println("总厘米高："+totalH);
		System.out.println("图片宽："+bigW);
		System.out.println("图片高："+bigH);
		System.out.println("图片最终宽："+maxW);
		System.out.println("图片最终高："+maxH);
		}
		int size=0;
		if(wbm!=null){
			matrix.reset();
			// Uniform scale, using maxW on both axes, so the strip's width becomes
			// maxW*wbW/totalW, about 41 px in the example; size then holds that pixel width.
			matrix.postScale(maxW*wbW/totalW/wbm.getWidth(),maxW*wbW/totalW/wbm.getWidth());
			wbm=Bitmap.createBitmap(wbm, 0, 0, wbm.getWidth(),wbm.getHeight(), matrix, true);
			size=wbm.getWidth();
		}
		int fkSize=0;
		if(fbm!=null){
			matrix.reset();
			matrix.postScale(maxW*fbW/totalW/fbm.getWidth(),maxW*fbW/totalW/fbm.getWidth());
			fbm=Bitmap.createBitmap(fbm, 0, 0, fbm.getWidth(),fbm.getHeight(), matrix, true);
			fkSize=fbm.getWidth();
		}
		int nxSize=0;
		if(nx!=null){
			matrix.reset();
			matrix.postScale(maxW*nxW/totalW/nx.getWidth(),maxW*nxW/totalW/nx.getWidth());
			nx=Bitmap.createBitmap(nx, 0, 0, nx.getWidth(),nx.getHeight(), matrix, true);
			nxSize=nx.getWidth();
		}
		int shadow=0;
		
		// Margin converted to pixels: 1024*3/50 is 61.44 in the example.
		float offset=(margin/totalW)*maxW;
		if(debug){
		System.out.println("新边框宽："+wbm.getWidth());
		System.out.println("新边框高："+wbm.getHeight());
		System.out.println("边框宽度size："+size);
		System.out.println("边距margin："+offset);
		}
		Bitmap newBitmap=Bitmap.createBitmap(maxW, maxH, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(newBitmap);
		// startW and startH are where the right and bottom strips of the inner layers begin;
		// shadow is 0, so it has no effect on them.
		int startW=maxW-size-shadow-fkSize;
		int startH=maxH-size-shadow-fkSize;
		Paint p = new Paint();
		p.setColor(Color.TRANSPARENT);
		// 画笔颜色为透明
		canvas.drawRect(new Rect(0, 0, maxW, maxH), p); 
		// 作为背景 内容相当于填充
		
		if (nbm == null) {
			// With no lining texture, the area inside the frame and the fk strips is filled white.
			Rect rect = new Rect(size + fkSize, size + fkSize, startW, startH);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(rect, paint);

		} else {
			matrix.reset();
			matrix.postScale(totalW/maxW,totalH/maxH);
			nbm=Bitmap.createBitmap(nbm, 0, 0, nbm.getWidth(),nbm.getHeight(), matrix, true);
			// The lining fills the inside of the frame and the fk strips, so its size is the
			// canvas minus both of them on each side.
			nbm=createRepeater(maxW-size*2-shadow-fkSize*2,maxH-size*2-shadow-fkSize*2, nbm);
			canvas.drawBitmap(nbm, size + fkSize, size+fkSize,null);
		}
		if (nbm != null) {
			nbm.recycle();
		}
		// 放置图片 内容
		canvas.drawBitmap(bm, size + offset+fkSize+nxSize, size + offset+fkSize+nxSize,null);
		bm.recycle();
		if(nx!=null){
			// Each nx strip spans the inside of the margin; the left strip turned 180 degrees
			// gives the right, and a 90 degree turn gives the top, which turned 180 again gives
			// the bottom.
			Bitmap leftBm = dividePart(tileToHeight(nx, maxH-shadow-2*size-2*fkSize-2*offset));
			Bitmap rightBm = rotateBitmap(leftBm, 180);
			Bitmap topBm = dividePart(tileToHeight(nx,
					maxW-shadow-2*size-2*fkSize-2*offset));
			topBm = rotateBitmap(topBm, 90);
			Bitmap bottomBm = rotateBitmap(topBm, 180);
			canvas.drawBitmap(leftBm, size + fkSize + offset, size + fkSize
					+ offset, null);
			canvas.drawBitmap(topBm, size + fkSize + offset, size + fkSize
					+ offset, null);
			canvas.drawBitmap(rightBm, startW - offset- nxSize, size + fkSize
					+ offset, null);
			canvas.drawBitmap(bottomBm, size + fkSize + offset, startH - offset- nxSize, null);
			nx.recycle();
			leftBm.recycle();
			rightBm.recycle();
			topBm.recycle();
			bottomBm.recycle();
		}else{
			//画卡纸 
			if(offset!=0&&wbm!=null&&!isLiti){
						
					// Each mat strip is scaled to 1/80 of the photo width, about 10 px for an 819
					// px photo.
					int kazhiBL=80;
				Bitmap kazhi_right = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(),
						R.drawable.kazhi1_right, maxW, maxH);
				matrix.reset();
				matrix.postScale((1.0f*bigW/kazhiBL)/kazhi_right.getWidth(), (1.0f*bigW/kazhiBL)/kazhi_right.getWidth());
				kazhi_right = Bitmap.createBitmap(kazhi_right, 0, 0,
						kazhi_right.getWidth(), kazhi_right.getHeight(),
						matrix, true);
		
				Bitmap kazhi_left = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(),
						R.drawable.kazhi1_left, maxW, maxH);
				matrix.reset();
				matrix.postScale((1.0f*bigW/kazhiBL)/kazhi_left.getWidth(), (1.0f*bigW/kazhiBL)/kazhi_left.getWidth());
				kazhi_left = Bitmap.createBitmap(kazhi_left, 0, 0,
						kazhi_left.getWidth(), kazhi_left.getHeight(),
						matrix, true);
				int kazhiW=kazhi_left.getWidth();
				// Draws nkQty mat rings, each moved inward by kazhiW and shortened by 2*kazhiW. The
				// length must stay positive, or createBitmap throws.
				for(int i=0;i<nkQty;i++){
					Bitmap left =dividePart(tileToHeight(kazhi_left,bigH-i*kazhiW*2));
					Bitmap top =dividePart(tileToHeight(kazhi_left,bigW-i*kazhiW*2));
					top=rotateBitmap(top,90);
					Bitmap right =dividePart(tileToHeight(kazhi_right,bigH-i*kazhiW*2));
					right=rotateBitmap(right,180);
					Bitmap bottom =dividePart( tileToHeight(kazhi_right,bigW-i*kazhiW*2));
					bottom=rotateBitmap(bottom,270);
					canvas.drawBitmap(left,size+fkSize+offset+i*kazhiW, size+offset+fkSize+i*kazhiW, null);
					canvas.drawBitmap(top,size+fkSize+offset+i*kazhiW, size+offset+fkSize+i*kazhiW, null);
					// Right and bottom strips are placed back from startW/startH so that ring i
					// sits just inside ring i-1.
					canvas.drawBitmap(right,startW-offset-(i+1)*kazhiW, size+offset+fkSize+i*kazhiW, null);
					canvas.drawBitmap(bottom,size+fkSize+offset+i*kazhiW, startH-offset-(i+1)*kazhiW, null);
					left.recycle();
					top.recycle();
					right.recycle();
					bottom.recycle();
				}
		
				kazhi_left.recycle();
				kazhi_right.recycle();
			}
		}
		if(isLiti){
			//加立体边框
			Bitmap liti = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(),
					R.drawable.litibg, maxW, maxH);
			matrix.reset();
			// Integer division: the extra is 1/25 of the width and 1/20 of the height, so an 819
			// px photo with no nx gets 819+32=851.
			matrix.postScale((1.0f*(nxSize*2+bigW)+(nxSize*2+bigW)/25)/liti.getWidth(), (1.0f*(nxSize*2+bigH)+(nxSize*2+bigH)/20)/liti.getHeight());
			liti = Bitmap.createBitmap(liti, 0, 0, liti.getWidth(), liti.getHeight(), matrix, true);
			canvas.drawBitmap(liti,size+fkSize+offset,size+offset+fkSize,null);
			liti.recycle();
		}
		if(isShenjing){
			//加阴影--深景
			Bitmap shenjing = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(),
					R.drawable.shenjing, maxW, maxH);
			matrix.reset();
			// Covers the photo plus the margin on both sides and is drawn at the inner corner of
			// the fk strips, so it shades the margin as well.
			matrix.postScale((1.0f*(nxSize*2+bigW)+2*offset)/shenjing.getWidth(), (1.0f*(nxSize*2+bigH)+2*offset)/shenjing.getHeight());
			shenjing = Bitmap.createBitmap(shenjing, 0, 0, shenjing.getWidth(), shenjing.getHeight(), matrix, true);
			canvas.drawBitmap(shenjing,size+fkSize,size+fkSize,null);
			shenjing.recycle();
		}
		// These strips sit inside the outer frame, spanning the canvas minus both frame widths,
		// and are drawn after the inner layers so they cover the edges of those layers.
		if (fbm != null) {
			Bitmap leftBm = dividePart(tileToHeight(fbm, maxH
					- shadow - 2 * size));
			Bitmap rightBm = rotateBitmap(leftBm, 180);
			Bitmap topBm = dividePart(tileToHeight(fbm, maxW
					- shadow - 2 * size));
			topBm = rotateBitmap(topBm, 90);
			Bitmap bottomBm = rotateBitmap(topBm, 180);
			canvas.drawBitmap(leftBm, size, size, null);
			canvas.drawBitmap(rightBm, startW, size, null);
			canvas.drawBitmap(topBm, size, size, null);
			canvas.drawBitmap(bottomBm, size, startH, null);
			fbm.recycle();
			leftBm.recycle();
			rightBm.recycle();
			topBm.recycle();
			bottomBm.recycle();
		}
		// 画外边框
		if (wbm != null) {
			Bitmap leftBm = dividePart(tileToHeight(wbm, maxH - shadow));
			Bitmap rightBm = rotateBitmap(leftBm, 180);
			Bitmap topBm = dividePart(tileToHeight(wbm, maxW - shadow));
			topBm = rotateBitmap(topBm, 90);
			Bitmap bottomBm = rotateBitmap(topBm, 180);
			canvas.drawBitmap(leftBm, 0, 0, null);
			canvas.drawBitmap(rightBm, startW + fkSize, 0, null);
			canvas.drawBitmap(topBm, 0, 0, null);
			canvas.drawBitmap(bottomBm, 0, startH + fkSize, null);
			wbm.recycle();
			leftBm.recycle();
			rightBm.recycle();
			topBm.recycle();
			bottomBm.recycle();
		}

		// Nothing is drawn between save and restore, so the canvas state is left as it was.
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		// shadow is 0, so cavasShadow adds no inset.
		return cavasShadow(context,newBitmap, shadow);
		
	}

	/**
	 * Scales the shadow resource to the bitmap size plus 1/45 of it (1024 becomes about 1046.8),
	 * draws the bitmap at its top-left, recycles the input and returns the larger shadow bitmap.
	 */
	public static Bitmap cavasShadow(Context context,Bitmap bitmap, float size) {
		
		Bitmap Shadow =  BitmapUtils.decodeSampledBitmapFromResource(context.getResources(),
				R.drawable.yinying, maxW, maxH);
		Matrix matrix=new Matrix();
		matrix.postScale((1.0f*(bitmap.getWidth()-size+(bitmap.getWidth()-size)/45))/Shadow.getWidth(), (1.0f*(bitmap.getHeight()-size+(bitmap.getHeight()-size)/45))/Shadow.getHeight());
		Shadow=Bitmap.createBitmap(Shadow, 0, 0, Shadow.getWidth(), Shadow.getHeight(),matrix, true);
		Canvas canvas=new Canvas(Shadow);
		canvas.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return Shadow;
	}

	/**
	 * Erases corner triangles in place with DST_OUT, so bmp must be mutable. The left edge keeps
	 * its full length while the right edge is shortened by width at each end, giving a 45 degree
	 * mitre; height should be at least twice the width.
	 */
	public static Bitmap dividePart(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		paint.setStyle(Paint.Style.FILL);
		/*
		 * 切去两端斜角
		 */
		Path path = new Path();
		path.moveTo(width, 0f);
		path.lineTo(0f, 0f);
		path.lineTo(width, width);
		path.close();
		canvas.drawPath(path, paint);

		path.reset();
		path.moveTo(0f, height);
		path.lineTo(width, height);
		path.lineTo(width, height - width);
		path.close();
		canvas.drawPath(path, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bmp;
	}

	/**
	 * Same top cut as dividePart, but the bottom triangle is taken from the left corner, so the
	 * two ends slope in opposite directions.
	 */
	public static Bitmap divideLiTiRight(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		paint.setStyle(Paint.Style.FILL);
		/*
		 * 切去两端斜角
		 */
		Path path = new Path();
		path.moveTo(width, 0f);
		path.lineTo(0f, 0f);
		path.lineTo(width, width);
		path.close();
		canvas.drawPath(path, paint);

		path.reset();
		path.moveTo(width, height);
		path.lineTo(0, height-width);
		path.lineTo(0, height);
		path.close();
		canvas.drawPath(path, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bmp;
	}

	/**
	 * Cuts along the height instead of the width: erases a height-sized triangle at the lower-left
	 * and the upper-right corners.
	 */
	public static Bitmap divideLiTiBottom(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		paint.setStyle(Paint.Style.FILL);
		/*
		 * 切去两端斜角
		 */
		Path path = new Path();
		path.moveTo(0, 0f);
		path.lineTo(0, height);
		path.lineTo(height, height);
		path.close();
		canvas.drawPath(path, paint);

		path.reset();
		path.moveTo(width, 0f);
		path.lineTo(width-height, 0);
		path.lineTo(width, height);
		path.close();
		canvas.drawPath(path, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bmp;
	}

	/**
	 * Filtered rotation about the origin; createBitmap returns the bounding box, so 90 or 270
	 * degrees swaps width and height.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix m = new Matrix();
		m.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
	}

	/**
	 * Like the overload above, but first crops to width by height from the top-left.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, float degrees,
			int width, int height) {
		Matrix m = new Matrix();
		m.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
	}

	/**
	 * Returns a new mutable bitmap of the source's width and the given height, truncated to an
	 * int, which must be at least 1. It holds ceil(height/srcH) stacked copies: height 300 with a
	 * 128 px source draws at 0, 128 and 256, and the last copy is clipped.
	 */
	private static Bitmap tileToHeight(Bitmap bitmap, float height) {
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), (int)height,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(newBitmap);
		int s =(int) Math.ceil(1.0f*height/bitmap.getHeight());
		int bigH =  bitmap.getHeight();
		for (int i = 0; i < s; i++) {
			canvas.drawBitmap(bitmap, 0, bigH * i, null);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newBitmap;
	}
	
	public static Bitmap createRepeater(int width, Bitmap src) {  
        // Integer ceiling: width 300 with a 128 px source gives (128+299)/128 = 3 copies.
        int count = (src.getWidth() + width - 1) / src.getWidth();  
  
        Bitmap bitmap = Bitmap.createBitmap(width, src.getHeight(),Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(bitmap);  
  
        for (int idx = 0; idx < count; ++idx) {  
            canvas.drawBitmap(src, idx * src.getWidth(), 0, null);  
        }  
  
        return bitmap;  
    }  
	private static Bitmap createRepeater(int width,int height, Bitmap src) { 
		 Bitmap bitmap;
		 int count = (src.getWidth() + width - 1) / src.getWidth();  
         Bitmap wbitmap = Bitmap.createBitmap(width, src.getHeight(),Bitmap.Config.ARGB_8888);  
         Canvas canvas = new Canvas(wbitmap);  
   
         for (int idx = 0; idx < count; ++idx) {  
             // Each copy is drawn one pixel left of its slot.
             canvas.drawBitmap(src, idx*1.0f* src.getWidth()-1, 0, null);  
         }  
         // floor(height/srcH)+1 rows, e.g. (128+300)/128 = 3; rows that run past the bottom are
         // clipped.
         count = (src.getHeight() + height ) / src.getHeight();  
         bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);  
         canvas = new Canvas(bitmap);  
         for (int idx = 0; idx < count; ++idx) {  
             canvas.drawBitmap(wbitmap, 0,idx*1.0f* wbitmap.getHeight(), null);  
         } 
         return bitmap;  
       
      
    } 

}
