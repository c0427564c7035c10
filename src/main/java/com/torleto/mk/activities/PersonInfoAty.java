/*
 * Edits the user's profile fields: avatar, name and sex, plus an entry point to the password
 * screen. The UserInfo arrives as an intent extra, and each successful edit updates that object,
 * the views and the local database through DBManager; finish always returns the object to the
 * caller with result 8110. Sex and avatar are saved to the server through
 * MK_Update_personal_information with a field code (3 for sex, 1 for avatar), while the name is
 * edited in UpdateUserNameAty and comes back as a result. An avatar change runs pick or capture,
 * then crop, decode and image upload, and then saves the returned name as the user's avatar field.
 */
package com.torleto.mk.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BitmapTools;
import com.torleto.mk.tools.FileTools;
import com.torleto.mk.tools.ImageTools;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonIcon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/***
 * 个人中心详细
 * 
 *
 */
public class PersonInfoAty extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	// 定义用户头像
	private ImageView img_userimg;
	// 定义用户名
	private TextView txt_name;
	// 定义性别
	private TextView txt_sex;
	// 定义手机号
	private TextView txt_phone;
	// 定义用户头像
	private View ll_user_img;
	// 定义用户名
	private View ll_name;
	// 定义性别
	private View ll_sex;
	// 定义手机号
	private View ll_phone;
	// 密码
	private View ll_password;

	private UserInfo userInfo;
	// 性别弹出
	private Dialog sexDialog;
	// 头像
	private Dialog photoDialog;

	// 本地使用来存放拍摄图像和相册图像
	private Uri cameraUri; // 拍照图像
	private Uri imageUri; // 裁剪后的图像
	/**
	 * Loaded in onCreate; its index field decides whether the password screen may open.
	 */
	private ConfigEntity configEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info);
		initView();
		configEntity = ConfigService.LoadConfig(context);
		// The caller must pass a "userInfo" extra; sex 0 shows as male and any other value as
		// female.
		userInfo = (UserInfo) this.getIntent().getSerializableExtra("userInfo");
		ImageLoader.getInstance().displayImage(userInfo.getUser_img(),
				img_userimg);
		txt_name.setText(userInfo.getUsername());
		txt_sex.setText(userInfo.getSex() == 0 ? "男" : "女");
		txt_phone.setText(userInfo.getPhone());
	}

	private void initView() {
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);

		img_userimg = (ImageView) findViewById(R.id.img_userimg);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_sex = (TextView) findViewById(R.id.txt_sex);
		txt_phone = (TextView) findViewById(R.id.txt_phone);

		ll_user_img = findViewById(R.id.ll_user_img);
		ll_name = findViewById(R.id.ll_name);
		ll_sex = findViewById(R.id.ll_sex);
		ll_phone = findViewById(R.id.ll_phone);
		ll_password = findViewById(R.id.ll_password);

		btn_back.setOnClickListener(this);
		ll_user_img.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_password.setOnClickListener(this);
		txt_title.setText("个人资料");
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.ll_user_img:
			// 弹出dialog选择
			String[] items = new String[] { "相册", "拍照" };
			// Uses clickListener rather than this, because the sex dialog reuses the same item ids
			// and sends them to this activity's onClick.
			photoDialog = DialogTools.itemsDialog(context, "修改头像", items,
					clickListener);
			photoDialog.show();
			break;
		case R.id.ll_name:
			// 弹出框
			Intent intent = new Intent(context, UpdateUserNameAty.class);
			intent.putExtra("name", userInfo.getUsername());
			// Request 8110 is answered with result 8111 and a "name" extra, which onActivityResult
			// handles.
			startActivityForResult(intent, 8110);
			break;
		case R.id.ll_sex: // 弹出框
			sexDialog = DialogTools.itemsDialog(context, "性别", new String[] {
					"男", "女" }, this);
			sexDialog.show();
			break;
		case R.id.ll_password:
			// Only index 1 opens UpdatePwdAty; any other value shows a toast saying third-party
			// login users cannot change the password.
			if (configEntity.index == 1) {
				Intent intent2 = new Intent(context, UpdatePwdAty.class);
				context.startActivity(intent2);
			} else {
				ToastCustom.showToast(context, "第三方登录用户不支持修改密码！");
			}
			break;
		// Item 1 maps to sex index 0 and item 2 to index 1.
		case R.id.txt_item1:
			if (!"0".equals(txt_sex.getText().toString().trim())) {
				updateSex(0);
				sexDialog.dismiss();
			}
			break;
		case R.id.txt_item2:
			if (!"1".equals(txt_sex.getText().toString().trim())) {
				updateSex(1);
				sexDialog.dismiss();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the sex index as a string with field code 3. The text, userInfo and the local database
	 * change only when status is 1; the dialog is already dismissed by then.
	 */
	private void updateSex(final int index) {
		NetRequest.MK_Update_personal_information(LoginAty.userid,
				index + "", 3, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr
								.processResultInfo(response);
						if (info.getStatus() == 1) {
							txt_sex.setText(index == 0 ? "男" : "女");
							userInfo.setSex(index);
							DBManager.updateUserInfo(context, userInfo);
						} else {
							ToastCustom.showToast(context, info.getError());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
				});
	}

	/**
	 * Handles the avatar dialog: item 1 picks an image from the album and item 2 takes one with
	 * the camera.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_item1:
				// 本地
				ImageTools.loadImage(PersonInfoAty.this);
				photoDialog.dismiss();
				break;
			case R.id.txt_item2:
				// 拍摄图片后默认的图像uri
				cameraUri = Uri.fromFile(new File(FileTools.BPATH,
						"user_img.png"));
				ImageTools.camera(PersonInfoAty.this, cameraUri);
				photoDialog.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 8110) {
			if (resultCode == 8111) {
				userInfo.setUsername(data.getStringExtra("name"));
				txt_name.setText(userInfo.getUsername());
				DBManager.updateUserInfo(context, userInfo);
			}
			// 拍照的返回
		} else if (requestCode == 8902) { // 拍照
			if (resultCode == RESULT_OK) {
				// The returned Uri is kept in imageUri, which the 8903 branch decodes; on any
				// other result code imageUri keeps its earlier value.
				imageUri = ImageTools.cropImageUri(this, cameraUri);
			}
		} else if (requestCode == 8901) { // 相册picture
			if (resultCode == RESULT_OK && data != null) {
				// 选择图片后默认的图像uri
				Uri uri = data.getData();
				imageUri = ImageTools.cropImageUri(this, uri);
			}
		} else if (requestCode == 8903) { // 截图
			// The picture appears at once from the decoded bitmap, before the upload finishes;
			// userInfo and the database change only after both upload requests report status 1.
			if (data != null && imageUri != null) {
				Bitmap bitmap = BitmapTools.Uri2Bitmap(context, imageUri);
				if (bitmap != null) {
					img_userimg.setImageBitmap(bitmap);
					// 将图片转化为base64
					String imageCode = BitmapTools.bitmapToBase64(bitmap);
					// 上传图片
					udloadImage(imageCode);
				}
			}
		}
	}

	/**
	 * Second step of the avatar upload: sends the file name returned by saveimage with field code
	 * 1. On status 1 it builds the full image location from that name and stores it in userInfo
	 * and the database; otherwise it shows the server's error.
	 */
	private void updateuserimg(final String userimg) {
		NetRequest.MK_Update_personal_information(LoginAty.userid, userimg,
				1, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr
								.processResultInfo(response);
						if (info.getStatus() == 1) {
							// 更新本地数据库中的头像地址
							userInfo.setUser_img("http://203.0.113.39:9091/uploads/head/" + userimg);
							DBManager.updateUserInfo(context, userInfo);
						} else {
							ToastCustom.showToast(context, info.getError());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
				});
	}

	/***
	 * 上传图像
	 * 
	 * @param imageCode
	 */
	private void udloadImage(final String imageCode) {
		// First step: posts the base64 PNG data with type "png" and "1". On status 1 the response
		// content goes to updateuserimg, so the profile is updated only after the file is stored.
		NetRequest.saveimage(LoginAty.userid, "png", imageCode, "1",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr
								.processSaveImageInfo(response);
						if (info.getStatus() == 1) {
							// 更新用户头像
							updateuserimg(info.getContent());
						} else {
							ToastCustom.showToast(context, info.getError());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
				});
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void finish() {
		// Sets result 8110 with the current userInfo on every exit, even when nothing changed, so
		// PersonAty always refreshes its header.
		Intent intent = new Intent();
		intent.putExtra("userInfo", userInfo);
		this.setResult(8110, intent);
		super.finish();
	}

}
