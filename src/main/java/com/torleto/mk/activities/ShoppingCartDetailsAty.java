/*
 * Shows the sub-items of one cart entry passed in as the shopping extra and checks out the
 * selected ones. onCreate fills the header and the adapter. The settlement click wraps the
 * selection in a new Shopping with id 0 and opens OrderConfirmAty with request code 8118. When
 * that screen returns 8116, the flag is passed back to the cart screen as result 8118 and this
 * screen closes.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.adapter.ShoppingCartDetailsAdp;
import com.torleto.mk.bean.Shopping;
import com.torleto.mk.tools.ArithUtil;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.ListViewHeightTools;
import com.torleto.mk.tools.TitileTools;
import com.zennelia.developer.utils.ToastCustom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartDetailsAty extends BaseActivity {
    private List<Shopping.Shopping1> shopping1s;
    private ListView listView;
    private Context context;
    private ShoppingCartDetailsAdp mAdp;
    private Shopping shopping;
    private TextView btn_settlement;
    private CheckBox cbx_all;
    private ScrollView sv;
    private ImageView img_finish_s;
    private TextView txt_name;
    private TextView text_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart_details);
        // initView must run before the adapter is built, since it assigns context.
        initView();
        TitileTools.setMyTitle(this, R.drawable.title_select_back, -1, -1, "详情");
        shopping = (Shopping) getIntent().getSerializableExtra("shopping");
        // shopping1s is the list the adapter selects over; isSelected is indexed the same way at
        // checkout.
        shopping1s = shopping.getShopping_list1();
        ImageLoader.getInstance().displayImage(shopping.getImg_da(), img_finish_s);
        txt_name.setText(shopping.getPart_name());
        text_details.setText("详情 共" + shopping.getShopping_list1().size() + "件");
        mAdp = new ShoppingCartDetailsAdp(context, shopping1s);
        listView.setAdapter(mAdp);
        btn_settlement.setText("结算(" + mAdp.selectSize() + ")");
        // Runs after setAdapter so the adapter's rows can be measured for the list's height.
        ListViewHeightTools.setListViewHeightBasedOnChildren(listView);
    }

    private void initView() {
        context = this;
        listView = (ListView) findViewById(android.R.id.list);
        cbx_all = (CheckBox) findViewById(R.id.cbx_all);
        btn_settlement = (TextView) findViewById(R.id.btn_settlement);
        img_finish_s = (ImageView) findViewById(R.id.img_finish_s);
        txt_name = (TextView) findViewById(R.id.txt_name);
        text_details = (TextView) findViewById(R.id.text_details);
        sv = (ScrollView) findViewById(R.id.sv);
        sv.smoothScrollTo(0, 0);

        btn_settlement.setOnClickListener(this);
        // The box is checked before the listener is attached, so no callback fires and the adapter
        // keeps its own initial selection; the listener can only run after onCreate has set mAdp.
        cbx_all.setChecked(true);

        cbx_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 全选按钮选中 子checkBox全部选中
                    mAdp.resetIsSelected(true);
                } else {
                    // With isItemCheck set, unchecking the all box keeps the items' selection and
                    // only clears the flag.
                    if (!mAdp.isItemCheck) {
                        // 全选按钮不选 子checkBox全部不选
                        mAdp.resetIsSelected(false);
                    }
                    mAdp.isItemCheck = false;
                }
                btn_settlement.setText("结算(" + mAdp.selectSize() + ")");
                mAdp.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_settlement:
                // An empty selection only shows a toast, and no screen opens.
                if (mAdp.selectSize() == 0) {
                    ToastCustom.showToast(context, "您还没有选择商品");
                } else {
                    List<Shopping> shoppings = new ArrayList<>();
                    float jine = 0;
                    // This local shadows the field; the field, the entry passed in, is reached
                    // below as this.shopping for its wuliu_price.
                    Shopping shopping = new Shopping();
                    shopping.setId(0);
                    List<Shopping.Shopping1> list = new ArrayList<>();
                    // Sums jine of the selected sub-items via ArithUtil.add. Example: selected
                    // items of 12.5 and 7.5 with wuliu_price 6 send jine 26 and wuliu_price 6,
                    // because the postage is added once for the whole selection.
                    for (int i = 0; i < shopping1s.size(); i++) {
                        if (mAdp.isSelected.get(i)) {
                            list.add(shopping1s.get(i));
                            jine = ArithUtil.add(jine, shopping1s.get(i).getJine());
                        }
                    }
                    shopping.setShopping_list1(list);
                    shoppings.add(shopping);
                    JLog.e("shoppings", shoppings.toString());
                    Intent intent = new Intent(context, OrderConfirmAty.class);
                    intent.putExtra("shoppings", (Serializable) shoppings);
                    intent.putExtra("jine", ArithUtil.add(jine, this.shopping.getWuliu_price()));
                    intent.putExtra("wuliu_price", this.shopping.getWuliu_price());
                    startActivityForResult(intent, 8118);
                }

                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only the flag from OrderConfirmAty, defaulting to false; ShoppingCartAty reads
        // it under result 8118 to drop this entry.
        if (requestCode == 8118 && resultCode == 8116) {
            Intent intent = new Intent();
            intent.putExtra("flag", data.getBooleanExtra("flag", false));
            setResult(8118, intent);
            finish();
        }
    }
}
