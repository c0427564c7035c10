/*
 * Feeds an image grid in one of two modes, chosen by the constructor. With a fragment, it edits a
 * list of picked images that ends in a null placeholder cell. Tapping the placeholder opens the
 * system picker, and a long press reveals a filled cell's cancel icon. The cancel icon removes the
 * image and passes its filename and lx to the fragment's delete_image. With an image list, it only
 * displays entries, skipping the first, and the editing listeners are never set.
 */
package com.torleto.mk.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torleto.mk.R;
import com.torleto.mk.bean.ImgList;
import com.torleto.mk.bean.UpLoadImage;
import com.torleto.mk.fragment.FaQiFragment;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;

public class UpLoadImageAdp extends BaseAdapter
{
	private Context context;
	/**
	 * In edit mode holds up to four images, plus a trailing null placeholder while fewer than four
	 * are held; stays null in display mode.
	 */
	public LinkedList<UpLoadImage> list=null;
	public ArrayList<ImgList> imgList=null;
	/**
	 * The cancel icon currently shown, shared by every cell, so showing one through a long press
	 * first hides the previous one.
	 */
	private View CurrentCancleImage;
	
	private FaQiFragment fragment;
	
	public UpLoadImageAdp(Context context, FaQiFragment fragment)
	{
		this.context = context;
		this.fragment = fragment; 
		
		list=new LinkedList<UpLoadImage>();
		list.add(null);
	}
	
	/**
	 * Leaves list and fragment null, so addItem and the editing paths in getView depend on the
	 * other constructor.
	 */
	public UpLoadImageAdp(Context context, ArrayList<ImgList> imgList)
	{
		this.context = context;
		this.imgList=imgList;
	}

	@Override
	public int getCount()
	{
		
		// In display mode an imgList of 5 entries gives 4 cells, showing entries 1 to 4.
		return (imgList==null)?list.size():imgList.size()-1;
	}

	@Override
	public Object getItem(int position)
	{
		
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View v=View.inflate(context, R.layout.item_upload_img, null);
		final ImageView uploadImg_image=(ImageView)v.findViewById(R.id.uploadImg_image);
		if(imgList!=null){
			//只显示图片，从第二张开始
			ImageLoader.getInstance().displayImage(imgList.get(position+1).getImag_da(), uploadImg_image);
			v.setTag(imgList.get(position+1).getImag_da());
		}else{
			final ImageView uploadImg_cancle=(ImageView)v.findViewById(R.id.uploadImg_cancle);
			UpLoadImage upLoadImage=list.get(position);
			//一开始list里有一个空对象，添加后添加一个空对象，然后在下面继续添加一个空对象
			if (upLoadImage!=null)
			{
				//有图片就加载进去
				ImageLoader.getInstance().displayImage(upLoadImage.uri.toString(), uploadImg_image);
			}
			else
			{
				//没有图片就显示添加图片
				uploadImg_image.setImageResource(R.drawable.uploadimg_nopic);
			}
			
			// The image's tag points to its cancel icon and the icon's tag holds the position, so
			// each listener can find the slot from the view it receives.
			uploadImg_image.setTag(uploadImg_cancle);
			uploadImg_cancle.setTag(position);
			
			
			uploadImg_image.setOnClickListener(new View.OnClickListener()
			{
	
				@Override
				public void onClick(View view)
				{
					final ImageView cancleImg=(ImageView) view.getTag();
					
					//取消图片隐藏
					if (CurrentCancleImage != null )
					{
						// A tap first hides any visible cancel icon; tapping the cell whose icon
						// was showing only hides it and returns, with no picker and no toast.
						CurrentCancleImage.setVisibility(View.GONE);
						if (CurrentCancleImage == cancleImg)
						{
							CurrentCancleImage=null;
							return;
						}
						CurrentCancleImage=null;
						
					} 
					
					int pos=(Integer) cancleImg.getTag();
					
					//添加图片,接着往下继续添加图片。
					if (list.get(pos)==null)
					{
						// Only the null placeholder opens the picker; a tap on a filled cell goes
						// straight on to the toast.
						selectPhoto();
					}

					
					ToastCustom.showToast(context, "点击了"+cancleImg.getTag());
				}
			});
			
			uploadImg_image.setOnLongClickListener(new View.OnLongClickListener()
			{
	
				@Override
				public boolean onLongClick(View view)
				{
					final ImageView cancleImg=(ImageView) view.getTag();
					int pos=(Integer) cancleImg.getTag();
					//有图片的时候才能被取消
					if (list.get(pos)!=null)
					{
						// Acts only on a filled cell whose icon is hidden; returning true below
						// consumes the long press, so no click is delivered after it.
						if (cancleImg.getVisibility()==View.GONE)
						{
							if (CurrentCancleImage != null )
							{
								CurrentCancleImage.setVisibility(View.GONE);
							}
							CurrentCancleImage=cancleImg;
							cancleImg.setVisibility(View.VISIBLE);
						}
					}
					return true;
				}
			});
			
			uploadImg_cancle.setOnClickListener(new View.OnClickListener()
			{
	
				@Override
				public void onClick(View v)
				{
					int pos=(Integer) v.getTag();
					
					if (list.get(pos)!=null)
					{
						ToastCustom.showToast(context, "删除了"+pos);
						//删除图片
						fragment.delete_image(list.get(pos).filename,list.get(pos).lx);
						CurrentCancleImage=null;
						// Later images shift up one place; notifyDataSetChanged rebuilds every
						// cell so the position tags match the list again.
						list.remove(pos);
						//末尾没有null时再添加一个null，往下继续添加图片
						if (list.isEmpty() || list.getLast()!=null)
						{
							// Restores the placeholder after a removal from a full list: [a,b,c,d]
							// minus b gives [a,c,d], whose last entry is not null, so it becomes
							// [a,c,d,null].
							list.add(null);
						}
						notifyDataSetChanged();
					}
				}
			});
				
		}
		return v;
	}
	
	public void addItem(Uri uri,String photoName,int lx)
	{
		//图片最多添加四张
		if (list.size()<=4)
		{
			// Fills only the placeholder: from [null], calls give [x,null], [x,y,null],
			// [x,y,z,null], then [x,y,z,w] with no placeholder, after which further calls change
			// nothing.
			if (list.get(list.size()-1)==null)
			{
				list.set(list.size()-1, new UpLoadImage(photoName, uri,lx));
				//在添加一个null，往下继续添加图片
				if (list.size()<4)
				{
					list.add(null);
				}
				
			}
			notifyDataSetChanged();
		}

	}
	
	/**
	 * 打开相册选择图片
	 */
	private void selectPhoto() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
		i.setType("image/*");
		// Started through the fragment, so the picker's result is delivered to that fragment's
		// onActivityResult with this request code.
		fragment.startActivityForResult(i, 8901);
		
	}

}
