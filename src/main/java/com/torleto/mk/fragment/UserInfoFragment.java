/*
 * Shows the signed-in user's profile from the local database and lets the user change the head
 * image, sex, region and occupation, with the username edited in a separate activity. Each field
 * edit goes through updateuserInfo, which posts one field to the server. Only on status 1 does it
 * change the cached UserInfo, the view and the database. Image edits pass from the gallery or
 * camera through a crop into onActivityResult, which base64-encodes the bitmap and uploads it,
 * then saves the returned name as the image field. Region and occupation share one bottom dialog
 * whose left wheel shows provinces or occupations, and the province and city lists are read once
 * from the city.json asset.
 */
package com.torleto.mk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.UpdateUserNameAty;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BitmapTools;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.FileTools;
import com.torleto.mk.tools.ImageTools;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and also for the sex dialog and the picker
 * dialog, since those are given this; province-wheel changes arrive through onChanged.
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener, OnWheelChangedListener {

	/**
	 * cameraUri is the file the camera writes and the crop then reads; imageUri is the crop
	 * output, kept until the crop result arrives with request code 8903.
	 */
	private Uri imageUri, cameraUri;
	private View rootView;
	private ImageView userImg;
	private TextView headImage, invite_key, userName, sex, suozaidi,
			occupation; // 职业
	private UserInfo userInfo;
	/**
	 * In occupation mode the left wheel's index selects from this array, and the chosen text
	 * itself is sent to the server and stored.
	 */
	private String[] occupations = { "观众", "艺术家", "艺术经纪人", "策展人", "设计师", "收藏家", "艺术生／学生", "摄影师" };
	private Dialog photoDialog, sexDialog, cityDilaog;
	public static final int UPDATE_USERNAME = 2;
	public static final int UPDATE_SEX = 3;
	public static final int UPDATE_USERIMG = 1;
	public static final int UPDATE_PROVICE = 6;
	public static final int UPDATE_CITY = 7;
	public static final int UPDATE_OCCUPATION = 8;
	private JSONObject mJsonObj;
	private String[] mProvinceDatas;
	private WheelVerticalView province, city;
	/**
	 * Decides what the left wheel means: true for provinces with a city wheel, false for
	 * occupations. selectCity sets it, and both the confirm button and onChanged read it.
	 */
	private boolean isCitySelect = false;
	private ImageButton btn_city_confirm, btn_city_cancle;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initDatas reads mJsonObj, which initJsonData fills, and initDatas then
		// clears it.
		initJsonData();
		initDatas();
	}

	/**
	 * Kept apart from this because the photo dialog and the sex dialog use the same item ids,
	 * txt_item1 and txt_item2, so each dialog needs its own listener to tell the taps apart.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_item1: // 从图库选择图片
				ImageTools.loadImage(UserInfoFragment.this);
				photoDialog.dismiss();
				break;
			case R.id.txt_item2: // 从相机拍照
				// Uses a fixed file under FileTools.BPATH, so each photo overwrites the last; the
				// field keeps the URI for the 8902 result.
				cameraUri = Uri.fromFile(new File(FileTools.BPATH, "user_img.png"));
				ImageTools.camera(UserInfoFragment.this, cameraUri);
				photoDialog.dismiss();
				break;
			}
		}
	};

	@Override
	public void initView() {
		headImage = (TextView) rootView.findViewById(R.id.userinfo_headImage);
		userImg = (ImageView) rootView.findViewById(R.id.userinfo_userHeadImageView);
		invite_key = (TextView) rootView.findViewById(R.id.userinfo_yaoqingma);
		userName = (TextView) rootView.findViewById(R.id.userinfo_userName);
		sex = (TextView) rootView.findViewById(R.id.userinfo_sex);
		suozaidi = (TextView) rootView.findViewById(R.id.userinfo_suozaidi);
		occupation = (TextView) rootView.findViewById(R.id.userinfo_occupation);
		userImg.setOnClickListener(this);
		headImage.setOnClickListener(this);
		invite_key.setOnClickListener(this);
		userName.setOnClickListener(this);
		sex.setOnClickListener(this);
		suozaidi.setOnClickListener(this);
		occupation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_city_confirm:
			if (!isCitySelect) { // 职业
				// One wheel in this mode, so its current item indexes occupations directly.
				updateuserInfo(UPDATE_OCCUPATION, occupations[province.getCurrentItem()]);
				cityDilaog.dismiss();
				break;
			}
			String pro = mProvinceDatas[province.getCurrentItem()];
			String[] cities = mCitisDatasMap.get(pro);
			// A province loaded without a "c" list has no map entry, so the city name is empty.
			// For example, province "X" with cities {"A","B"} and the city wheel at 1 sends "XB"
			// under code 6.
			String cityName = cities == null ? "" : cities[city.getCurrentItem()];
			updateuserInfo(UPDATE_PROVICE, new StringBuilder(pro).append(cityName).toString());
			cityDilaog.dismiss();
			break;
		case R.id.txt_item1: // 男
			// Sex is coded 0 for male and 1 for female. Tapping the current value sends
			// nothing and leaves the dialog open.
			if (userInfo.getSex() != 0) {
				updateuserInfo(UPDATE_SEX, "0");
				sexDialog.dismiss();
			}
			break;
		case R.id.txt_item2: // 女
			if (userInfo.getSex() != 1) {
				updateuserInfo(UPDATE_SEX, "1");
				sexDialog.dismiss();
			}
			break;

		case R.id.btn_city_cancle:
			cityDilaog.dismiss();
			break;
		case R.id.userinfo_userHeadImageView:
			DialogTools.showBigPhoto(context, userInfo.getUser_img());
			break;

		case R.id.userinfo_headImage:
			// The dialog is handed clickListener, not this, so its txt_item ids are not read as
			// sex choices.
			photoDialog = DialogTools.itemsDialog(context, "修改头像", new String[] { "相册", "拍照" }, clickListener);
			photoDialog.show();
			break;

		case R.id.userinfo_userName: // 用户名
			Intent intent = new Intent(context, UpdateUserNameAty.class);
			intent.putExtra("name", userInfo.getUsername());
			// UpdateUserNameAty is expected to answer with result code 8111 and a "name" extra,
			// which onActivityResult handles.
			startActivityForResult(intent, 8110);
			break;
		case R.id.userinfo_sex: // 性别
			sexDialog = DialogTools.itemsDialog(context, "性别", new String[] { "男", "女" }, this);
			sexDialog.show();
			break;
		case R.id.userinfo_suozaidi:
			selectCity(true);
			break;
		case R.id.userinfo_occupation:
			selectCity(false);
			break;
		}

	}

	@Override
	public void initData() {
		// The province column holds the value saved by the region picker, which already has the
		// city appended.
		userInfo = DBManager.queryUserInfo(context, userid);
		JLog.e("userInfo", userInfo.toString());
		ImageLoader.getInstance().displayImage(userInfo.getUser_img(), userImg);
		invite_key.setText(userInfo.getInvite_key());
		userName.setText(userInfo.getUsername());
		sex.setText(userInfo.getSex() == 0 ? "男" : "女");
		suozaidi.setText("中国   " + userInfo.getProvince());
		occupation.setText(userInfo.getOccupation());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		JLog.e("onActivityResult", requestCode + "==" + resultCode);
		// The new username is only stored locally here; no server request is made in this class.
		if (requestCode == 8110 && resultCode == 8111) {
			userInfo.setUsername(data.getStringExtra("name"));
			userName.setText(userInfo.getUsername());
			DBManager.updateUserInfo(context, userInfo);
		} else if (requestCode == 8902) {
			if (resultCode == Activity.RESULT_OK) {
				// The crop reads the camera's output file, because this result carries no URI of
				// its own.
				imageUri = ImageTools.cropImageUri(this, cameraUri);
			}

		} else if (requestCode == 8901) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri uri = data.getData();
				// The gallery result carries the picked image's URI in data.getData().
				imageUri = ImageTools.cropImageUri(this, uri);
			}
		} else if (requestCode == 8903) {

			// Needs both a result intent and the imageUri from an earlier crop start. The bitmap
			// is shown at once, before the upload's outcome is known.
			if (data != null && imageUri != null) {
				Bitmap bitmap = BitmapTools.Uri2Bitmap(context, imageUri);
				if (bitmap != null) {
					userImg.setImageBitmap(bitmap);
					String imageCode = BitmapTools.bitmapToBase64(bitmap);
					udloadImage(imageCode);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// The inflated view is reused when the fragment's view is created again. It is detached
		// from any old parent first, since Android throws IllegalStateException when a view that
		// already has a parent is added.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_userinfo, null);
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();

		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Uploads the PNG as base64 text. On status 1 the response content (the stored file name) is
	 * sent on as field code 1, so the image change takes two server calls.
	 */
	private void udloadImage(String imageCode) {
		Response.Listener<String> listener = new Response.Listener<String>() {
			public void onResponse(String response) {
				ResultInfo result = JsonParseHlr.processSaveImageInfo(response);
				if (result.getStatus() == 1) { // 成功
					updateuserInfo(UPDATE_USERIMG, result.getContent());
				} else {
					ToastCustom.showToast(context, result.getError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
			}
		};
		NetRequest.saveimage(userid, "png", imageCode, "1", listener, errorListener);
	}

	/**
	 * Field codes are 1 image, 3 sex, 6 province (with the city in the same value), 7 city and 8 occupation. Local state changes
	 * only after the server returns status 1.
	 */
	private void updateuserInfo(final int field_order, final String field_value) {
		Response.Listener<String> listener = new Response.Listener<String>() {
			public void onResponse(String response) {
				ResultInfo result = JsonParseHlr.processResultInfo(response);
				JLog.e("updateuserInfo", field_order + "==" + field_value + "==" + result.getStatus());
				if (result.getStatus() == 1) { // 成功修改
					switch (field_order) {
					case UPDATE_USERIMG:
						// The stored value is a server path prefix plus the returned name; the
						// view keeps the local bitmap already set, so nothing is reloaded here.
						userInfo.setUser_img("http://203.0.113.10:9091/uploads/head/" + field_value);
						DBManager.updateUserInfo(context, userInfo);
						break;
					case UPDATE_SEX:

						// field_value is always "0" or "1" for this code, as sent by the sex
						// dialog handlers.
						int temp = Integer.parseInt(field_value);
						sex.setText(temp == 0 ? "男" : "女");
						userInfo.setSex(temp);
						DBManager.updateUserInfo(context, userInfo);
						break;
					case UPDATE_PROVICE:
						userInfo.setProvince(field_value);
						suozaidi.setText("中国   " + userInfo.getProvince());
						DBManager.updateUserInfo(context, userInfo);
						break;
					case UPDATE_CITY:
						userInfo.setCity(field_value);
						// Shows province and city with two spaces between them, unlike the
						// province case, which shows the combined value alone.
						suozaidi.setText(new StringBuilder("中国   ").append(userInfo.getProvince()).append("  ")
								.append(userInfo.getCity()).toString());
						DBManager.updateUserInfo(context, userInfo);

						break;
					case UPDATE_OCCUPATION:
						userInfo.setOccupation(field_value);
						occupation.setText(field_value);
						DBManager.updateUserInfo(context, userInfo);
						break;
					default:
						break;
					}
				} else {
					ToastCustom.showToast(context, result.getError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
			}
		};
		NetRequest.MK_Update_personal_information(userid, field_value, field_order, listener, errorListener);
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Only the province wheel's changes matter, and only in region mode; in occupation mode
		// the city wheel is hidden.
		if (isCitySelect) {
			if (wheel == province) {
				updateCities();
			}
		}

	}

	/**
	 * Builds a new dialog on each call and rebinds the province, city and button fields to its
	 * views, so later reads go to the newest dialog.
	 */
	private void selectCity(boolean isCity) {
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_pc_select, null);
		province = (WheelVerticalView) view.findViewById(R.id.province);
		city = (WheelVerticalView) view.findViewById(R.id.city);
		btn_city_confirm = (ImageButton) view.findViewById(R.id.btn_city_confirm);
		btn_city_cancle = (ImageButton) view.findViewById(R.id.btn_city_cancle);

		province.setVisibleItems(5);
		city.setVisibleItems(5);
		// Set before the adapters are chosen and before any confirm tap, which reads it to pick
		// the branch.
		isCitySelect = isCity;
		isCity(isCity);
		province.addChangingListener(this);
		btn_city_confirm.setOnClickListener(this);
		btn_city_cancle.setOnClickListener(this);
		if (isCity) {
			// Fills the city wheel for the province at the wheel's current item, which starts at
			// 0.
			updateCities();
		}
		cityDilaog = new Dialog(context, R.style.transparentFrameWindowStyle);
		
		cityDilaog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window window = cityDilaog.getWindow();
		
		window.setWindowAnimations(R.style.main_menu_animstyle); 
		
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;

		wl.y = DeviceUtility.getScreenSize(context)[1];

		wl.width = WindowManager.LayoutParams.FILL_PARENT;

		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Applies the edited x, y, width and height to the dialog's window.
		cityDilaog.onWindowAttributesChanged(wl);

		cityDilaog.setCanceledOnTouchOutside(true);

		cityDilaog.show();
	}

	private void isCity(boolean is) {
		if (is) {
			city.setVisibility(View.VISIBLE);
			ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(context, mProvinceDatas);
			arrayWheelAdapter.setTextSize(20);
			arrayWheelAdapter.setTextColor(getResources().getColor(R.color.white));
			province.setViewAdapter(arrayWheelAdapter);
		} else {
			city.setVisibility(View.GONE);
			ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(context, occupations);
			arrayWheelAdapter.setTextSize(20);
			arrayWheelAdapter.setTextColor(getResources().getColor(R.color.white));
			province.setViewAdapter(arrayWheelAdapter);
		}
	}

	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private String mCurrentProviceName = "";
	private String mCurrentCityName = "";

	/**
	 * A province without cities gets one empty entry, so the city wheel is never empty and confirm
	 * can read index 0. Resetting to item 0 keeps the index inside the new, possibly shorter,
	 * list.
	 */
	private void updateCities() {
		int pCurrent = province.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(context, cities);
		arrayWheelAdapter.setTextSize(20);
		arrayWheelAdapter.setTextColor(getResources().getColor(R.color.white));
		city.setViewAdapter(arrayWheelAdapter);
		city.setCurrentItem(0);
	}

	private void initJsonData() {
		try {
			StringBuffer sb = new StringBuffer();
			// Reads the whole asset into memory as text. On an IO or JSON error mJsonObj stays
			// unset and the error is only printed.
			InputStream is = context.getAssets().open("city.json");
			// The reader keeps a character whole when two reads split its bytes.
			InputStreamReader reader = new InputStreamReader(is, "utf-8");
			int len = -1;
			char[] buf = new char[1024];
			while ((len = reader.read(buf)) != -1) {
				sb.append(buf, 0, len);
			}
			is.close();
			mJsonObj = new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initDatas() {
		try {
			// Expects {"citylist":[{"p":province,"c":[{"n":city},...]},...]}; province names are
			// kept in file order, matching the wheel's indexes.
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);
				String province = jsonP.getString("p");

				mProvinceDatas[i] = province;

				JSONArray jsonCs = null;
				try {
					// Without a "c" array the province stays in the list but gets no map entry,
					// which updateCities and the confirm handler treat as no cities.
					jsonCs = jsonP.getJSONArray("c");
				} catch (Exception e1) {
					continue;
				}
				String[] mCitiesDatas = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String city = jsonCity.getString("n");
					mCitiesDatas[j] = city;
				}

				mCitisDatasMap.put(province, mCitiesDatas);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Drops the parsed tree once the arrays and the map have been built from it.
		mJsonObj = null;
	}
}
