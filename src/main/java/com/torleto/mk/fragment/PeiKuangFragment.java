/*
 * Runs a picture-framing screen. It takes a picture URI and a list of preset frame combinations
 * from its arguments. It composes a framed preview in the background and lets the user cycle
 * presets, switch between three frame styles, change the margin, pick outer or inner frames in
 * other activities, and save, share, upload or pass the result to later screens. Presets are split
 * by pktype into three lists, and the style tabs choose which list mkAutopks points to. Changes to
 * the shared ImageAttributes are followed by updateBitmap, which replaces the bitmap that saving,
 * sharing, uploading and BitMap2Uri read. State crosses screens through the static
 * HomeActivity.savaBundle, which saveData writes and onActivityCreated reads and clears.
 */
package com.torleto.mk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.InSideFrameAty;
import com.torleto.mk.activities.OutSideFrameAty;
import com.torleto.mk.activities.PeiTaoActivity;
import com.torleto.mk.activities.ShoppingCartAty;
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
import com.torleto.mk.tools.BackUtil;
import com.torleto.mk.tools.BitmapTools;
import com.torleto.mk.tools.CanvasTools;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.torleto.mk.tools.FileUtils;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.StringUtils;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.MenuItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Keeps one ImageAttributes describing the current frame build and one composed bitmap. Every
 * output path (gallery save, share, server upload, cart, follow-on screens) reads those two fields
 * rather than recomputing them.
 */
public class PeiKuangFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private MenuItemView waiKuangMenu, NeiKuangMenu;
	private MenuItemView blMenu;
	private TextView itemLeft, ItemCenter, ItemRight;
	private TextView itemSelect;
	/**
	 * Holds the frame parts, margin, style flags and picture size. It is passed whole to the
	 * frame-picking activities and later screens, and is replaced when one of them returns a new
	 * copy.
	 */
	private ImageAttributes attributes = new ImageAttributes();
	private List<View> views = new ArrayList<>();
	/**
	 * Last composed preview. A failed or skipped composition leaves the previous value here, so
	 * outputs use the last good image.
	 */
	private Bitmap bitmap;
	private ImageView img_image;
	private ImageView img_imageback;
	private DiscreteSeekBar discrete;

	private MKAutopk mkAutopk;
	/**
	 * mkAutopks is the list initMKAutopk cycles through. It first holds every preset from the
	 * arguments and then points at one of the three per-pktype lists.
	 */
	private List<MKAutopk> mkAutopks, mkAutopks1, mkAutopks2, mkAutopks3;
	/**
	 * Cursor into mkAutopks. It is incremented before use, so with three presets successive calls
	 * pick indexes 1, 2, 0, 1 and so on.
	 */
	private int rId = 0;
	private String imageType;
	private Uri imageUri;
	/**
	 * Margin values picked by the seek bar: progress p maps to margins[p - 1], so progress 2 gives
	 * 5 and progress 1 gives 0.
	 */
	private int[] margins = new int[] { 0, 5, 10, 20, 30, 40, 50 };
	/**
	 * Style flags that choose which composition branch updateBitmap takes. toggleItem keeps them
	 * in step with the selected tab.
	 */
	private boolean isShenjing = false;
	private boolean isLITi;
	/**
	 * Last seek-bar progress that was applied. It stops a touch that ends on the same step from
	 * triggering another redraw.
	 */
	private int lastProgrees = 0;
	private Uri cameraUri;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		JLog.e("savedInstanceState=-===========",
				(HomeActivity.savaBundle == null) + "================");
		if (HomeActivity.savaBundle != null) {
			// The restored list is the per-style list that was active when saving, not the full
			// preset list.
			mkAutopks = (List<MKAutopk>) HomeActivity.savaBundle
					.getSerializable("mkAutopks");
			imageType = HomeActivity.savaBundle.getString("imageType");
			imageUri = HomeActivity.savaBundle.getParcelable("uri");
			attributes = (ImageAttributes) HomeActivity.savaBundle
					.getSerializable("attributes");
			// Reselects the style tab from its saved label and redraws with the restored
			// attributes.
			toggleItem(HomeActivity.savaBundle.getString("type"));
			HomeActivity.savaBundle = null;
		} else {
			initMKAutopk();
		}
		getInfo();
	}

	@Override
	public void initView() {

		img_image = (ImageView) rootView.findViewById(R.id.img_image);
		img_imageback = (ImageView) rootView.findViewById(R.id.img_imageback);
		itemLeft = (TextView) rootView.findViewById(R.id.home_item_left);
		ItemCenter = (TextView) rootView.findViewById(R.id.home_item_center);
		ItemRight = (TextView) rootView.findViewById(R.id.home_item_right);
		waiKuangMenu = (MenuItemView) rootView
				.findViewById(R.id.fragment_peikuang_waikuang);
		NeiKuangMenu = (MenuItemView) rootView
				.findViewById(R.id.fragment_peikuang_neikuang);
		discrete = (DiscreteSeekBar) rootView.findViewById(R.id.discrete);

		HomeActivity activity = (HomeActivity) getActivity();
		// The title bar's second right button opens the activity's popup menu, whose clicks go to
		// popClick.
		activity.title_right2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((HomeActivity) getActivity()).displayMore(popClick);
			}
		});
		itemLeft.setOnClickListener(this);
		ItemCenter.setOnClickListener(this);
		ItemRight.setOnClickListener(this);
		itemLeft.setSelected(true);
		itemSelect = itemLeft;
		waiKuangMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		NeiKuangMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);

		((MenuItemView) rootView.findViewById(R.id.fragment_peikuang_znpk))
				.setOnMenuItemViewClickListener(menuItemViewClickListener);
		((MenuItemView) rootView.findViewById(R.id.fragment_peikuang_bl))
				.setOnMenuItemViewClickListener(menuItemViewClickListener);
		((MenuItemView) rootView.findViewById(R.id.fragment_peikuang_ht))
				.setOnMenuItemViewClickListener(menuItemViewClickListener);
		((MenuItemView) rootView.findViewById(R.id.fragment_peikuang_ghbj))
				.setOnMenuItemViewClickListener(menuItemViewClickListener);

		// Progress 2 matches the initial margin margins[1] that initData sets, so the bar and the
		// attributes start out in agreement.
		discrete.setProgress(2);
		lastProgrees = 2;
		discrete.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
				// The margin is applied only when the finger lifts, so the costly recomposition
				// runs once per drag rather than for every step.
				if (seekBar.getProgress() != lastProgrees) {
					lastProgrees = seekBar.getProgress();
					attributes.setMargin(margins[seekBar.getProgress() - 1]);
					updateBitmap();
				}
			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value,
					boolean fromUser) {

			}
		});

		// Makes the bar's bubble show the margin value rather than the raw progress, using the
		// same progress-to-margin mapping as the listener.
		discrete.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
			@Override
			public int transform(int value) {
				return margins[value - 1];
			}
		});
	}

	@Override
	public void initData() {

		Bundle bundle = getArguments();
		int actId = getArguments().getInt("actId", -1);
		if (actId != -1) {
			// In activity mode the side menu is off, the left button goes back, and the right text
			// button saves state and moves on to the FaQi screen.
			HomeActivity.mMenu.setEnable(false);
			HomeActivity.setMyTitle(R.drawable.title_select_back, -1, "配框",
					"参与");
			HomeActivity.title_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BackUtil.back();
				}
			});
			HomeActivity.titleRight_tv
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							saveData();
							goToFaQi();
						}
					});
		} else {
			// In normal mode the shop-cart icon opens PeiTaoActivity with the current preview.
			HomeActivity.mMenu.setEnable(true);
			HomeActivity.setMyTitle(R.drawable.home_select_left,
					R.drawable.shopcart, R.drawable.home_title_right2, "配框");
			HomeActivity.title_right1
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							goToPeiTao();
						}
					});
		}


		mkAutopks = (List<MKAutopk>) bundle.getSerializable("mkAutopks");
		// All three filters read the full list in mkAutopks, so they must run before the next step
		// points that field at the pktype-1 list.
		mkAutopks1 = filterMkAutopks(1);
		mkAutopks2 = filterMkAutopks(2);
		mkAutopks3 = filterMkAutopks(3);
		// Starts on the pktype-1 list, which matches the left tab that initView selects.
		mkAutopks = mkAutopks1;
		imageType = bundle.getString("imageType");
		imageUri = bundle.getParcelable("uri");

		// imageType must be a decimal string; any other value throws NumberFormatException here.
		attributes.setPicture_shows_type(Integer.parseInt(imageType));
		attributes.setMargin(margins[1]);
		// Missing size extras default to 1.
		attributes.setScale(bundle.getFloat("scale", 1));
		attributes.setLength(bundle.getFloat("length", 1));
		attributes.setWidth(bundle.getFloat("width", 1));

	}

	/**
	 * Returns a new list holding, in order, the presets whose pktype equals pkType. An empty
	 * result is possible if no preset has that type.
	 */
	private List<MKAutopk> filterMkAutopks(int pkType) {
		List<MKAutopk> list = new ArrayList<MKAutopk>();
		for (MKAutopk mkAutopk : mkAutopks) {
			if (pkType == mkAutopk.getPktype()) {
				list.add(mkAutopk);
			}
		}
		return list;
	}

	/**
	 * 切换到下一套配框数据
	 */
	private void initMKAutopk() {
		// Moves to the next preset with wrap-around. An empty mkAutopks would make the get below
		// throw IndexOutOfBoundsException.
		rId++;
		if (rId >= mkAutopks.size())
			rId = 0;

		mkAutopk = mkAutopks.get(rId);
		// Each frame part (inner frame, outer frame, panel, back board, sub frame, inner line) is
		// rebuilt from the preset's fields, replacing whatever the user picked before.
		attributes.setNk_qty(mkAutopk.getNk_qty());// 内框的数量
		attributes.setInsideFrame(new InsideFrame(mkAutopk.getNk_id(), mkAutopk
				.getNk_size(), mkAutopk.getNk_price(), mkAutopk
				.getNk_discount(), mkAutopk.getNk_color_id(), mkAutopk
				.getNk_img_c_da()));// 内框
		attributes.setOutsideFrame(new OutsideFrame(mkAutopk.getWk_id(),
				mkAutopk.getWk_size(), mkAutopk.getWk_price(), mkAutopk
						.getWk_discount(), mkAutopk.getWk_pt(), mkAutopk
						.getWk_color_id(), mkAutopk.getWk_img_c_da(),
				mkAutopk.getImg_line()));// 外框
		// Only id, price, image, discount and colour come from the preset; the other constructor
		// arguments are zero or empty.
		attributes.setMianBan(new Other.MianBan(mkAutopk.getMb_id(), "", 0, "",
				0, mkAutopk.getMb_price(), 0, 0, mkAutopk.getMb_img(), "", "",
				0, mkAutopk.getMb_discount(), 0, mkAutopk.getMb_color_id(), 0,
				0, 0, 0, 0));// 面板
		attributes.setBeiBan(new Other.BeiBan(mkAutopk.getBb_id(), "", 0, "",
				0, mkAutopk.getBb_price(), 0, 0, mkAutopk.getBb_img(), "", "",
				0, mkAutopk.getBb_dsicount(), 0, 0, 0));// 背板
		attributes.setSubFrame(new SubFrame(mkAutopk.getFk_id(), mkAutopk
				.getFk_size(), mkAutopk.getFk_pt(), mkAutopk.getFk_color_id(),
				mkAutopk.getFk_img_c_da(), mkAutopk.getFk_img_line()));// 副框
		attributes.setInsideLine(new InsideLine(mkAutopk.getXt_id(),
				mkAutopk.getXt_size(), mkAutopk.getXt_pt(), mkAutopk
						.getXt_color_id(), mkAutopk.getXt_img_c_da(), mkAutopk
						.getXt_img_line()));// 内衬线

		// Redraws at once so the preview shows the newly chosen preset.
		updateBitmap();
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 8104 && resultCode == 8105) {
			if (data != null) {
				// A null extra would leave attributes null, and the next updateBitmap would fail
				// on it.
				attributes = (ImageAttributes) data
						.getSerializableExtra("attributes");
				updateBitmap();
			}
		} else if (requestCode == 8901) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri uri = data.getData();
				// Decodes the picked image and uses it as the screen background only; the framed
				// bitmap is unchanged.
				Bitmap bmp = BitmapTools.Uri2Bitmap(context, uri);
				rootView.findViewById(R.id.peikuang_bg).setBackground(
						new BitmapDrawable(bmp));
			}
		} else if (requestCode == 8902) {
			if (resultCode == Activity.RESULT_OK) {
				img_imageback.setImageURI(cameraUri);
			}
		} else if (requestCode == 8104 && resultCode == 8115) {
			// This branch reads data without a null check. Missing size extras default to 1, and
			// the returned data URI becomes the new picture to frame.
			attributes.setScale(data.getFloatExtra("scale", 1));
			attributes.setLength(data.getFloatExtra("length", 1));
			attributes.setWidth(data.getFloatExtra("width", 1));
			imageUri = data.getData();
			updateBitmap();
		}
	}

	/**
	 * Warms a local cache of the information request. The network call is made only when nothing
	 * is cached, and its response is stored under the same key. This method does not read the
	 * response itself.
	 */
	private void getInfo() {
		final String url = "http://203.0.113.1:8072/Service1.asmx/MK_getinformationlx=0";
		String jsonString = ConfigCacheUtil.getUrlCache(url,
				ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		if (jsonString == null) {
			NetRequest.MK_getinformation("0", 0, "0",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ConfigCacheUtil.setUrlCache(response, url);
						}
					}, null);
		}
	}

	/**
	 * 合成画框
	 */
	protected void updateBitmap() {
		// Shows a loading dialog, composes the framed bitmap off the main thread, then shows it
		// and closes the dialog on the main thread.
		try {
			AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected void onPreExecute() {
					DialogTools.showLoadDialog(context);
				}

				@Override
				protected Void doInBackground(Void... params) {
					// The outer frame's line image and the inner frame's image are the two
					// required layers. With no picture URI or an empty outer line image,
					// composition is skipped and bitmap keeps its old value.
					String wbmStr = attributes.getOutsideFrame().getImg_line();
					String nbmStr = attributes.getInsideFrame().getImg_c_da();
					if (imageUri != null && !StringUtils.isEmpty(wbmStr)) {
						// Three branches are picked by isShenjing and isLITi. The style flags
						// passed to CanvasTools come from attributes, which toggleItem(int,
						// TextView) sets together with the fields.
						if (isShenjing) {
							if (isLITi) {
								bitmap = CanvasTools.combinateFrame(context,
										imageUri, wbmStr, nbmStr,
										attributes.getWidth(),
										attributes.getLength(), attributes
												.getOutsideFrame()
												.getSize(),// 外框宽度
										attributes.getMargin(),
										attributes.getNk_qty(), attributes
												.getSubFrame().getImg_line(),
										attributes.getSubFrame().getSize(),
										attributes.getInsideLine()
												.getImg_line(), attributes
												.getInsideLine().getSize(),
										attributes.isShenjing(),
										attributes.isLiTi());
							} else {
								bitmap = CanvasTools.combinateFrame(context,
										imageUri, wbmStr, nbmStr,
										attributes.getWidth(),
										attributes.getLength(), attributes
												.getOutsideFrame()
												.getSize(),// 外框宽度
										attributes.getMargin(),
										attributes.getNk_qty(), attributes
												.getSubFrame().getImg_line(),
										attributes.getSubFrame().getSize(),
										attributes.getInsideLine()
												.getImg_line(), attributes
												.getInsideLine().getSize(),
										attributes.isShenjing(),
										attributes.isLiTi());
							}
						} else {
							bitmap = CanvasTools.combinateFrame(context,
									imageUri, wbmStr, nbmStr,
									attributes.getWidth(),
									attributes.getLength(), attributes
											.getOutsideFrame().getSize(),// 外框宽度
									attributes.getMargin(),
									attributes.getNk_qty(), attributes
											.getSubFrame().getImg_line(),
									attributes.getSubFrame().getSize(),
									attributes.getInsideLine().getImg_line(),
									attributes.getInsideLine().getSize(),
									attributes.isShenjing(),
									attributes.isLiTi());
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// The toast appears only when no bitmap has ever been composed, because a
					// skipped run does not clear an earlier result.
					if (bitmap != null) {
						img_image.setImageBitmap(bitmap);
					} else {
						ToastCustom.showToast(context, "无修改");
					}
					DialogTools.dismissLoadDialog();
				}
			};
			asyncTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
			DialogTools.dismissLoadDialog();
		}
	}

	/**
	 * 保存位图到本地
	 */
	protected void saveBitmap() {
		// Writes the current bitmap to the gallery in the background. It reports through
		// imageResult with code 1, which closes the dialog and shows a success or failure toast.
		try {
			AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected void onPreExecute() {
					DialogTools.showLoadDialog(context);
				}

				@Override
				protected Boolean doInBackground(Void... params) {
					return FileUtils.saveImageToGallery(context,
							bitmap);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					DialogTools.dismissLoadDialog();
					imageResult(1, result);
				}
			};
			asyncTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存图片到服务器
	 */
	private void saveImage(final int index, final int lx) {
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				DialogTools.showLoadDialog(context);
			}

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				String btb64 = BitmapTools.bitmapToBase64(bitmap);
				try {
					Map<String, String> map = new HashMap<String, String>();
					// With no user id nothing is sent and the result stays null, which
					// onPostExecute reports as a failed user check.
					if (userid != 0) {
						map.put("userid", userid + "");
						map.put("file_extension", "png");
						map.put("fBitys", btb64);
						map.put("lx", lx + "");
						result = ImageHttpClient
								.postRequest("http://203.0.113.1:8072/Service1.asmx/saveimage", map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String response) {
				// On success the loading dialog is left open, because the imageResult route that
				// follows closes it.
				if (response == null) {
					DialogTools.dismissLoadDialog();
					ToastCustom.showToast(context, "用户ID验证失败,请重新登录再试一次吧!");
				} else {
					// The service wraps its JSON in an XML string element. Removing the
					// declaration and the wrapper tags leaves the JSON text for the parser.
					response = response
							.replace(
									"<?xml version=\"1.0\" encoding=\"utf-8\"?>",
									"")
							.replace("<string xmlns=\"http://tempuri.org/\">",
									"").replace("</string>", "");
					ResultInfo info = JsonParseHlr
							.processSaveImageInfo(response);
					// The server's content string is passed on: for index 2 it becomes the image
					// argument of MK3_save_mk.
					if (info.getStatus() == 1) {
						imageResult(index, info.getContent());
					} else {
						DialogTools.dismissLoadDialog();
						ToastCustom.showToast(context, info.getError());
					}
				}
			}
		};
		asyncTask.execute();
	}

	/**
	 * Routes a finished save or upload. Code 1 reports a gallery save, 2 saves to favourites with
	 * the uploaded image, and 3 adds the build to the shopping cart using the image string in obj.
	 */
	private void imageResult(int what, Object obj) {
		if (what == 1) {
			DialogTools.dismissLoadDialog();
			if ((Boolean) obj) {
				ToastCustom.showToast(context, "保存成功");
			} else {
				ToastCustom.showToast(context, "保存失败");
			}
		} else if (what == 2) {
			String images = (String) obj;
			MK3_save_mk(images);
		} else if (what == 3) {
			// 获取实物长宽
			float xt_length = attributes.getLength() + attributes.getInsideLine().getSize() * 2.0F;
			float xt_width = attributes.getWidth() + attributes.getInsideLine().getSize() * 2.0F;
			// A zero margin sends zero inner-frame dimensions, while the sub-frame size still
			// counts the margin as 0.
			float nk_length = attributes.getMargin() == 0 ? 0 : 2.0f * attributes.getMargin() + xt_length;
			float nk_width = attributes.getMargin() == 0 ? 0 : 2.0f * attributes.getMargin() + xt_width;
			float fk_length = attributes.getMargin() * 2.0f + xt_length + attributes.getSubFrame().getSize() * 2.0F;
			float fk_width = attributes.getMargin() * 2.0f + xt_width + attributes.getSubFrame().getSize() * 2.0F;
			float wk_length = fk_length + attributes.getOutsideFrame().getSize() * 2.0F;
			float wk_width = fk_width + attributes.getOutsideFrame().getSize() * 2.0F;
			NetRequest.MK_set_Shopping_Cart(userid,
					attributes.getOutsideFrame().getId(), attributes
							.getOutsideFrame().getColor_id(),
					wk_length, wk_width, 
					attributes.getInsideFrame().getId(), attributes
							.getInsideFrame().getColor_id(),
					nk_length, nk_width, attributes.getNk_qty(),
					attributes.getSubFrame().getId(), fk_length, fk_width, attributes.getInsideLine().getId(),
					xt_length, xt_width,
					attributes.getMianBan().getId(),
					attributes.getBeiBan().getId(), 0, attributes.getLength(),
					attributes.getWidth(), (String) obj, 6, 1,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// The dialog is closed whatever the status; on success the cart screen
							// is opened.
							ResultInfo info = JsonParseHlr
									.processResultInfo(response);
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
		}
	}

	/**
	 * 保存到收藏
	 */
	protected void MK3_save_mk(String images) {
		int wk_type = 1;
		String type = itemSelect.getText().toString().trim();
		if ("普通框".equals(type)) {
			wk_type = 1;
		} else if ("深景框".equals(type)) {
			wk_type = 2;
		} else if ("立体框".equals(type)) {
			wk_type = 3;
		}

		// Parses imageType the same way initData does, so a non-numeric value throws here too.
		int photo_type = Integer.parseInt(imageType);
		NetRequest
				.MK3_save_mk(
						userid,
						attributes.getOutsideFrame().getId(),
						wk_type,
						attributes.getOutsideFrame().getSize() * 2.0F
								+ attributes.getMargin() * 2
								+ attributes.getLength(),
						attributes.getOutsideFrame().getSize() * 2.0F
								+ attributes.getMargin() * 2
								+ attributes.getWidth(),
						0,
						attributes.getInsideFrame().getId(), 
						photo_type,
						attributes.getMargin() * 1.0F,
						attributes.getMargin() * 1.0F,
						attributes.getNk_qty(), 
						attributes.getSubFrame().getId(), 
						0.0f,
						0.0f,
						attributes.getInsideLine().getId(), 
						0.0f,
						0.0f,
						attributes.getMianBan().getId(),
						attributes.getBeiBan().getId(),
					    attributes.getLength(), 
						attributes.getWidth(), images, "", images, "0",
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
	 * Handles the bottom menu items. It returns true only when the margin bar is being shown, and
	 * false for every other item.
	 */
	private MenuItemView.OnMenuItemViewClickListener menuItemViewClickListener = new MenuItemView.OnMenuItemViewClickListener() {

		@Override
		public boolean OnMenuItemViewClick(View view) {
			boolean result = false;
			switch (view.getId()) {
			case R.id.fragment_peikuang_znpk:// 智能配框
				// Smart framing moves to the next preset in the current style's list.
				initMKAutopk();
				break;
			case R.id.fragment_peikuang_waikuang:// 外框
				result = false;
				goToOutSideFrameAty();
				break;
			case R.id.fragment_peikuang_neikuang:// 内框
				result = false;
				goToInSideFrameAty();
				break;
			case R.id.fragment_peikuang_bl:// 边缘
				// Toggles the margin bar. blMenu records the menu item that opened it.
				if (discrete.getVisibility() == View.VISIBLE) {
					discrete.setVisibility(View.INVISIBLE);
				} else {
					blMenu = (MenuItemView) view;
					discrete.setVisibility(View.VISIBLE);
					result = true;
				}
				break;
			case R.id.fragment_peikuang_ht:// 换图
				result = false;
				goToPhotoFragment();
				break;
			case R.id.fragment_peikuang_ghbj:// 画框背景
				// setType clears the data URI set in the constructor
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 8901);
			}
			return result;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_peikuang, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.home_item_left:
			toggleItem(id, itemLeft);
			break;
		case R.id.home_item_center:
			toggleItem(id, ItemCenter);
			break;
		case R.id.home_item_right:
			toggleItem(id, ItemRight);
			break;
		}
	}

	/**
	 * Switches style only when a different tab is tapped. It sets the style flags, resets the
	 * inner-frame count to 1 except for 立体框, swaps the active preset list, and loads the next
	 * preset from it.
	 */
	private void toggleItem(int id, TextView textView) {
		if (itemSelect.getId() != id) {
			itemSelect.setSelected(false);
			textView.setSelected(true);
			itemSelect = textView;
			String type = textView.getText().toString().trim();
			if ("普通框".equals(type)) {
				attributes.setWk_type(1);
				isShenjing = false;
				isLITi = false;
				attributes.setShenjing(isShenjing);
				attributes.setLiTi(isLITi);
				attributes.setNk_qty(1);// 内框的数量
				mkAutopks = mkAutopks1;
			} else if ("深景框".equals(type)) {
				attributes.setWk_type(2);
				isShenjing = true;
				isLITi = false;
				attributes.setShenjing(isShenjing);
				attributes.setLiTi(isLITi);
				attributes.setNk_qty(1);// 内框的数量
				mkAutopks = mkAutopks2;
			} else if ("立体框".equals(type)) {
				attributes.setWk_type(3);
				isShenjing = true;
				isLITi = true;
				attributes.setShenjing(isShenjing);
				attributes.setLiTi(isLITi);
				// rId is not reset, so the new list is entered at the next index after the old
				// one, wrapping to 0 if that index is past the end.
				mkAutopks = mkAutopks3;
			}
			// This also redraws, so a tab change always shows a preset from the new style.
			initMKAutopk();
		}
	}

	/**
	 * Restore-time version: it selects the tab from a saved label and redraws, but does not change
	 * mkAutopks or the attributes' style flags, which come from the restored attributes. An
	 * unknown label leaves the previous tab selected.
	 */
	private void toggleItem(String text) {
		if (itemSelect != null) {
			itemSelect.setSelected(false);
		}
		if ("普通框".equals(text)) {
			isShenjing = false;
			isLITi = false;
			itemSelect = itemLeft;
			attributes.setNk_qty(1);// 内框的数量
			updateBitmap();
		} else if ("深景框".equals(text)) {
			isShenjing = true;
			isLITi = false;
			itemSelect = ItemCenter;
			attributes.setNk_qty(1);// 内框的数量
			updateBitmap();
		} else if ("立体框".equals(text)) {
			isShenjing = true;
			isLITi = true;
			itemSelect = ItemRight;
			updateBitmap();
		}
		itemSelect.setSelected(true);
	}

	/**
	 * Stores what onActivityCreated needs to rebuild the screen, under the keys it reads back. It
	 * must run before leaving for the FaQi or activity screens.
	 */
	private void saveData() {
		HomeActivity.savaBundle = new Bundle();
		HomeActivity.savaBundle.putSerializable("mkAutopks",
				(Serializable) mkAutopks);
		HomeActivity.savaBundle.putString("imageType", imageType);
		HomeActivity.savaBundle.putString("type", itemSelect.getText()
				.toString());
		HomeActivity.savaBundle.putParcelable("uri", imageUri);
		HomeActivity.savaBundle.putSerializable("attributes", attributes);
	}

	/**
	 * 分享图片
	 */
	private void share() {
		// Builds a share intent for the current bitmap, written out through
		// BitmapTools.Bitmap2Uri. With no bitmap it returns false so onPostExecute can warn the
		// user.
		AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				DialogTools.showLoadDialog(context, false);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				if (bitmap != null) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_STREAM,
							BitmapTools.Bitmap2Uri(context, bitmap));
					intent.putExtra(Intent.EXTRA_TEXT, "有心图片");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent,
							((Activity) context).getTitle()));
				} else {
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// The toast needs the main thread's looper, so it is shown here.
				DialogTools.dismissLoadDialog();
				if (!result) {
					ToastCustom.showToast(context, "获取不到分享图片");
				}
			}
		};
		asyncTask.execute();
	}

	/**
	 * Popup menu actions. The popup is dismissed first, then the chosen action runs; the FaQi and
	 * activity routes save state before leaving.
	 */
	public View.OnClickListener popClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((HomeActivity) context).popupWindow.dismiss();
			switch (v.getId()) {
			case R.id.pop_peikuang_share:
				share();
				break;
			case R.id.pop_peikuang_faqi:
				saveData();
				goToFaQi();
				break;
			case R.id.pop_peikuang_activity:
				saveData();
				goToACtFragment();
				break;
			case R.id.pop_peikuang_net:
				// Uploads with index 2, so a successful upload is saved to favourites.
				saveImage(2, 2);
				break;
			case R.id.pop_peikuang_down:
				saveBitmap();
				break;
	
			default:
				break;
			}

		}

	};

	@Override
	public void onPause() {
		super.onPause();
		// Closes any loading dialog left by a running task, so it does not stay on screen after
		// this screen is hidden.
		DialogTools.dismissLoadDialog();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private void goToPhotoFragment() {
		// In activity mode it pops the back stack down to and including the entry named "1". When
		// that pop succeeds, the last two ids are removed from HomeActivity.fragmentList so it
		// stays in step.
		int actId = getArguments().getInt("actId", -1);
		if (actId != -1) {
			if (getFragmentManager().popBackStackImmediate("1", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
				HomeActivity.fragmentList
						.remove(HomeActivity.fragmentList.size() - 1);
				HomeActivity.fragmentList
						.remove(HomeActivity.fragmentList.size() - 1);
			}
		} else {
			// The pop removes this screen, so the activity's manager makes the transaction.
			((HomeActivity) getActivity()).clearBackStack();
			FragmentTransaction transaction = HomeActivity.manager
					.beginTransaction();
			PhotoFragment fragment = new PhotoFragment();
			transaction.replace(R.id.layout_home_content, fragment);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCamera", false);
			bundle.putInt("actId", -1);
			fragment.setArguments(bundle);
			// Without an activity the back stack and the id stack are cleared and a fresh photo
			// picker replaces this screen.
			HomeActivity.clearFragmentStack();
			transaction.commit();
			HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_PHOTO);
		}
	}

	private void goToFaQi() {
		// The bitmap is written to a file on a worker thread before the FaQi screen is created,
		// and the dialog blocks input until the switch is made.
		DialogTools.showLoadDialog(context, false);
		new Thread() {
			@Override
			public void run() {
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				FaQiFragment fragment = new FaQiFragment();
				Bundle bundle = new Bundle();
				Uri uri = BitMap2Uri();
				bundle.putParcelable("image", uri);
				// The FaQi screen receives the saved picture file, the image type under the key
				// reserve_para, the actId and the full attributes.
				bundle.putString("reserve_para", imageType);
				bundle.putInt("actId", getArguments().getInt("actId", -1));
				bundle.putSerializable("attributes", attributes);
				fragment.setArguments(bundle);
				transaction.replace(R.id.layout_home_content, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
				// fragmentList records the new screen next to the unnamed back-stack entry.
				HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_FAQI);
				DialogTools.dismissLoadDialog();
			}
		}.start();
	}

	private void goToACtFragment() {
		// Same route as goToFaQi, but opens ActFragment and names its back-stack entry "16".
		DialogTools.showLoadDialog(context, false);
		new Thread() {
			@Override
			public void run() {
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				ActFragment fragment = new ActFragment();
				Bundle bundle = new Bundle();
				Uri uri = BitMap2Uri();
				bundle.putParcelable("image", uri);
				bundle.putString("reserve_para", imageType);
				bundle.putInt("actId", getArguments().getInt("actId", -1));
				bundle.putSerializable("attributes", attributes);
				fragment.setArguments(bundle);
				transaction.replace(R.id.layout_home_content, fragment);
				transaction.addToBackStack("16");
				transaction.commit();
				HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_ACT);
				DialogTools.dismissLoadDialog();
			}
		}.start();
	}

	private void goToLoginFragment() {
		// Replaces the content with the login screen and records it both on the back stack and in
		// fragmentList.
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		LoginFragment fragment = new LoginFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_LOGIN);
	}

	private void goToOutSideFrameAty() {
		// Both frame pickers get the current attributes and picture and share request code 8104;
		// onActivityResult tells their answers apart by result code.
		Intent intent = new Intent(context, OutSideFrameAty.class);
		intent.putExtra("attributes", attributes);
		intent.setData(imageUri);
		startActivityForResult(intent, 8104);
	}

	private void goToInSideFrameAty() {
		Intent intent = new Intent(context, InSideFrameAty.class);
		intent.putExtra("attributes", attributes);
		intent.setData(imageUri);
		startActivityForResult(intent, 8104);
	}

	private void goToPeiTao() {
		// Writes the preview to a file on a worker thread, then opens PeiTaoActivity with the
		// attributes and that file's URI.
		DialogTools.showLoadDialog(context, false);
		new Thread() {
			@Override
			public void run() {
				Uri uri = BitMap2Uri();
				Intent intent = new Intent(context, PeiTaoActivity.class);
				intent.putExtra("attributes", attributes);
				intent.setData(uri);
				startActivity(intent);
				DialogTools.dismissLoadDialog();
			}
		}.start();
	}

	private Uri BitMap2Uri() {
		String dir = FileUtils.saveBitmapBackDir(context, bitmap);
		Uri uri = Uri.parse("file://" + dir);
		JLog.e("dir", uri.toString());
		return uri;
	}

}
