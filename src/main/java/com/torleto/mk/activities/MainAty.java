/*
 * Lets the user compose a framed picture and then share it, save it, collect it, add it to the
 * shopping cart or enter it in a picture show. The frame style list, photo URI and size values
 * arrive in the launching Intent. Each change of style, margin, photo or size goes back into the
 * shared ImageAttributes object and is re-rendered by updateBitmap into the bitmap field.
 * saveImage uploads that bitmap and hands the server's image address to imageResult, which picks
 * the cart, collect or picture-show request. Child screens and pickers answer through
 * onActivityResult, keyed by request and result codes.
 */
package com.torleto.mk.activities;

import ademar.phasedseekbar.PhasedSeekBar;
import ademar.phasedseekbar.SimplePhasedAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.anim.ArcAnim;
import com.torleto.mk.bean.ImageAttributes;
import com.torleto.mk.bean.InsideFrame;
import com.torleto.mk.bean.InsideLine;
import com.torleto.mk.bean.MKAutopk;
import com.torleto.mk.bean.Other;
import com.torleto.mk.bean.OutsideFrame;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.SubFrame;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.ImageHttpClient;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BitmapTools;
import com.torleto.mk.tools.CanvasTools;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.FileUtils;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.StringUtils;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonIcon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 主界面
 * 自由定制
 */
public class MainAty extends Activity implements View.OnClickListener {

	private ButtonIcon btn_back;// 返回
	private ImageView img_right;// 右侧按钮（更多）
	private TextView txt_title;// 标题
	private Button btn_buy;// 购买
	private Context context;
	private PopupWindow popupWindow;

	/**
	 * Clickable rows that open the person, inner-frame, outer-frame and picture-show screens; the
	 * two frame screens are started for a result and return an edited attributes object.
	 */
	private View rv1, rv2, rv3, rv4;

	// 控制显示风格
	private ImageAttributes attributes = new ImageAttributes();// 显示风格对象
	/**
	 * Seven-stop bar whose current item indexes the margins array; stop 0 gives a margin of 50 and
	 * stop 6 gives 0.
	 */
	private PhasedSeekBar psb;
	/**
	 * Frame styles passed in by the launching screen; initMKAutopk picks a random entry from it,
	 * so it must be non-empty before onCreate reaches that call.
	 */
	private List<MKAutopk> mkAutopks;
	private MKAutopk mkAutopk;

	/**
	 * Index of the last style drawn from mkAutopks.
	 */
	private int randomIndex;

	private Uri imageUri;// 接图片的uri
	private Uri cameraUri;// 拍照时保存到手机的uri
	/**
	 * Shared by updateBitmap (writer), share, save and upload (readers); it keeps its last
	 * rendered value when a later render is skipped, and onDestroy recycles it.
	 */
	private Bitmap bitmap;// 合成后的图像
	private ImageView img_function;
	private ImageView img_image;
	private ImageView img_imageback;
	/**
	 * Menu state used by toggleMenu and img_function: 0 means the three update buttons are
	 * collapsed, 1 means expanded.
	 */
	private int mCurrentStatus = 0;
	/**
	 * Order sets each button's fly-out direction and delay in toggleMenu: index 0 is the skin
	 * button, 1 the image button, 2 the style button.
	 */
	private List<View> views = new ArrayList<View>();
	private ImageButton btn_update_autopk;
	private ImageButton btn_update_image;
	private ImageButton btn_update_derma;
	private Random random = new Random();
	/**
	 * Caption typed in the picture-show dialog; imageResult sends it once the upload with index 4
	 * succeeds.
	 */
	private String s_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: initView binds psb before initData sets its adapter, and
		// initData loads mkAutopks before initMKAutopk draws a random style from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initView();
		initData();
		initMKAutopk();
		psb.setOnTouchListener(onTouchListener);

		getInfo();
	}

	/**
	 * Fetches the information list only when ConfigCacheUtil has no cached copy for this key, and
	 * caches the raw response; no error listener is given, so a failed request is silently
	 * dropped.
	 */
	private void getInfo() {
		String url = "http://203.0.113.10:8072/Service1.asmx/MK_getinformationlx=0";
		String cacheConfigString = ConfigCacheUtil
				.getUrlCache(
						url,
						ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		if (cacheConfigString == null) {
			NetRequest.MK_getinformation("0", 0, "0", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					ConfigCacheUtil
							.setUrlCache(
									response,
									"http://203.0.113.10:8072/Service1.asmx/MK_getinformationlx=0");
				}
			}, null);
		}

	}

	/**
	 * Reads the style list, photo URI and photo size from the launching Intent; a missing size
	 * extra falls back to 1.0.
	 */
	private void initData() {

		// 获取所有图框风格
		mkAutopks = (List<MKAutopk>) getIntent().getSerializableExtra(
				"mkAutopks");

		imageUri = getIntent().getData();

		psb.setAdapter(new SimplePhasedAdapter(getResources(), new int[] { R.drawable.btn_psb_selector,
				R.drawable.btn_psb_selector, R.drawable.btn_psb_selector,
				R.drawable.btn_psb_selector, R.drawable.btn_psb_selector,
				R.drawable.btn_psb_selector, R.drawable.btn_psb_selector }));
		// Position 5 maps to margins[5] = 5, so the bar and the starting margin agree until the
		// user moves it.
		psb.setPosition(5);
		attributes.setMargin(margins[5]);
		attributes.setScale(getIntent().getFloatExtra("scale", 1.0f));
		attributes.setLength(getIntent().getFloatExtra("length", 1.0f));
		attributes.setWidth(getIntent().getFloatExtra("width", 1.0f));
	}

	/**
	 * 随机选择更新风格
	 */
	private void initMKAutopk() {
		// 随机获取风格，只有一种风格时不再要求与当前不同
		do {
			// Redraws while the pick equals the current style, so with two or more styles the new
			// one always differs; with one style the loop exits after one draw.
			randomIndex = random.nextInt(mkAutopks.size());
		} while (mkAutopks.size() > 1 && mkAutopk == mkAutopks.get(randomIndex));
		mkAutopk = mkAutopks.get(randomIndex);
		// 显示属性
		attributes.setNk_qty(mkAutopk.getNk_qty());
		// Copies each part of the chosen style into its own bean on attributes; unused
		// Other.MianBan and Other.BeiBan fields are filled with empty strings and zeros.
		attributes.setInsideFrame(new InsideFrame(mkAutopk.getNk_id(),
				mkAutopk.getNk_size(), mkAutopk.getNk_price(),
				mkAutopk.getNk_discount(), mkAutopk.getNk_color_id(),
				mkAutopk.getNk_img_c_da()));
		attributes.setOutsideFrame(new OutsideFrame(mkAutopk.getWk_id(),
				mkAutopk.getWk_size(), mkAutopk.getWk_price(),
				mkAutopk.getWk_discount(), mkAutopk.getWk_pt(),
				mkAutopk.getWk_color_id(), mkAutopk.getWk_img_c_da(),
				mkAutopk.getImg_line()));
		attributes.setMianBan(new Other.MianBan(mkAutopk.getMb_id(), "", 0, "", 0,
				mkAutopk.getMb_price(), 0, 0, mkAutopk.getMb_img(), "", "", 0,
				mkAutopk.getMb_discount(), 0, mkAutopk.getMb_color_id(), 0, 0,
				0, 0, 0));
		attributes.setBeiBan(new Other.BeiBan(mkAutopk.getBb_id(), "", 0, "", 0,
				mkAutopk.getBb_price(), 0, 0, mkAutopk.getBb_img(), "", "", 0,
				mkAutopk.getBb_dsicount(), 0, 0, 0));
		attributes.setSubFrame(new SubFrame(mkAutopk.getFk_id(), mkAutopk
				.getFk_size(), mkAutopk.getFk_pt(), mkAutopk.getFk_color_id(),
				mkAutopk.getFk_img_c_da(), mkAutopk.getFk_img_line()));
		attributes.setInsideLine(new InsideLine(mkAutopk.getXt_id(), mkAutopk
				.getXt_size(), mkAutopk.getXt_pt(), mkAutopk.getXt_color_id(),
				mkAutopk.getXt_img_c_da(), mkAutopk.getXt_img_line()));
		updateBitmap();
	}

	/**
	 * Binds the views, sets the title and "more" icon, and routes every main click to onClick; the
	 * three update buttons get their listener later in toggleMenu.
	 */
	private void initView() {
		context = this;

		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		img_right = (ImageView) findViewById(R.id.img_right);
		btn_buy = (Button) findViewById(R.id.btn_buy);

		rv1 = findViewById(R.id.rv1);
		rv2 = findViewById(R.id.rv2);
		rv3 = findViewById(R.id.rv3);
		rv4 = findViewById(R.id.rv4);

		img_function = (ImageView) findViewById(R.id.img_function);

		psb = (PhasedSeekBar) findViewById(R.id.psb);
		img_image = (ImageView) findViewById(R.id.img_image);
		img_imageback = (ImageView) findViewById(R.id.img_imageback);
		btn_update_derma = (ImageButton) findViewById(R.id.btn_update_derma);
		btn_update_image = (ImageButton) findViewById(R.id.btn_update_image);
		btn_update_autopk = (ImageButton) findViewById(R.id.btn_update_autopk);
		views.add(btn_update_derma);
		views.add(btn_update_image);
		views.add(btn_update_autopk);
		txt_title.setText("有心");
		img_right.setImageResource(R.drawable.btn_more);

		btn_buy.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		img_right.setOnClickListener(this);
		rv1.setOnClickListener(this);
		rv2.setOnClickListener(this);
		rv3.setOnClickListener(this);
		rv4.setOnClickListener(this);
		img_function.setOnClickListener(this);
	}

	// 间隔点
	private int[] margins = new int[] { 50, 40, 30, 20, 10, 5, 0 };

	/**
	 * On finger lift reads the bar's current item, sets the matching margin and re-renders;
	 * returning false lets the bar still handle the touch itself.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				attributes
						.setMargin(margins[psb.getCurrentItem()]);
				updateBitmap();
			}
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.img_right:
			displayMore();
			break;
		case R.id.btn_buy:
			// Index 3 routes the uploaded image into the shopping-cart request in imageResult.
			saveImage(3, 2);
			break;
		case R.id.rv1:
			startActivity(new Intent(context, PersonAty.class));
			break;
		case R.id.rv2:
			Intent t1 = new Intent(context, InSideFrameAty.class);
			t1.putExtra("attributes", attributes);
			t1.setData(imageUri);
			startActivityForResult(t1, 8104);
			break;
		case R.id.rv3:
			Intent t2 = new Intent(context, OutSideFrameAty.class);
			t2.putExtra("attributes", attributes);
			t2.setData(imageUri);
			startActivityForResult(t2, 8104);
			break;
		case R.id.rv4:
			Intent t3 = new Intent(context, PictureShowAty.class);
			startActivity(t3);
			break;
		case R.id.img_function:
			// Checks mCurrentStatus after toggleMenu has flipped it, so 0 here means the menu just
			// closed and the button turns back from 135 degrees.
			toggleMenu(800);
			if (mCurrentStatus == 0) {
				ArcAnim.rotateView(v, 135, 0f, 1000);
			} else {
				ArcAnim.rotateView(v, 0f, 135, 1000);
			}
			break;
		case R.id.ll_main_home:
			popupWindow.dismiss();
			createPictureShows();
			break;
		case R.id.ll_main_share:
			popupWindow.dismiss();
			if (bitmap != null) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM,
						BitmapTools.Bitmap2Uri(context, bitmap));
				intent.putExtra(Intent.EXTRA_TEXT, "有心图片");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, getTitle()));
			} else {
				ToastCustom.showToast(context, "获取不到分享图片");
			}
			break;
		case R.id.ll_main_save:
			popupWindow.dismiss();
			// Saves the current bitmap on the device without uploading; imageResult branch 1
			// expects the Boolean that saveBitmap2file returns.
			imageResult(1, FileUtils
					.saveBitmap2file(bitmap));
			break;
		case R.id.ll_main_collect:
			popupWindow.dismiss();
			// Index 2 routes the uploaded image address to collect.
			saveImage(2, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * 创建参加图拼活动的对话框
	 */
	private void createPictureShows() {
		// Builds a 270 by 270 dp dialog asking for a caption; OK with a non-blank caption stores
		// it in s_title and starts an upload with index 4, otherwise a toast asks for text and the
		// dialog stays open.
		View view = View.inflate(context, R.layout.ppw_picture_shows, null);
		final EditText edt_s_title = (EditText) view
				.findViewById(R.id.edt_s_title);
		ButtonFlat btn_ok = (ButtonFlat) view.findViewById(R.id.btn_ok);
		ButtonFlat btn_cancle = (ButtonFlat) view.findViewById(R.id.btn_cancle);

		final Dialog dialog = new Dialog(context, R.style.dialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = DeviceUtility.dip2px(context, 270);
		lp.height = DeviceUtility.dip2px(context, 270);
		dialogWindow.setAttributes(lp);

		dialog.show();
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(edt_s_title.getText().toString().trim())) {
					s_title = edt_s_title.getText().toString().trim();
					saveImage(4, 6);
					dialog.dismiss();
				} else {
					ToastCustom.showToast(context, "说点什么吧...");
				}
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 上传图片到服务器
	 * 
	 * @param index
	 * @param lx
	 */
	private void saveImage(final int index, final int lx) {
		// Uploads the current bitmap as Base64 PNG with the user id and lx, then hands the
		// returned image address to imageResult with index; the loading dialog stays open on
		// success so the follow-up request can close it.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				DialogTools.showLoadDialog(context);
			};

			@Override
			protected String doInBackground(Void... params) {
				String uplod_result = null;
				String base64 = BitmapTools.bitmapToBase64(bitmap);
				try {
					Map<String, String> map = new HashMap<String, String>();
					// A zero user id skips the request and returns null; onPostExecute checks the
					// id again to choose between the login toast and the network toast.
					if (LoginAty.userid != 0) {
						map.put("userid", String.valueOf(LoginAty.userid));
					} else {
						return uplod_result;
					}
					map.put("file_extension", "png");
					map.put("fBitys", base64);
					map.put("lx", String.valueOf(lx));
					uplod_result = ImageHttpClient
							.postRequest(
									"http://203.0.113.10:8072/Service1.asmx/saveimage",
									map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return uplod_result;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result == null) {
					DialogTools.dismissLoadDialog();
					ToastCustom.showToast(context, LoginAty.userid == 0 ? "用户ID验证失败,请重新登录再试一次吧!"
							: "网络连接失败！！！");
					return;
				}
				ResultInfo info = null;
				// Strips the XML declaration and string wrapper around the reply so only the JSON
				// body reaches the parser.
				String value = result.replace(
						"<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
						.replace("<string xmlns=\"http://tempuri.org/\">", "")
						.replace("</string>", "");
				info = JsonParseHlr.processSaveImageInfo(value);
				if (info.getStatus() == 1) {
					imageResult(index, info.getContent());
				} else {
					DialogTools.dismissLoadDialog();
					ToastCustom.showToast(context, info.getError());
				}
			}
		}.execute();
	}

	/**
	 * 各种结果操作
	 * 
	 * @param what
	 *            : 1:保存到手机 2：收藏 3: 购买 4图拼
	 */
	private void imageResult(int what, final Object obj) {
		// Branch 1 gets a Boolean from the local save; branches 2 to 4 get the uploaded image
		// address as a String and close the loading dialog in their own callbacks.
		if (what == 1) {
			// 保存结果到手机
			DialogTools.dismissLoadDialog();
			boolean result = (Boolean) obj;
			if (result) {
				ToastCustom.showToast(context, "保存成功");
			} else {
				ToastCustom.showToast(context, "保存失败");
			}
		} else if (what == 2) {

			collect((String) obj);

		} else if (what == 3) {

			// 加入购物车
			float linelen = 0, linewid = 0;

			float nk_length, nk_width, fk_length, fk_width, wk_length, wk_width;
			// 内装饰线的大小
			linelen = attributes.getLength()
					+ attributes.getInsideLine().getSize() * 2;
			linewid = attributes.getWidth()
					+ attributes.getInsideLine().getSize() * 2;

			// 内框大小
			nk_length = attributes.getMargin() == 0 ? 0 : linelen
					+ attributes.getMargin() * 2;
			nk_width = attributes.getMargin() == 0 ? 0 : linewid
					+ attributes.getMargin() * 2;

			// 副框大小
			fk_length = linelen + attributes.getMargin() * 2
					+ attributes.getSubFrame().getSize() * 2;
			fk_width = linewid + attributes.getMargin() * 2
					+ attributes.getSubFrame().getSize() * 2;

			// 外框大小
			wk_length = fk_length + attributes.getOutsideFrame().getSize() * 2;
			wk_width = fk_width + attributes.getOutsideFrame().getSize() * 2;

			NetRequest.MK_set_Shopping_Cart(
					// 用户:userid
					LoginAty.userid,
					// 外框
					attributes.getOutsideFrame().getId(), attributes
							.getOutsideFrame().getColor_id(), wk_length,
					wk_width,
					// 内框
					attributes.getInsideFrame().getId(), attributes
							.getInsideFrame().getColor_id(), nk_length,
					nk_width, attributes.getNk_qty(),
					// 副框
					attributes.getSubFrame().getId(), fk_length, fk_width,
					// 线条
					attributes.getInsideLine().getId(), linelen, linewid,
					// 面板:MBID,BBID
					attributes.getMianBan().getId(), attributes.getBeiBan()
							.getId(),
					// 装饰柱:0
					0,
					// 画框:画框长度(图像的长度)画框宽度(图像的宽度)图片地址
					attributes.getLength(), attributes.getWidth(),(String) obj,
					6,
					// lx
					1, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ResultInfo info = JsonParseHlr.processResultInfo(response);
							if (info.getStatus() == 1) {
								ToastCustom.showToast(context, "加入购物车成功");
								startActivity(new Intent(context,
										ShoppingCartAty.class));
							} else {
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

		} else if (what == 4) {

			NetRequest.MK_Set_picture_shows(LoginAty.userid, (String) obj,
					s_title, "0", new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ResultInfo info = JsonParseHlr.processResultInfo(response);
							if (info.getStatus() == 1) {
								ToastCustom.showToast(context, "参加活动成功！");
							} else {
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

	}

	/**
	 * 上传收藏图拼
	 * 
	 * @param url
	 */
	protected void collect(String url) {
		// Collected outer size is twice the outer frame size plus twice the margin plus the
		// picture size; the inner frame length and width are both sent as the margin, and
		// sub-frame and line sizes go as 0.
		NetRequest.MK_keynote(LoginAty.userid, attributes.getOutsideFrame()
				.getId(), attributes.getOutsideFrame().getColor_id(), attributes
				.getOutsideFrame().getSize()
				* 2
				+ attributes.getMargin()
				* 2
				+ attributes.getLength(), attributes.getOutsideFrame().getSize()
				* 2
				+ attributes.getMargin() * 2 + attributes.getWidth(),
				0,
				attributes.getInsideFrame().getId(), attributes.getInsideFrame()
						.getColor_id(), 1.0f * attributes.getMargin(), 1.0f * attributes.getMargin(),
				attributes.getNk_qty(), attributes.getSubFrame().getId(), 0, 0,
				attributes.getInsideLine().getId(), 0, 0, attributes.getMianBan()
						.getId(), attributes.getBeiBan().getId(), attributes.getLength(),
				attributes.getWidth(), url, "", url, "0",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo info = JsonParseHlr.processIDInfo(response);
						DialogTools.dismissLoadDialog();
						if (info.getStatus() == 1) {
							ToastCustom.showToast(context, "收藏成功");
						} else {
							ToastCustom.showToast(context, info.getError());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogTools.dismissLoadDialog();
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
				});
	}

	/**
	 * 创建更多popupWindow
	 */
	private void displayMore() {
		// Shows a full-width, 70 dp tall popup under the more icon; each child of ll_main_more is
		// routed to onClick. The background drawable and outside-touchable flag let a tap outside
		// close it.
		View view = View.inflate(context, R.layout.ppw_main_more, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				DeviceUtility.dip2px(context, 70));
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		ViewGroup ll_main_more = (ViewGroup) view
				.findViewById(R.id.ll_main_more);
		for (int i = 0; i < ll_main_more.getChildCount(); i++) {
			ll_main_more.getChildAt(i).setOnClickListener(this);
		}
		popupWindow.showAsDropDown(img_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 读取返回的捕捉数据
		if (requestCode == 8104 && resultCode == 8105) {
			if (data != null) {
				attributes = (ImageAttributes) data
						.getSerializableExtra("attributes");
				updateBitmap();
			}
		} else if (requestCode == 8901) {// 选择照片按钮
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri u = data.getData(); // 获取返回的uri
					// The picked photo goes through ImageSizeAty under request 8104, so its answer
					// comes back through the 8115 branch below.
					Intent t1 = new Intent(context, ImageSizeAty.class);
					t1.putExtra("index", 1);
					t1.setData(u);
					startActivityForResult(t1, 8104);
				}
			}
		} else if (requestCode == 8902) {// 拍摄照片并作为背景显示

			if (resultCode == RESULT_OK) {
				// The camera wrote its picture to cameraUri, set before launch, so the background
				// reads it from there rather than from data.
				img_imageback.setImageURI(cameraUri);
			}
		} else if (requestCode == 8104 && resultCode == 8115) {
			// The size screen returns new scale, length and width and the photo URI; each missing
			// size falls back to 1.0.
			attributes.setScale(data.getFloatExtra("scale", 1.0f));
			attributes.setLength(data.getFloatExtra("length", 1.0f));
			attributes.setWidth(data.getFloatExtra("width", 1.0f));
			imageUri = data.getData();
			updateBitmap();
		}
	}

	/**
	 * 图像的操作 主要是替换
	 */

	protected void updateBitmap() {
		try {
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected void onPreExecute() {
					DialogTools.showLoadDialog(context);
				}

				@Override
				protected Void doInBackground(Void... params) {
					String wbmStr = attributes.getOutsideFrame()
							.getImg_line();
					String nbmStr = attributes.getInsideFrame()
							.getImg_c_da();
					if (imageUri != null && !StringUtils.isEmpty(wbmStr)) {
						bitmap = CanvasTools
								.combinateFrame(
										context,
										imageUri,
										wbmStr,
										nbmStr,
										attributes.getWidth(),
										attributes.getLength(),
										attributes.getOutsideFrame().getSize(),
										attributes.getMargin(),
										attributes.getNk_qty(),
										attributes.getSubFrame().getImg_line(),
										attributes.getSubFrame().getSize(),
										attributes.getInsideLine().getImg_line(),
										attributes.getInsideLine().getSize(),
										attributes.isShenjing(),
										attributes.isLiTi());
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// The "no change" toast shows only while no picture has ever been rendered; a
					// skipped render leaves the earlier picture on screen.
					if (bitmap != null) {
						img_image.setImageBitmap(bitmap);
					} else {
						ToastCustom.showToast(context, "无修改");
					}
					DialogTools.dismissLoadDialog();
				}
			}.execute();
		} catch (Exception e) {
		}
	}

	/**
	 * Slides and spins the three update buttons out from or back into the function button, using
	 * mCurrentStatus for the direction, then flips that status.
	 */
	public void toggleMenu(int durationMillis) {
		int i = 0;
		for (final View childView : views) {
			childView.setVisibility(View.VISIBLE);
			AnimationSet animset = new AnimationSet(true);
			Animation rotate, translate;
			if (mCurrentStatus == 0) {
				animset.setInterpolator(new OvershootInterpolator(2));
				if( i == 0) {
				// Opening starts each button at an offset and moves it to its layout spot: 60 dp
				// right and 63 dp down for index 0, 88 dp down for index 1, 60 dp left and 63 dp
				// down for index 2; closing runs the same moves in reverse.
				translate = new TranslateAnimation(
						DeviceUtility.dip2px(context, 60), 0,
						DeviceUtility.dip2px(context, 63), 0);
				} else if (i == 1) {
					translate = new TranslateAnimation(
							0, 0,
							DeviceUtility.dip2px(context, 88), 0);
				} else {
					translate = new TranslateAnimation(
							-DeviceUtility.dip2px(context, 60), 0,
							DeviceUtility.dip2px(context, 63), 0);
				}
				
				childView.setClickable(true);
				childView.setFocusable(true);
			} else {
				if( i == 0) {
					translate = new TranslateAnimation(0,
							DeviceUtility.dip2px(context, 60), 0,
							DeviceUtility.dip2px(context, 63));
				} else if (i == 1) {
						translate = new TranslateAnimation(0,
								0, 0,
								DeviceUtility.dip2px(context, 88));
				} else {
					translate = new TranslateAnimation(
							0, -DeviceUtility.dip2px(context, 60), 0,
							DeviceUtility.dip2px(context, 63));
				}
				childView.setClickable(false);
				childView.setFocusable(false);
			}
			translate.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Runs after the status flip below, so 0 here means this run was closing and
					// the button is hidden at the end.
					if (mCurrentStatus == 0) {
						childView.setVisibility(View.GONE);
					}
				}
			});
			translate.setFillAfter(true);
			translate.setDuration(durationMillis);
			// Staggers starts over 100 ms; with three buttons the offsets are 0, 50 and 100 ms.
			translate.setStartOffset((i * 100) / (views.size() - 1));

			rotate = new RotateAnimation(0, 720,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(durationMillis);
			rotate.setFillAfter(true);

			animset.addAnimation(rotate);
			animset.addAnimation(translate);
			childView.startAnimation(animset);
			childView.setOnClickListener(clickListener);
			i++;
		}
		mCurrentStatus = mCurrentStatus == 1 ? 0 : 1;
	}

	/**
	 * Closes the menu without toggleMenu: it sets the status to 0, rotates the function button
	 * back, grows the tapped button and shrinks the others, and disables all three. It then
	 * switches style, opens the camera for a background, or opens the image picker.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ArcAnim.rotateView(img_function, 135, 0f, 1000);
			mCurrentStatus = 0;
			for (int i = 0; i < views.size(); i++) {
				if (views.get(i) == v) {
					ArcAnim.scaleBigAnim(views.get(i), 500);
				} else {
					ArcAnim.scaleSmallAnim(views.get(i), 500);
				}
				views.get(i).setClickable(false);
				views.get(i).setFocusable(false);
			}
			if (v.getId() == R.id.btn_update_autopk) {
				initMKAutopk();
			} else if (v.getId() == R.id.btn_update_derma) {
				// The camera is told to write to a fixed file on external storage, so each new
				// shot replaces the last one.
				cameraUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "/BeautyBox",
						"imageBack.png"));

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				startActivityForResult(intent, 8902);

			} else {
				Intent t1 = new Intent(Intent.ACTION_GET_CONTENT);
				t1.setType("image/*");
				startActivityForResult(t1, 8901);
			}
		}
	};

	/**
	 * 重写finish，确认后返回上一级界面
	 */
	@Override
	public void finish() {
		// Asks for confirmation and finishes only when the user accepts; every call to finish,
		// including the back button in onClick, goes through this dialog.
		com.gc.materialdesign.widgets.Dialog dialog = new com.gc.materialdesign.widgets.Dialog(
				context, "提示", "是否放弃当前操作画框");
		dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainAty.super.finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		dialog.show();
	}

	@Override
	public void startActivity(Intent intent) {
		// Gives every launch from this screen, share chooser included, the same left slide
		// transition.
		super.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	// 释放资源
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放图片资源
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		ImageLoader.getInstance().clearMemoryCache();
	}
}
