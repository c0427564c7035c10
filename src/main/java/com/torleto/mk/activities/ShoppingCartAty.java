/*
 * Shows the cart fetched from the server on each onResume and lets the user either check out the
 * selected entries or, after toggling the title's right button, delete them; the edit flag picks
 * the mode. The all box, the settlement button and the adapter's selection all work over the
 * shoppings list. Checkout opens OrderConfirmAty and a row tap opens ShoppingCartDetailsAty, both
 * with request code 8117. onActivityResult then drops what was bought, via result 8116 or 8118.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.ShoppingAdp;
import com.torleto.mk.bean.Shopping;
import com.torleto.mk.net.NetRequest;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.TitileTools;
import com.zennelia.developer.utils.ToastCustom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAty extends BaseActivity implements AdapterView.OnItemClickListener {

    private ShoppingAdp mAdp;
    private Context context;
    private ListView listView;
    private TextView text;

    private List<Shopping> shoppings;
    private TextView txt_total_price;
    private TextView btn_settlement;
    /**
     * True is checkout mode and false is delete mode; each title right-button click flips it.
     */
    public boolean edit = true;
    private CheckBox cbx_all;
    private List<Shopping> list;
    private int p;
    /**
     * Entry opened by onItemClick, removed from shoppings when the details screen returns 8118.
     */
    private Shopping shopping;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart);
        initView();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from the order or details screen;
        // onResume runs after onActivityResult, so the server copy replaces any local removals.
        MK_get_Shopping_Cart();
    }

    // 获取购物车列表
    private void MK_get_Shopping_Cart() {

        NetRequest.MK_get_Shopping_Cart(userid, 0, 0, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                shoppings = JsonParseHlr.processShoppingList(response);
                JLog.e("MK_get_Shopping_Cart", String.valueOf(shoppings));
                if (shoppings == null) {
                    text.setVisibility(View.VISIBLE);
                } else {
                    mAdp = new ShoppingAdp(context, shoppings);
                    listView.setAdapter(mAdp);
                    listView.setOnItemClickListener(ShoppingCartAty.this);
                    // The listener fires only if the box's state actually changes, so an already
                    // checked box leaves the new adapter's own selection in place; the labels are
                    // then written from selectSize and totalPrice.
                    cbx_all.setChecked(true);
                    btn_settlement.setText("结算(" + mAdp.selectSize() + ")");
                    txt_total_price.setText("总计:￥ " + mAdp.totalPrice + "元");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastCustom.showToast(context, "网络连接失败！！！");
                // mAdp stays null until a load succeeds, which the null checks in the all-box
                // listener and onClick cover.
                text.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initView() {
        context = this;
        TitileTools.setMyTitle(this, R.drawable.title_select_back, -1, "购物车", "编辑");

        text = (TextView) findViewById(R.id.text);
        listView = (ListView) findViewById(android.R.id.list);
        cbx_all = (CheckBox) findViewById(R.id.cbx_all);
        txt_total_price = (TextView) findViewById(R.id.txt_total_price);
        btn_settlement = (TextView) findViewById(R.id.btn_settlement);

        btn_settlement.setOnClickListener(this);

        cbx_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 购物车未加载成功时没有列表
                if (mAdp == null) {
                    return;
                }
                if (isChecked) {
                    // 全选按钮选中 子checkBox全部选中
                    mAdp.resetIsSelected(true);
                } else {
                    // With isItemCheck set, unchecking the all box keeps each item's selection and
                    // then clears the flag, so a later uncheck clears every item.
                    if (!mAdp.isItemCheck) {
                        // 全选按钮不选 子checkBox全部不选
                        mAdp.resetIsSelected(false);
                    }
                    mAdp.isItemCheck = false;
                }
                mAdp.notifyDataSetChanged();
                if (edit) {
                    btn_settlement.setText("结算(" + mAdp.selectSize() + ")");
                    txt_total_price.setText("总计:￥ " + mAdp.totalPrice + "元");
                } else {
                    btn_settlement.setText("删除(" + mAdp.selectSize() + ")");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each mode switch starts with nothing selected; unchecking the all box, if it was
            // checked, runs its listener with the old edit value before the labels below overwrite
            // its text.
            case R.id.home_titleRight_tv:
                if (mAdp == null) {
                    break;
                }
                mAdp.resetIsSelected(false);
                mAdp.notifyDataSetChanged();
                cbx_all.setChecked(false);
                if (edit) {
                    TitileTools.setRightMyTitle(this, "完成");
                    txt_total_price.setText(null);
                    btn_settlement.setText("删除");
                } else {
                    TitileTools.setRightMyTitle(this, "编辑");
                    btn_settlement.setText("结算(" + 0 + ")");
                }
                // edit flips last, so the branch above follows the mode being left: leaving
                // checkout shows the delete label and clears the price.
                edit = !edit;
                break;
            case R.id.btn_settlement:
                if (mAdp == null || mAdp.selectSize() == 0) {
                    ToastCustom.showToast(context, "您还没有选择商品");
                } else {
                    // Kept as a field so onActivityResult removes only the entries of the latest
                    // settlement.
                    list = new ArrayList<Shopping>();
                    if (!edit) {
                        for (p = 0; p < shoppings.size(); p++) {
                            if (mAdp.isSelected.get(p)) {
                                list.add(shoppings.get(p));
                                // One delete request per selected entry, not awaited; the local
                                // list is trimmed right away below.
                                NetRequest.MK_delete_Shopping_Cart(userid, shoppings.get(p).getId(), "", new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                }, null);
                            }
                        }
                        // Removal waits until after the loop so p stays aligned with isSelected
                        // while iterating.
                        mAdp.shoppings.removeAll(list);
                        mAdp.refreshIsSelected();
                        mAdp.notifyDataSetChanged();
                        btn_settlement.setText("删除(" + mAdp.selectSize() + ")");
                    } else {
                        // 计算物流费，邮费
                        float wuliu_price = 0;
                        // Example: totalPrice 100 with two selected entries whose wuliu_price are
                        // 5 and 8 sends jine 113 and wuliu_price 13.
                        for (int i = 0; i < shoppings.size(); i++) {
                            if (mAdp.isSelected.get(i)) {
                                wuliu_price = wuliu_price + shoppings.get(i).getWuliu_price();
                                list.add(shoppings.get(i));
                            }
                        }
                        Intent intent = new Intent(context, OrderConfirmAty.class);
                        intent.putExtra("shoppings", (Serializable) list);
                        intent.putExtra("jine", mAdp.totalPrice + wuliu_price);
                        intent.putExtra("wuliu_price", wuliu_price);
                        startActivityForResult(intent, 8117);
                    }
                }
                break;


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8116 follows the cart's own checkout; flag true removes the entries kept in list and
        // rebuilds the adapter over the rest.
        if (requestCode == 8117 && resultCode == 8116) {
            if (data.getBooleanExtra("flag", false)) {
                shoppings.removeAll(list);
                mAdp = new ShoppingAdp(context, shoppings);
                listView.setAdapter(mAdp);
                cbx_all.setChecked(true);
            }
        } else if (requestCode == 8117 && resultCode == 8118) {
            // 8118 is set by ShoppingCartDetailsAty after its order; flag true removes the whole
            // entry opened in onItemClick.
            if (data.getBooleanExtra("flag", false)) {
                shoppings.remove(shopping);
                mAdp = new ShoppingAdp(context, shoppings);
                listView.setAdapter(mAdp);
                cbx_all.setChecked(true);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only checkout mode opens the details screen; in delete mode a row tap does nothing here.
        if (edit) {
            Intent intent = new Intent(context, ShoppingCartDetailsAty.class);
            shopping = shoppings.get(position);
            intent.putExtra("shopping", shopping);
            startActivityForResult(intent, 8117);
        }

    }
}
