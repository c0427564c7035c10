/*
 * Shows the user's shopping orders in four swipeable tabs, where tab i lists the orders whose
 * status is i + 1. onCreate fetches every order once, and only after the reply does addViewGroup
 * build each tab's page, its own adapter filtered by getOrders, and a header of two stacked labels
 * whose alphas cross-fade while paging. onOrderAction moves an Order object between adapters'
 * lists. Adapter callbacks trigger it, and so do results from the details screen and from payment.
 * upOrder holds the order last opened or flagged, which onActivityResult later moves. Deleting a
 * row needs a confirm dialog and a successful server reply.
 */
package com.torleto.mk.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.OrderAdp;
import com.torleto.mk.adapter.ViewPagerAdapter;
import com.torleto.mk.bean.Order;
import com.torleto.mk.bean.OrderDetails;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.TitileTools;
import com.zennelia.developer.utils.ToastCustom;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.gc.materialdesign.widgets.Dialog;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页面
 */
@SuppressLint("NewApi")
public class OrderAty extends BaseActivity implements OrderAdp.OnOrderListener {

	/**
	 * Set in initView before the request starts; every callback and dialog uses it.
	 */
	private Context context;

	private UnderlinePageIndicator indicator;
	/**
	 * Holds one FrameLayout per tab, and its index equals the page index; in each frame, child 0
	 * is the highlighted label and child 1 the plain one.
	 */
	private ViewGroup ll;
	private ViewPager pager;
	private List<View> views = new ArrayList<View>();
	/**
	 * Kept in step with status: title i is the tab for status[i].
	 */
	private String[] titles = { "已付款", "未付款", "未收货", "已收货" };
	/**
	 * A counter used only while addViewGroup builds the tabs; it ends at 4.
	 */
	private int tabIndex;
	private List<Order> orders;
	/**
	 * Index i is the adapter of tab i; onOrderAction depends on indices 0 to 3.
	 */
	private List<OrderAdp> orderAdps;
	private int status[] = new int[] { 1, 2, 3, 4 };
	/**
	 * The order whose outcome is still pending; onActivityResult moves it to the paid tab.
	 */
	private Order upOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order);
		initView();

		// If this fails, only a toast is shown and the pager stays empty.
		NetRequest.MK_get_Shopping_orders(userid, "0", 0, "0", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				orders = JsonParseHlr.processOrderList(response);
				addViewGroup();
				pager.setAdapter(new ViewPagerAdapter(views));
				// A limit of 4 keeps all four pages alive, so no page is rebuilt on paging.
				pager.setOffscreenPageLimit(4);
				indicator.setViewPager(pager);
				indicator.setFades(false);
				indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
					}

					@SuppressLint("NewApi")
					@Override
					public void onPageScrolled(int position, float offset, int positionOffsetPixels) {

						// setAlpha exists only from API 11.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							// Offset 0 means settled, so position + 1 is never read past the last
							// tab. For example, with page 1 to 2 at offset 0.8, tab 1's highlight
							// is 0.2 and tab 2's is 0.8.
							if (offset > 0) {
								ViewGroup g1 = (ViewGroup) ll.getChildAt(position);
								ViewGroup g2 = (ViewGroup) ll.getChildAt(position + 1);
								g1.getChildAt(0).setAlpha(1 - offset);
								g1.getChildAt(1).setAlpha(offset);
								g2.getChildAt(0).setAlpha(offset);
								g2.getChildAt(1).setAlpha(1 - offset);

							}
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

				// Opens on the first tab, which matches the alphas addViewGroup sets for child 0.
				pager.setCurrentItem(0);
				indicator.setCurrentItem(0);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
			}
		});
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		context = this;
		TitileTools.setMyTitle(this, R.drawable.title_select_back, -1, -1, "全部订单");
		ll = (ViewGroup) findViewById(R.id.ll);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
	}

	@SuppressLint("NewApi")
	private void addViewGroup() {
		// Reset because the header ids are assigned from this counter.
		tabIndex = 0;
		orderAdps = new ArrayList<OrderAdp>();
		for (String title : titles) {
			// Each tab gets its own inflated page, added in title order.
			View view = View.inflate(context, R.layout.order_view, null);
			views.add(view);
			SwipeMenuListView listView = (SwipeMenuListView) view.findViewById(android.R.id.list);
			// tabIndex + 1 equals status[tabIndex], the status value this tab filters on.
			final OrderAdp adp = new OrderAdp(context, getOrders(tabIndex), tabIndex + 1);
			orderAdps.add(adp);
			listView.setAdapter(orderAdps.get(tabIndex));
			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					// The menu has one item, so the click listener ignores index.
					SwipeMenuItem delete = new SwipeMenuItem(getApplicationContext());
					delete.setBackground(new ColorDrawable(Color.rgb(0xD7, 0x35, 0x2B)));
					delete.setWidth(DeviceUtility.dip2px(context, 90));
					delete.setIcon(R.drawable.icon_delete);
					menu.addMenuItem(delete);
				}
			};
			listView.setMenuCreator(creator);
			listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					// adp is the adapter captured for this tab, so the delete acts on this tab's
					// list.
					MK_delete_Shopping_orders(adp, position);
				}
			});
			// While the finger moves, the pager is told not to intercept, so swipe-menu drags are
			// not taken as page swipes; UP or CANCEL releases it. Returning false lets the list
			// still handle the event.
			listView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						pager.requestDisallowInterceptTouchEvent(false);
						break;
					case MotionEvent.ACTION_MOVE:
						pager.requestDisallowInterceptTouchEvent(true);
						break;
					}
					return false;
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Saved so that onActivityResult can move this order later.
					upOrder = adp.orders.get(position);
					NetRequest.MK_get_Shopping_orders_detail(userid, adp.orders.get(position).getId(), "0", "0", new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							OrderDetails orderDetails = JsonParseHlr.processOrderDetails(response);
							Intent intent = new Intent(context, OrderDetailsAty.class);
							intent.putExtra("orderDetails", orderDetails);
							intent.putExtra("status", upOrder.getStatus());
							// 8120 is the request code that onActivityResult checks.
							startActivityForResult(intent, 8120);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastCustom.showToast(context, "网络连接失败！");
						}
					});
				}
			});

			// Header cell with a highlighted label (tv1) stacked over a plain one (tv2),
			// cross-faded by alpha.
			FrameLayout fl = new FrameLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			TextView tv1 = new TextView(context);
			tv1.setTextColor(getResources().getColor(R.color.listview_activitymore_yellow));
			tv1.setText(title);
			tv1.setTextSize(15);
			tv1.setGravity(Gravity.CENTER);
			TextView tv2 = new TextView(context);
			tv2.setText(title);
			tv2.setTextSize(15);
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setGravity(Gravity.CENTER);

			fl.addView(tv1);
			fl.addView(tv2);

			// Post-increment: the frame id equals its page index and tabIndex moves on to the next
			// tab.
			fl.setId(tabIndex++);
			fl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resetOtherTabs(v.getId());
					indicator.setCurrentItem(v.getId());
				}

			});

			ll.addView(fl, layoutParams);
		}

		((ViewGroup) ll.getChildAt(0)).getChildAt(0).setAlpha(1.0f);
		((ViewGroup) ll.getChildAt(0)).getChildAt(1).setAlpha(0.0f);
	}

	/**
	 * Keeps the server's order; an order with a status outside 1 to 4 shows in no tab. Status 3
	 * goes to tab 2.
	 */
	private List<Order> getOrders(int tabIndex) {
		List<Order> tabOrders = new ArrayList<Order>();
		for (Order order : orders) {
			if (order.getStatus() == status[tabIndex]) {
				tabOrders.add(order);
			}
		}
		return tabOrders;
	}

	/**
	 * Tapping another tab dims every header to plain; onPageScrolled then raises labels as the
	 * pager scrolls. Tapping the current tab changes nothing.
	 */
	protected void resetOtherTabs(int id) {
		if (id != pager.getCurrentItem()) {
			for (int i = 0; i < ll.getChildCount(); i++) {
				ViewGroup g = (ViewGroup) ll.getChildAt(i);
				g.getChildAt(0).setAlpha(0.0f);
				g.getChildAt(1).setAlpha(1.0f);
			}
		}
	}

	/**
	 * Code 2 moves an order from tab 1 (unpaid) to tab 0 with status 1. Code 3 moves one from tab
	 * 2 to tab 3 with status 4. Code 5 only remembers the order, and other codes are ignored.
	 */
	@Override
	public void onOrderAction(int position, Order order) {
		if (position == 2) {
			orderAdps.get(1).orders.remove(order);
			order.setStatus(status[0]);
			orderAdps.get(0).orders.add(order);
			orderAdps.get(1).notifyDataSetChanged();
			orderAdps.get(0).notifyDataSetChanged();
		} else if (position == 3) {
			orderAdps.get(2).orders.remove(order);
			order.setStatus(status[3]);
			orderAdps.get(3).orders.add(order);
			orderAdps.get(2).notifyDataSetChanged();
			orderAdps.get(3).notifyDataSetChanged();
		} else if (position == 5) {
			upOrder = order;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 8121 from the details screen with flag true counts as paid.
		if (requestCode == 8120 && resultCode == 8121) {
			boolean flag = data.getBooleanExtra("flag", false);
			if (flag) {
				onOrderAction(2, upOrder);
			}
		} else if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				// Only moves the order if one has been opened or flagged.
				if (upOrder != null) {
					onOrderAction(2, upOrder);
				}
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Nothing is sent until the user accepts the dialog.
	 */
	public void MK_delete_Shopping_orders(final OrderAdp adp, final int position) {
		Dialog dialog = new Dialog(context, "提示", "是否删除订单？不可恢复！");
		dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order at the tapped position is kept, both to build the request and to remove
				// its row after success: an earlier delete may shift the list before the reply.
				final Order order = adp.orders.get(position);
				NetRequest.MK_delete_Shopping_orders(userid, order.getId(), "1", "0", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo resultInfo = JsonParseHlr.processResultInfo(response);
						// Status 1 means deleted; any other status shows the server's error and
						// keeps the row.
						if (resultInfo.getStatus() == 1) {
							ToastCustom.showToast(context, "删除成功");
							adp.orders.remove(order);
							adp.notifyDataSetChanged();
						} else {
							ToastCustom.showToast(context, resultInfo.getError());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastCustom.showToast(context, "网络连接失败！！！");
					}
				});
			}
		});
		dialog.show();
	}
}
