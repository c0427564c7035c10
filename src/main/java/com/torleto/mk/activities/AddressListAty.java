/*
 * Keeps the user's delivery addresses in one list, addresses, which AddressAdp renders by
 * reference and NetRequest calls keep in step with the server. onCreate loads the province and
 * city table first, then takes the list from the intent or fetches it. loadAddresses refills that
 * same list object after any save, while deleteAddress removes one entry locally once the server
 * confirms. editAddress opens a dialog whose two wheels are linked through onChanged and
 * updateCities, so cities follows the province wheel when the save button reads both arrays. Every
 * network failure ends in the shared errorListener toast.
 */
package com.torleto.mk.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.Address;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.gc.materialdesign.views.ButtonIcon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Address book. "addresses" may come with the intent (null: it is fetched). With "flag" 1
 * (from OrderConfirmAty) a tap picks the address and returns result 8108 with "addresses" and
 * "position"; with flag 0 (person centre) a tap edits it. Swipe deletes; the button adds one.
 */
public class AddressListAty extends BaseActivity implements OnWheelChangedListener {
	private Context context;
	private ButtonIcon btn_back;
	private TextView txt_title;
	private SwipeMenuListView listView;
	private Button btn_add;
	private List<Address> addresses;
	private AddressAdp addressAdp;
	/**
	 * 1 when opened to pick an address, 0 (the default when the extra is absent) to manage them.
	 * Only the item click reads it.
	 */
	private int flag;
	/** Provinces and their cities from assets/city.json, as on the profile page. */
	private String[] provinces;
	/**
	 * Maps a province name to its city names. A province whose entry lacks a "c" array gets no key
	 * here, and updateCities covers that case.
	 */
	private Map<String, String[]> citiesMap = new HashMap<String, String[]>();
	/**
	 * City names for the province now on the province wheel. updateCities replaces it, and on save
	 * it is indexed by the city wheel's position.
	 */
	private String[] cities;
	/**
	 * Wheels of the most recently opened edit dialog. Each editAddress call reassigns them, so
	 * onChanged and updateCities act on that dialog.
	 */
	private WheelVerticalView province, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		initView();
		// Fills provinces and citiesMap once; every later editAddress and updateCities call reads
		// them.
		initCityData();
		flag = getIntent().getIntExtra("flag", 0);
		addresses = (List<Address>) getIntent().getSerializableExtra("addresses");
		// A list passed in is shown as given. Otherwise an empty list is created so the adapter
		// has something to bind before the fetch answers, and the response then fills this same
		// object.
		if (addresses == null) {
			addresses = new ArrayList<Address>();
			loadAddresses();
		}
		// The adapter reads the addresses field directly, so later clear, addAll and remove calls
		// show up once notifyDataSetChanged runs.
		addressAdp = new AddressAdp();
		listView.setAdapter(addressAdp);
		listView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xd7, 0x35, 0x2b)));
				deleteItem.setWidth(DeviceUtility.dip2px(context, 90));
				deleteItem.setIcon(R.drawable.icon_delete);
				menu.addMenuItem(deleteItem);
			}
		});
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Nothing is removed here; the row goes only after the server accepts the delete.
				deleteAddress(position);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking returns the whole list plus the tapped index. For example, tapping the
				// third row returns position 2 along with all entries.
				if (flag == 1) {
					Intent data = new Intent();
					data.putExtra("addresses", (Serializable) addresses);
					data.putExtra("position", position);
					setResult(8108, data);
					finish();
				} else {
					editAddress(addresses.get(position));
				}
			}
		});
	}

	private void initView() {
		context = this;
		btn_back = (ButtonIcon) findViewById(R.id.btn_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		listView = (SwipeMenuListView) findViewById(android.R.id.list);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		txt_title.setText("收货地址");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_add:
			// null marks a new address, which editAddress later saves with ID 0.
			editAddress(null);
			break;
		default:
			break;
		}
	}

	/** Refills the list in place from the server. */
	private void loadAddresses() {
		NetRequest.MK_get_user_addresslist(userid, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				List<Address> list = JsonParseHlr.processAddressList(response);
				// Clearing and then adding keeps the same list object the adapter holds. A null
				// parse result leaves the list empty rather than showing old rows.
				addresses.clear();
				if (list != null) {
					addresses.addAll(list);
				}
				addressAdp.notifyDataSetChanged();
			}
		}, errorListener);
	}

	private void deleteAddress(final int position) {
		// The position is captured when the swipe item is tapped. On status 1 that entry is
		// removed locally; on any other status the server's error text is shown and the list stays
		// unchanged.
		NetRequest.MK_delete_user_addresslist(addresses.get(position).getID(), userid,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResultInfo resultInfo = JsonParseHlr.processResultInfo(response);
						if (resultInfo.getStatus() == 1) {
							addresses.remove(position);
							addressAdp.notifyDataSetChanged();
						} else {
							ToastCustom.showToast(context, resultInfo.getError());
						}
					}
				}, errorListener);
	}

	/**
	 * Edits the given address, or adds one when it is null (ID 0). Province and city are picked
	 * on two wheels; the list is fetched again after a save.
	 */
	private void editAddress(final Address address) {
		// A new dialog view is inflated on every call, and its wheels are stored in fields so
		// onChanged can reach them.
		View view = View.inflate(context, R.layout.address_edit, null);
		final EditText edt_name = (EditText) view.findViewById(R.id.edt_name);
		final EditText edt_phone = (EditText) view.findViewById(R.id.edt_phone);
		final EditText edt_area = (EditText) view.findViewById(R.id.edt_area);
		final EditText edt_address = (EditText) view.findViewById(R.id.edt_address);
		final EditText edt_postcode = (EditText) view.findViewById(R.id.edt_postcode);
		final CheckBox cbx_default = (CheckBox) view.findViewById(R.id.cbx_default);
		province = (WheelVerticalView) view.findViewById(R.id.province);
		city = (WheelVerticalView) view.findViewById(R.id.city);
		province.setVisibleItems(5);
		city.setVisibleItems(5);
		// Only the province wheel gets its adapter here; the city wheel gets one from updateCities
		// below.
		province.setViewAdapter(new ArrayWheelAdapter<String>(context, provinces));
		if (address != null) {
			edt_name.setText(address.getName());
			edt_phone.setText(address.getPhone());
			edt_area.setText(address.getArea());
			edt_address.setText(address.getAddress());
			edt_postcode.setText(address.getPostcode());
			cbx_default.setChecked("1".equals(address.getAddr_default()));
			// A province or city missing from city.json shows the first entry.
			province.setCurrentItem(Math.max(0, Arrays.asList(provinces).indexOf(address.getProvince())));
		}
		// Must run after the province position is set and before the city is chosen, because it
		// rebuilds cities and resets the city wheel to row 0.
		updateCities();
		if (address != null) {
			// indexOf gives -1 for a city not in the list, and Math.max turns that into 0. A saved
			// city at index 3 of its province's list selects row 3.
			city.setCurrentItem(Math.max(0, Arrays.asList(cities).indexOf(address.getCity())));
		}
		// Attached only after the starting positions are set, so that setup does not reach
		// onChanged and reset the chosen city.
		province.addChangingListener(this);
		new AlertDialog.Builder(context)
				.setTitle(address == null ? "新增收货地址" : "编辑收货地址")
				.setView(view)
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Name, phone and street address are required; area and postcode may be
						// empty. If any required field is blank, the toast is shown and nothing is
						// sent.
						if (edt_name.getText().toString().trim().equals("")
								|| edt_phone.getText().toString().trim().equals("")
								|| edt_address.getText().toString().trim().equals("")) {
							ToastCustom.showToast(context, "信息填写不完整!");
							return;
						}
						// ID 0 requests a new record. Province and city are the array entries at
						// the wheels' current rows, and the checkbox becomes "1" or "0", the same
						// form the addr_default comparison above reads.
						saveAddress(address == null ? 0 : address.getID(),
								provinces[province.getCurrentItem()],
								cities[city.getCurrentItem()],
								edt_area.getText().toString().trim(),
								edt_address.getText().toString().trim(),
								edt_phone.getText().toString().trim(),
								edt_name.getText().toString().trim(),
								edt_postcode.getText().toString().trim(),
								cbx_default.isChecked() ? "1" : "0");
					}
				}).setNegativeButton("取消", null).show();
	}

	private void saveAddress(int ID, String province, String city, String area,
			String address, String phone, String name, String postcode, String addr_default) {
		NetRequest.MK_set_user_addresslist(ID, userid, province, city, area, address,
				phone, name, postcode, addr_default, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Only status and error are read from the parsed result.
						ResultInfo resultInfo = JsonParseHlr.processIDInfo(response);
						if (resultInfo.getStatus() == 1) {
							// On success the full list is fetched again instead of patching one
							// entry, so the rows match what the server now holds.
							loadAddresses();
						} else {
							ToastCustom.showToast(context, resultInfo.getError());
						}
					}
				}, errorListener);
	}

	/**
	 * Only the province wheel registers this listener. Each province change rebuilds the city
	 * wheel through updateCities.
	 */
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		updateCities();
	}

	/** A province without cities gets one blank entry, as on the profile page. */
	private void updateCities() {
		// Looks up by the province name at the wheel's row. A missing key falls back to one blank
		// entry, so cities[city.getCurrentItem()] stays in range on save and an empty city is
		// sent.
		cities = citiesMap.get(provinces[province.getCurrentItem()]);
		if (cities == null) {
			cities = new String[] { "" };
		}
		city.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
		// Resets to the first row because the old index may exceed the new province's city count.
		city.setCurrentItem(0);
	}

	/** Reads {"citylist":[{"p":province,"c":[{"n":city}]}]}. */
	private void initCityData() {
		try {
			InputStream is = getAssets().open("city.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads the asset in 1024-byte chunks until read returns -1, so the whole text is in
			// memory before JSONObject parses it.
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			// Decodes the bytes as UTF-8 rather than with the platform default charset.
			JSONArray jsonArray = new JSONObject(out.toString("utf-8")).getJSONArray("citylist");
			// provinces keeps the file's order, which is also the wheel order. For example, the
			// third citylist entry is wheel row 2.
			provinces = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				provinces[i] = jsonArray.getJSONObject(i).getString("p");
				// optJSONArray returns null when "c" is missing or is not an array, and such a
				// province is left out of citiesMap.
				JSONArray jsonCs = jsonArray.getJSONObject(i).optJSONArray("c");
				if (jsonCs != null) {
					String[] names = new String[jsonCs.length()];
					for (int j = 0; j < jsonCs.length(); j++) {
						names[j] = jsonCs.getJSONObject(j).getString("n");
					}
					citiesMap.put(provinces[i], names);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by all three requests and only shows a toast, so after a failed delete or save the
	 * list stays as it was.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ToastCustom.showToast(context, "网络连接失败！！！");
		}
	};

	/**
	 * Binds rows straight from the activity's addresses list; each row's id is its index.
	 */
	private class AddressAdp extends BaseAdapter {
		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused without a holder, so the three text views are looked up
			// again on every bind.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.address_item, null);
			}
			// The address line joins province, city, area and street with single spaces.
			Address address = addresses.get(position);
			((TextView) convertView.findViewById(R.id.txt_name)).setText(address.getName());
			((TextView) convertView.findViewById(R.id.txt_phone)).setText(address.getPhone());
			((TextView) convertView.findViewById(R.id.txt_address)).setText(address.getProvince()
					+ " " + address.getCity() + " " + address.getArea() + " " + address.getAddress());
			return convertView;
		}
	}
}
