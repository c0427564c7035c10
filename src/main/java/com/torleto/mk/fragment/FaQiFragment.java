/*
 * Builds and submits an entry made of a main image passed in the fragment arguments, up to four
 * extra images, a title, a name and an optional price. Pressing the submit button checks the
 * fields. It then uploads the main image as Base64 on a background task. When that upload
 * succeeds, it sends either an activity entry (when an actId argument was given) or a picture-show
 * entry, together with frame sizes worked out from the ImageAttributes argument. Extra images come
 * back through onActivityResult, are uploaded the same way, and are added to the static adapter,
 * whose filenames are later read in list order. The actId field also selects the upload type: lx 5
 * with an activity and 6 without.
 */
package com.torleto.mk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.adapter.UpLoadImageAdp;
import com.torleto.mk.bean.ImageAttributes;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.UpLoadImage;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.ImageHttpClient;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BackUtil;
import com.torleto.mk.tools.BitmapTools;
import com.torleto.mk.tools.BitmapUtils;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.PictureUtil;
import com.zennelia.developer.utils.ToastCustom;

import java.util.HashMap;
import java.util.Map;

public class FaQiFragment extends BaseFragment{
	private View rootView;
	private GridView imageGrid;
	private ImageView imageView;
	private EditText faqi_edit,faqi_nameEdit,faqi_priceEdit;
	/**
	 * Static, so every instance shares it; each initView replaces it with a new adapter bound to
	 * this fragment, and the MK4 methods read its list to fill the extra filename slots.
	 */
	public static UpLoadImageAdp upLoadImageAdp;
	private Uri uri;
	/**
	 * -1 means no activity; read from the "actId" argument in initData and used to pick both the
	 * upload lx and the request sent after the upload.
	 */
	private int actId = -1;
	private RelativeLayout itemRL;
	/**
	 * Set true by each initView and set false only when the server returns status 1 for an MK4 or
	 * MK3 request.
	 */
	public static boolean isCancle;
	private String s_title,name;
	/**
	 * Left at 0 when the price field is empty; otherwise the parsed float, and it is sent
	 * unchanged in the MK4 requests.
	 */
	private float price;
	private String reserve_para;
	/**
	 * Read from the "attributes" argument; the MK4 methods use it without a null check, so a
	 * submission needs it to be present.
	 */
	private ImageAttributes attributes ;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Logs the host activity's back stack each time the activity is created.
		HomeActivity.printBackStack();
	}

	@Override
	public void initView() {
		// Reset here so each new view starts from the same flag state, whatever a previous
		// submission left.
		isCancle = true;
		imageGrid = (GridView) rootView.findViewById(R.id.faqi_imageGrid);
		faqi_edit = (EditText) rootView.findViewById(R.id.faqi_edit);
		faqi_nameEdit = (EditText) rootView.findViewById(R.id.faqi_nameEdit);
		faqi_priceEdit = (EditText) rootView.findViewById(R.id.faqi_priceEdit);
		imageView = (ImageView) rootView.findViewById(R.id.faqi_image);
		upLoadImageAdp = new UpLoadImageAdp(context, this);
		imageGrid.setAdapter(upLoadImageAdp);
		faqi_priceEdit.addTextChangedListener(new TextWatcher() {
		      
		        @Override
		        public void onTextChanged(CharSequence s, int start, int before, int count) {
		           
		        }
		      
		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		        	               
		        }
		      
		        @Override
		        public void afterTextChanged(Editable s) {
		            // Keeps at most two digits after the first dot. Any extra digit drops the last
		            // character, and setText fires this watcher again, so a pasted "12.3456"
		            // becomes "12.345" and then "12.34", with a toast on each pass.
		            String temp = s.toString().trim();
		            int posDot = temp.indexOf(".");
		            if (posDot >= 0) {
		               String decimal = temp.substring(posDot+1).trim();
		                   if(decimal.length() > 2){
		                       ToastCustom.showToast(context, "亲,价格只能保留两位小数哦!");
		                       temp =   temp.substring(0, temp.length()-1);
		                       faqi_priceEdit.setText(temp);
		                       // Moves the cursor to the end, because setText would otherwise
		                       // leave the caret at the start of the shortened text.
		                       faqi_priceEdit.setSelection(temp.length());
		                   }
		            }
		        }
		});
		
		rootView.findViewById(R.id.faqi_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in a fixed order (name, then price, then title), so only the
				// first failing field is reported and nothing is uploaded.
				s_title = faqi_edit.getText().toString().trim();
				name = faqi_nameEdit.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					ToastCustom.showToast(context, "亲,还没有填写名称呢!");
					return;
				}
				// An empty price sends 0 (no price). A price that cannot be parsed stops the
				// submission.
				if (TextUtils.isEmpty(faqi_priceEdit.getText().toString().trim())) { // 可以不填
					price = 0;
				}else {
					try {
						price = Float.parseFloat(faqi_priceEdit.getText()
								.toString().trim());
					} catch (Exception e) {
						ToastCustom.showToast(context,"亲,请输入正确的价格,或置空!");
						return;
					}
				}
				if (TextUtils.isEmpty(s_title)) {
					ToastCustom.showToast(context, "亲,先说些什么吧!");
					return;
				}
				// Index 4 tells onPostExecute that this is the main image, so a successful upload
				// sends the entry instead of adding a grid item. The field uri is the image from
				// the arguments.
				if (actId != -1) {
					// 参加活动
					saveImage(4, 5, uri);
				}else {
					saveImage(4, 6, uri);
				}
			}
		});
	}

	@Override
	public void initData() {
		// getArguments() is dereferenced directly, so the fragment must be created with an
		// arguments Bundle.
		JLog.e("init", getArguments().getParcelable("image")+"=="+getArguments().getString("reserve_para"));
		
		actId = getArguments().getInt("actId", -1);
		reserve_para = getArguments().getString("reserve_para");
		attributes = (ImageAttributes) getArguments().getSerializable("attributes");
		// The main image stays in this field and is uploaded only when the user submits.
		uri = getArguments().getParcelable("image");
		String path = BitmapUtils.getImageAbsolutePath(context, uri);
		PictureUtil.bitmapToString(path);
		// Shows the chosen image straight from its Uri, before any upload.
		imageView.setImageURI(uri);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is cached in rootView and reused when the view is created again, so
		// field values entered earlier remain in the reused views.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_faqi, null);
		}
		// 缓存的rootView需要判断是否已经有parent, 如果有则需要从parent中移除
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8901 is the request code for picking an extra image; cancelled results and null data are
		// ignored.
		if (requestCode == 8901 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// This local uri hides the field, so picking an extra image never replaces the
				// main image.
				Uri uri = data.getData();
				if (actId != -1) {
					// Index 0 routes the upload result to upLoadImageAdp.addItem, together with
					// the same lx the submission uses.
					saveImage(0, 5, uri);
				}else {
					saveImage(0, 6, uri);
				}
				
			}
		}
	}
	/**
	 * Uploads one image and then continues according to index: 0 adds it to the grid, and any
	 * other value sends the entry. A loading dialog covers the work from onPreExecute to the start
	 * of onPostExecute.
	 */
	private void saveImage(final int index, final int lx, final Uri uri)
	{
		new AsyncTask<Void, Void, String>() {
			protected void onPreExecute() {
				DialogTools.showLoadDialog(context, false);
			};
			@Override
			protected String doInBackground(Void... params) {
				Bitmap b = BitmapUtils.decodeSampledBitmapFromUri(
						context, uri);
				String pic = BitmapTools.bitmapToBase64(b);
				// Recycled right after encoding to release its pixels; b must not be used after
				// this line.
				b.recycle();
				String line = null;
				try {
					Map<String, String> map = new HashMap<String, String>();
					// With userid 0 no request is made and line stays null, so the user sees the
					// upload-failed toast.
					if (userid != 0) {
						map.put("userid", String.valueOf(userid));
						map.put("file_extension", "png");
						map.put("fBitys", pic);
						map.put("lx", String.valueOf(lx));
						line = ImageHttpClient.postRequest("http://203.0.113.39:8072/Service1.asmx/saveimage", map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return line;
			}

			protected void onPostExecute(String line) {
				DialogTools.dismissLoadDialog();
				if (line == null) {
					ToastCustom.showToast(context, "亲,图片上传失败了!");
				} else {
					// Strips the XML declaration and the string element that wrap the service
					// reply, leaving the inner text for processSaveImageInfo to parse.
					line = line
							.replace(
									"<?xml version=\"1.0\" encoding=\"utf-8\"?>",
									"")
							.replace(
									"<string xmlns=\"http://tempuri.org/\">",
									"").replace("</string>", "");
					
					ResultInfo info = JsonParseHlr
							.processSaveImageInfo(line);
					JLog.e("info", info.toString());
					// Status 1 means the upload succeeded, and getContent() holds the server-side
					// filename that later requests send.
					if (info.getStatus() == 1) {
						if (index == 0) {
							upLoadImageAdp.addItem(uri,
									info.getContent().toString(), lx);
						}else {
							if (actId != -1) {
								MK4_Set_Activity(info.getContent().toString(),actId);
							}else {
								MK4_Set_picture_shows(info.getContent().toString());
							}
						}
					}else {
						// For any other status, the server's error text is shown and nothing else
						// happens.
						ToastCustom.showToast(context, info.getError());
					}
				}
			}
		}.execute();
	}
	/**
	 * Asks the server to delete an uploaded file by name and lx on a background task; the reply is
	 * ignored and exceptions are only printed.
	 */
	public void delete_image(final String filename, final int lx)
	{
		new AsyncTask<Void, Void, Void>() { 
			 @Override
			protected Void doInBackground(Void... params) {
				try {
					Map<String, String> map = new HashMap<String, String>(); 
					map.put("filename", filename);
					map.put("lx", String.valueOf(lx));
					ImageHttpClient.postRequest("http://203.0.113.39:8072/Service1.asmx/delete_image", map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}
	
	/**
	 * Sends a single-image picture-show entry with the title and reserve_para. On status 1 it
	 * clears the title field and goes back; in every case it dismisses the loading dialog.
	 */
	private void MK_Set_picture_shows(String fileName){
		NetRequest.MK_Set_picture_shows(userid, fileName, s_title, reserve_para, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ResultInfo info = JsonParseHlr.processResultInfo(response);
				if (info.getStatus() == 1) {
					ToastCustom.showToast(context, "参加图片秀成功！");
					faqi_edit.setText(null);
					BackUtil.back();
				}else {
					ToastCustom.showToast(context, info.getError());
				}
				DialogTools.dismissLoadDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
				DialogTools.dismissLoadDialog();
			}
		});
	}
	/**
	 * The just-uploaded main file fills slot 1. Adapter items fill slots 2 to 5 in list order, so
	 * a list with two items leaves slots 4 and 5 as empty strings. The loop stops at the first
	 * null item, and items past index 3 match no case.
	 */
	private void MK4_Set_picture_shows(String shows_filename1){
		String shows_filename2 = "";
		String shows_filename3 = "";
		String shows_filename4 = "";
		String shows_filename5 = "";
		UpLoadImage temp = null;
		for (int i = 0; i < upLoadImageAdp.list.size(); i++) {
			temp = upLoadImageAdp.list.get(i);
			if (temp == null) {
				break;
			}
			switch (i) {
			case 0:
				shows_filename2 = temp.filename;
				break;
			case 1:
				shows_filename3 = temp.filename;
				break;
			case 2:
				shows_filename4 = temp.filename;
				break;
			case 3:
				shows_filename5 = temp.filename;
				break;
			}
		}
		
		// Each size is built outward from the picture. For example, length 40 with an inside line
		// of size 1 gives xt 42. A margin of 5 then gives nk 52, and a sub-frame of size 2 gives
		// fk 56. A zero margin sends nk_length and nk_width as 0.
		float xt_length = attributes.getLength() + attributes.getInsideLine().getSize()*2;
		float xt_width = attributes.getWidth() + attributes.getInsideLine().getSize()*2;
		float nk_length = attributes.getMargin() == 0 ? 0 : xt_length + attributes.getMargin()*2;
		float nk_width = attributes.getMargin() == 0 ? 0 : xt_width + attributes.getMargin()*2;
		float fk_length = xt_length + attributes.getMargin()*2 + attributes.getSubFrame().getSize()*2;
		float fk_width = xt_width + attributes.getMargin()*2 + attributes.getSubFrame().getSize()*2;
		float outer_length = fk_length + attributes.getOutsideFrame().getSize()*2;
		float outer_width = fk_width + attributes.getOutsideFrame().getSize()*2;
		
		// The request takes component ids from the attributes fields and passes the picture's own
		// length and width unchanged.
		NetRequest.MK4_Set_picture_shows(userid, attributes.wk_type,attributes.outsideFrame.getId(), attributes.insideFrame.getId(),
				nk_length,nk_width,attributes.nk_qty, attributes.mianBan.getId(), attributes.beiBan.getId(), attributes.subFrame.getId(),
				attributes.insideLine.getId(), attributes.picture_shows_type, attributes.length,attributes.width,
				s_title, name, price, shows_filename1, shows_filename2, shows_filename3, shows_filename4, shows_filename5, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr.processResultInfo(response);
						if (info.getStatus() == 1) {
							isCancle = false;
							ToastCustom.showToast(context, "参加图片秀成功！");
							faqi_edit.setText(null);
							// On success the title is cleared and BackUtil.back() leaves this
							// screen. The dialog is dismissed after either branch.
							BackUtil.back();
						}else {
							ToastCustom.showToast(context, info.getError());
						}
						DialogTools.dismissLoadDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
						DialogTools.dismissLoadDialog();
					}
				});
	}
	/**
	 * Sends a single-image activity entry with reserve "0". On success it pops the back stack the
	 * same way MK4_Set_Activity does, but without setting the refresh flags.
	 */
	private void MK3_Set_Activity(String fileName,int actid){
		NetRequest.MK3_Set_Activity(userid, fileName, s_title, actid,"0", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ResultInfo info = JsonParseHlr.processResultInfo(response);
				if (info.getStatus() == 1) {
					isCancle = false;
					ToastCustom.showToast(context, "参加活动成功！");
					faqi_edit.setText(null);
					if (actId != -1) {
						// When the first fragmentList entry is FRAGMENT_ACT, the back stack is
						// popped up to and including the entry named "0", and four tail entries
						// are removed from fragmentList. Otherwise the pop goes to "16" and two
						// entries are removed. fragmentList is trimmed only when the pop finds its
						// named entry.
						if (HomeActivity.fragmentList.get(0) == HomeActivity.FRAGMENT_ACT) {
							if (HomeActivity.manager.popBackStackImmediate("0", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
								HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
								HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
								HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
								HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
							}
						}else {
							if (HomeActivity.manager.popBackStackImmediate("16", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
								HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
								HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
							}
						}
					}
					JLog.e("Fragment", actId+"===========");
					HomeActivity.printBackStack();
				}else {
					ToastCustom.showToast(context, info.getError());
				}
				DialogTools.dismissLoadDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
				DialogTools.dismissLoadDialog();
			}
		});
	}
	/**
	 * Builds the same five filename slots and frame sizes as MK4_Set_picture_shows, but sends an
	 * activity entry for actid with reserve "0" instead of a picture-show entry.
	 */
	private void MK4_Set_Activity(String shows_filename1,int actid){
		String shows_filename2 = "";
		String shows_filename3 = "";
		String shows_filename4 = "";
		String shows_filename5 = "";
		UpLoadImage temp = null;
		for (int i = 0; i < upLoadImageAdp.list.size(); i++) {
			temp = upLoadImageAdp.list.get(i);
			if (temp == null) {
				break;
			}
			switch (i) {
			case 0:
				shows_filename2 = temp.filename;
				break;
			case 1:
				shows_filename3 = temp.filename;
				break;
			case 2:
				shows_filename4 = temp.filename;
				break;
			case 3:
				shows_filename5 = temp.filename;
				break;
			}
		}
		
		float xt_length = attributes.getLength() + attributes.getInsideLine().getSize()*2;
		float xt_width = attributes.getWidth() + attributes.getInsideLine().getSize()*2;
		// As in the picture-show request, a zero margin sends 0 for nk_length and nk_width instead
		// of the framed size.
		float nk_length = attributes.getMargin() == 0 ? 0 : xt_length + attributes.getMargin()*2;
		float nk_width = attributes.getMargin() == 0 ? 0 : xt_width + attributes.getMargin()*2;
		float fk_length = xt_length + attributes.getMargin()*2 + attributes.getSubFrame().getSize()*2;
		float fk_width = xt_width + attributes.getMargin()*2 + attributes.getSubFrame().getSize()*2;
		float outer_length = fk_length + attributes.getOutsideFrame().getSize()*2;
		float outer_width = fk_width + attributes.getOutsideFrame().getSize()*2;
		
		NetRequest.MK4_Set_Activity(userid, actid, s_title, name, price, shows_filename1, shows_filename2, shows_filename3,
				shows_filename4, shows_filename5, attributes.wk_type,attributes.outsideFrame.getId(), attributes.insideFrame.getId(),
				nk_length,nk_width,attributes.nk_qty, attributes.mianBan.getId(), attributes.beiBan.getId(), attributes.subFrame.getId(),
				attributes.insideLine.getId(), attributes.picture_shows_type, attributes.length,attributes.width,"0", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr.processResultInfo(response);
						if (info.getStatus() == 1) {
							isCancle = false;
							ToastCustom.showToast(context, "参加活动成功！");
							faqi_edit.setText(null);
							if (actId != -1) {
								if (HomeActivity.fragmentList.get(0) == HomeActivity.FRAGMENT_ACT) {
									// Only on the FRAGMENT_ACT path, this marks the activity list
									// for refresh and clears the saved bundle before popping back
									// to it.
									ActListFragment.isRefresh = true;
									HomeActivity.savaBundle = null;
									if (HomeActivity.manager.popBackStackImmediate("0", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
										HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
										HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
										HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
										HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
									}
								}else {
									// When the first fragmentList entry is not FRAGMENT_ACT, the
									// pop goes to the entry named "16", and two fragmentList
									// entries are removed, only if that pop succeeds.
									if (HomeActivity.manager.popBackStackImmediate("16", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
										HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
										HomeActivity.fragmentList.remove(HomeActivity.fragmentList.size()-1);
									}
								}
							}
							JLog.e("Fragment", actId+"===========");
							HomeActivity.printBackStack();
						}else {
							ToastCustom.showToast(context, info.getError());
						}
						// The dialog is dismissed whether the server accepted the entry or
						// returned an error.
						DialogTools.dismissLoadDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A Volley error shows a network failure toast and removes the dialog,
						// leaving the screen in place.
						ToastCustom.showToast(context, "网络连接失败！！！");
						DialogTools.dismissLoadDialog();
					}
				});
	}
	@Override
	public boolean onBackPressed() {
		// Always returns false and does no back handling of its own.
		return false;
	}
}
