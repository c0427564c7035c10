/*
 * Lets the user pick a face panel and a back panel for a framed picture, then adds the whole order
 * to the shopping cart. The picture attributes and image come from the starting intent. getInfo
 * fetches the option lists from a URL-keyed cache or the network and hands the JSON to the
 * handler, which shows only the first option of each list. Tapping a row opens PeiTaoListActivity
 * with the full list, and onActivityResult swaps the shown option. The cart button writes the
 * choices into attributes, uploads the bitmap in saveImage, and imageResult posts the computed
 * frame sizes with the returned image content.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.PeiTaoAdp;
import com.torleto.mk.bean.ImageAttributes;
import com.torleto.mk.bean.Information;
import com.torleto.mk.bean.Other;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.ImageHttpClient;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.BitmapTools;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 配套选择
 *
 */
public class PeiTaoActivity extends BaseActivity {

	/**
	 * Each of the two list views holds a single row: the option currently chosen for that panel
	 * type.
	 */
	private ListView mianbanLv;
	private ListView beibanLv;
	private PeiTaoAdp mianbanAdp;
	private PeiTaoAdp beibanAdp;
	private TextView addCart;

	private Context context;
	// 传递过来的图片属性
	private ImageAttributes attributes;
	private Bitmap bitmap;

	/**
	 * Used both as request codes for PeiTaoListActivity and as the result codes it returns, so
	 * they must match the 0 and 1 that activity sets.
	 */
	public static final int MIANBAN = 0;
	public static final int BEIBAN = 1;

	/**
	 * Full face-panel option list as parsed from the server; mianbanList holds only the one entry
	 * on display, taken from this list.
	 */
	private ArrayList qt_mianban;
	private ArrayList mianbanList;
	private ArrayList qt_beiban;
	private ArrayList beibanList;

	/**
	 * The handler is created on the main thread when the activity is built, so both the cache path
	 * and the network callback in getInfo deliver the JSON through it and the views are touched on
	 * that thread. A null obj is ignored and leaves the lists unset.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			if (result != null) {
				Information info = JsonParseHlr.processInformation(result);
				JLog.e("Information", info.toString());
				qt_mianban = info.getContent().getQt_mianban();
				mianbanList = new ArrayList<Other.MianBan>();
				// An empty option list leaves the shown list empty, and addCart then sends a blank
				// panel.
				if (qt_mianban.size() > 0) {
					mianbanList.add(qt_mianban.get(0));
				}
				mianbanAdp = new PeiTaoAdp<Other.MianBan>(context, mianbanList,
						1);
				// selectpos 0 marks the one shown row as chosen, so the first option of each list
				// starts out preselected.
				mianbanAdp.selectpos = 0;

				qt_beiban = info.getContent().getQt_beiban();
				beibanList = new ArrayList<Other.BeiBan>();
				if (qt_beiban.size() > 0) {
					beibanList.add(qt_beiban.get(0));
				}
				beibanAdp = new PeiTaoAdp<Other.BeiBan>(context, beibanList, 1);
				beibanAdp.selectpos = 0;

				mianbanLv.setAdapter(mianbanAdp);
				beibanLv.setAdapter(beibanAdp);

				DialogTools.dismissLoadDialog();
			}
		}
	};

	/**
	 * An argument of -1 hides its title slot. Any other value is taken as a drawable resource,
	 * which is shown and wired to this activity as the click listener.
	 */
	private void setMyTitle(int left, int right1, int right2, String title) {

		findViewById(R.id.home_title).setVisibility(View.VISIBLE);
		TextView title_tx = (TextView) findViewById(R.id.home_title_tv);
		title_tx.setText(title);

		ImageView title_left = (ImageView) findViewById(R.id.home_title_left);
		ImageView title_right1 = (ImageView) findViewById(R.id.home_title_right1);
		ImageView title_right2 = (ImageView) findViewById(R.id.home_title_right2);

		if (left != -1) {
			title_left.setVisibility(View.VISIBLE);
			title_left.setBackgroundResource(left);
			title_left.setOnClickListener(this);
		} else {
			title_left.setVisibility(View.GONE);
		}

		if (right1 != -1) {
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setBackgroundResource(right1);
			title_right1.setOnClickListener(this);
		} else {
			title_right1.setVisibility(View.GONE);
		}

		if (right2 != -1) {
			title_right2.setVisibility(View.VISIBLE);
			title_right2.setBackgroundResource(right2);
			title_right2.setOnClickListener(this);
		} else {
			title_right2.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pei_tao);

		// initView must run first, because initdata's toast reads context and the handler reached
		// through getInfo uses the list views.
		initView();
		initdata();
	}

	private void initView() {
		context = PeiTaoActivity.this;
		mianbanLv = (ListView) findViewById(R.id.peitao_mianban);
		beibanLv = (ListView) findViewById(R.id.peitao_beiban);
		addCart = (TextView) findViewById(R.id.peitao_addCart);

		// The clicked position is ignored, because the single row always opens the full list. The
		// shown item's index within qt_mianban is passed, or -1 when nothing is chosen.
		mianbanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				goToPeiTaoList(qt_mianban, mianbanAdp.selectpos == -1 ? -1 : qt_mianban.indexOf(mianbanList.get(0)), MIANBAN);
			}
		});

		beibanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				goToPeiTaoList(qt_beiban, beibanAdp.selectpos == -1 ? -1 : qt_beiban.indexOf(beibanList.get(0)), BEIBAN);
			}
		});

		addCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (attributes == null) {
					ToastCustom
							.showToast(
									context,
									"亲,没有获取到需要添加到购物车的商品数据,请返回上一个页面重试下吧!");
				} else {
					// A selectpos of -1 means nothing is chosen, so a blank item with id 0 is sent
					// instead of the row still on display. So it is while the options have not
					// arrived (or failed to) and when the server offers none.
					Other.MianBan mianban;
					if (mianbanAdp == null || mianbanList.isEmpty() || mianbanAdp.selectpos == -1) {
						mianban = new Other.MianBan();
						mianban.setId(0);
					} else {
						mianban = (Other.MianBan) mianbanList.get(0);
					}
					attributes.setMianBan(mianban);

					Other.BeiBan beiban;
					if (beibanAdp == null || beibanList.isEmpty() || beibanAdp.selectpos == -1) {
						beiban = new Other.BeiBan();
						beiban.setId(0);
					} else {
						beiban = (Other.BeiBan) beibanList.get(0);
					}
					attributes.setBeiBan(beiban);
					saveImage(3, 2);
				}
			}
		});
	}

	private void initdata() {
		setMyTitle(R.drawable.title_select_back, -1, -1, "配套选择");
		attributes = (ImageAttributes) getIntent().getSerializableExtra(
				"attributes");
		Uri uri = getIntent().getData();
		// Both the attributes and the image Uri are required; without either, no options are
		// fetched and the bitmap stays null. loadImageSync blocks the calling thread until the
		// image is decoded.
		if (attributes != null && uri != null) {
			bitmap = ImageLoader.getInstance().loadImageSync(uri.toString());
			getInfo();
		} else {
			ToastCustom.showToast(context, "亲,没有获取到需要添加到购物车的商品数据,请返回上一个页面重试下吧!");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a face-panel request that returns result code 0 takes this branch; every other
		// combination is treated as a back-panel result.
		if (requestCode == MIANBAN && resultCode == MIANBAN) {
			int selectPos = data.getIntExtra("selectPos", 0);
			// -2 comes back when the list screen was left by back or the title arrow, so the
			// current choice stays as it was. -1 means nothing was selected there: the first
			// option is still shown, but selectpos -1 makes addCart send a blank panel. Any other
			// value indexes qt_mianban; for example, 2 shows its third option.
			if (selectPos != -2) {
				mianbanList.clear();
				if (selectPos == -1) {
					mianbanList.add(qt_mianban.get(0));
					mianbanAdp.selectpos = -1;
				} else {
					mianbanList.add(qt_mianban.get(selectPos));
					mianbanAdp.selectpos = 0;
				}
				mianbanAdp.notifyDataSetChanged();
			}
		} else {
			// Same rules as the face-panel branch, applied to the back-panel list and adapter.
			int selectPos = data.getIntExtra("selectPos", 0);
			if (selectPos != -2) {
				beibanList.clear();
				if (selectPos == -1) {
					beibanList.add(qt_beiban.get(0));
					beibanAdp.selectpos = -1;
				} else {
					beibanList.add(qt_beiban.get(selectPos));
					beibanAdp.selectpos = 0;
				}
				beibanAdp.notifyDataSetChanged();
			}
		}
	}

	/***
	 * 获取配套信息
	 */
	private void getInfo() {
		// The URL string serves only as the cache key, here and in setUrlCache below. Both must
		// stay identical, or cached options are never found.
		String url = "http://203.0.113.10:8072/Service1.asmx/MK_getinformationlx=0";
		String cachedData = ConfigCacheUtil.getUrlCache(url,
				ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML);
		if (cachedData != null) {
			Message msg = new Message();
			msg.obj = cachedData;
			handler.sendMessage(msg);
		} else {
			// On a cache miss the response is stored before it is posted, so later visits skip the
			// network. On error the option lists stay unset.
			NetRequest.MK_getinformation("0", 0, "0",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ConfigCacheUtil.setUrlCache(response,
									"http://203.0.113.10:8072/Service1.asmx/MK_getinformationlx=0");
							Message msg = new Message();
							msg.obj = response;
							handler.sendMessage(msg);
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
	 * Uploads the bitmap as a Base64 PNG, then routes the server's content to imageResult with
	 * what; lx is sent as-is in the upload's "lx" field. The loading dialog shown in onPreExecute
	 * is dismissed on each failure path here, or later by imageResult's callbacks.
	 */
	private void saveImage(final int what, final int lx) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				DialogTools.showLoadDialog(context);
			}

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				String base64 = BitmapTools.bitmapToBase64(bitmap);
				try {
					Map<String, String> data = new HashMap<String, String>();
					String url = "http://203.0.113.10:8072/Service1.asmx/saveimage";
					// With userid 0 no request is sent and result stays null, as it does when the
					// post throws; onPostExecute then shows the login message in both cases.
					if (userid != 0) {
						data.put("userid", userid + "");
						data.put("file_extension", "png");
						data.put("fBitys", base64);
						data.put("lx", lx + "");
						result = ImageHttpClient.postRequest(url, data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result == null) {
					DialogTools.dismissLoadDialog();
					ToastCustom.showToast(context, "用户ID验证失败,请重新登录再试一次吧!");
				} else {
					// Strips the XML declaration and the string wrapper around the body, so only
					// the JSON text is left for parsing.
					result = result.replace(
							"<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
							.replace(
									"<string xmlns=\"http://tempuri.org/\">", "")
							.replace("</string>", "");
					ResultInfo resultInfo = JsonParseHlr
							.processSaveImageInfo(result);
					// Only status 1 continues to imageResult, which receives the server content.
					// Any other status ends the loading dialog with the server's message.
					if (resultInfo.getStatus() == 1) {
						imageResult(what, resultInfo.getContent());
					} else {
						DialogTools.dismissLoadDialog();
						ToastCustom.showToast(context, resultInfo.getError());
					}
				}
			}
		}.execute();
	}

	/**
	 * what selects the follow-up. With 1, obj is read as a Boolean save outcome; with 2, it is
	 * passed as image names to collect; with 3, it becomes the image value of a cart entry. The
	 * loading dialog is closed here for 1 and by the network callbacks for 2 and 3.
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
			collect(images);
		} else if (what == 3) {
			float lz_length = attributes.getLength()
					+ attributes.getInsideLine().getSize() * 2;
			float lz_width = attributes.getWidth()
					+ attributes.getInsideLine().getSize() * 2;

			float nk_length = 0;
			float nk_width = 0;
			// With no margin the inner frame is sent as 0 by 0, while mj still adds margin*2,
			// which is then 0.
			if (attributes.getMargin() == 0) {
				nk_length = 0;
				nk_width = 0;
			} else {
				nk_length = lz_length + attributes.getMargin() * 2;
				nk_width = lz_width + attributes.getMargin() * 2;
			}

			float mj_length = lz_length + attributes.getMargin() * 2
					+ attributes.getSubFrame().getSize() * 2;
			float mj_width = lz_width + attributes.getMargin() * 2
					+ attributes.getSubFrame().getSize() * 2;

			float wk_length = mj_length + attributes.getOutsideFrame().getSize()
					* 2;
			float wk_width = mj_width + attributes.getOutsideFrame().getSize()
					* 2;

			// The argument order must match MK_set_Shopping_Cart's parameter list. The panel ids
			// are the ones addCart stored in attributes just before the upload.
			NetRequest.MK_set_Shopping_Cart(userid,
					attributes.getOutsideFrame().getId(), attributes
							.getOutsideFrame().getColor_id(), wk_length,
					wk_width, attributes.getInsideFrame().getId(), attributes
							.getInsideFrame().getColor_id(), nk_length,
					nk_width, attributes.getNk_qty(), attributes
							.getSubFrame().getId(), mj_length, mj_width,
					attributes.getInsideLine().getId(), lz_length, lz_width,
					attributes.getMianBan().getId(), attributes.getBeiBan()
							.getId(), 0, attributes.getLength(),
					attributes.getWidth(), (String) obj, 6, 1,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ResultInfo resultInfo = JsonParseHlr
									.processResultInfo(response);
							if (resultInfo.getStatus() == 1) {
								ToastCustom.showToast(context, "加入购物车成功");
								// Opens the cart screen only on status 1; this activity is not
								// finished and stays on the back stack.
								startActivity(new Intent(context,
										ShoppingCartAty.class));
							} else {
								ToastCustom.showToast(context,
										resultInfo.getError());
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
	 * 收藏
	 */
	protected void collect(String images) {
		// Unlike imageResult, the outer size here is the length plus margin and outside frame on
		// both sides, e.g. 50 + 3*2 + 4*2 = 64. The inner frame gets the margin alone, while the
		// sub frame and inside line get 0 by 0. images is sent in two argument positions.
		NetRequest.MK_keynote(userid, attributes.getOutsideFrame().getId(), attributes.getOutsideFrame().getColor_id(), 
				attributes.getOutsideFrame().getSize()*2+attributes.getMargin()*2+attributes.getLength(),
				attributes.getOutsideFrame().getSize()*2+attributes.getMargin()*2+attributes.getWidth(),
				0, 
				attributes.getInsideFrame().getId(), attributes.getInsideFrame().getColor_id(), 
				attributes.getMargin()*1f, attributes.getMargin()*1f, 
				attributes.getNk_qty(), 
				attributes.getSubFrame().getId(), 
				0, 0, 
				attributes.getInsideLine().getId(), 
				0, 0, 
				attributes.getMianBan().getId(), attributes.getBeiBan().getId(), 
				attributes.getLength(), attributes.getWidth(), 
				images, 
				"", 
				images, 
				"0", 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						ResultInfo resultInfo=JsonParseHlr.processIDInfo(response);
						DialogTools.dismissLoadDialog();
						if (resultInfo.getStatus()==1) {
							ToastCustom.showToast(context, "收藏成功");
						}else {
							ToastCustom.showToast(context, resultInfo.getError());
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
	 * 进入配套列表
	 * 
	 * @param obj
	 *            要传的数据
	 * @param selectPos
	 *            选中的索引
	 * @param requestCode
	 *            标志
	 */
	private void goToPeiTaoList(ArrayList obj, int selectPos, int requestCode) {
		// The list is sent whole as a serializable extra; selectPos marks the row to highlight
		// there, with -1 for none.
		Intent intent = new Intent(context, PeiTaoListActivity.class);
		intent.putExtra("data", obj);
		intent.putExtra("selectPos", selectPos);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the bitmap decoded in initdata and empties the image loader's memory cache, so
		// the decoded picture is released with the screen.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		ImageLoader.getInstance().clearMemoryCache();
	}

}
