/*
 * Shows a two-tab message centre: messages (type 1) and notifications (type 2), each loaded from
 * NetRequest.MK4_get_reply into one shared ListView. Switching tabs resets page to 0 and drops
 * that type's adapter. The next response then builds a fresh adapter, while a response that
 * arrives while an adapter exists appends to its backing list. page doubles as paging state: it
 * counts up while full pages of 6 rows arrive, becomes -1 after a short page beyond the first,
 * which blocks further requests, and becomes -2 when the first page is short. While the bottom
 * edit bar is visible, the next click or list touch only hides it.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.MsgAdp;
import com.torleto.mk.adapter.NotifyAdp;
import com.torleto.mk.bean.MsgCenterInfo;
import com.torleto.mk.bean.MsgNotifyInfo;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.TitileTools;
import com.zennelia.developer.utils.ToastCustom;
import com.google.gson.Gson;

public class MsgCenterActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ListView listView;
    private Button msgBtn;
    private Button notifyBtn;

    /**
     * Currently highlighted tab button; compared in toogleSelect so that tapping the active tab
     * does not reload it.
     */
    private Button selectButton;// 点中的按钮

    /**
     * Next page to request, or -1 once no more data remains, or -2 when the first page came back
     * with fewer than 6 rows.
     */
    private int page = 0;

    /**
     * Empty-list hint for the current tab, shown by the response handler when the loaded list has
     * no rows.
     */
    private String ps;

    /**
     * Holds the first successful message response; its shows_list backs msgAdp, and later pages
     * are added into it.
     */
    private MsgCenterInfo msgCenterInfo;
    private MsgAdp msgAdp;

    /**
     * Holds the first successful notification response; its shows_list backs notifyAdp in the same
     * way.
     */
    private MsgNotifyInfo msgNotifyInfo;
    private NotifyAdp notifyAdp;

    private TextView msg_ps;

    private View editLayout;// 编辑模块总布局
    private EditText edit;
    private Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        initView();
        initData();

    }

    private void initView() {
        context = this;
        msgBtn = (Button) findViewById(R.id.msgCenter_msg);
        notifyBtn = (Button) findViewById(R.id.msgCenter_notify);

        listView = (ListView) findViewById(R.id.msgCenter__lv);

        msg_ps = (TextView) findViewById(R.id.msg_ps);
        editLayout = findViewById(R.id.msg_editLayout);
        edit = (EditText) findViewById(R.id.faxian_edit);
        send = (Button) findViewById(R.id.faxian_send);

        msgBtn.setOnClickListener(this);
        notifyBtn.setOnClickListener(this);

        // While the edit bar is shown, a touch on the list is consumed just to hide the bar, so
        // the list neither scrolls nor receives the tap.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editIsShow()) {
                    dismissEdit();
                    return true;
                }
                return false;
            }
        });

    }

    private void initData() {
        TitileTools.setMyTileBack(this, "消息中心");
        // Runs onClick as if the messages tab were tapped, so the messages tab loads first;
        // selectButton is still null at this point.
        msgBtn.performClick();
    }

    public boolean editIsShow() {
        return editLayout.getVisibility() == View.VISIBLE;
    }

    public void dismissEdit() {
        editLayout.setVisibility(View.GONE);
        edit.clearFocus();
    }

    public void showEdit(String hint) {
        editLayout.setVisibility(View.VISIBLE);
        edit.setHint(hint);
        edit.requestFocus();
        DeviceUtility.showkeyboard(edit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // An open edit bar absorbs the click: it closes, and the tab is not switched.
        if (editIsShow()) {
            dismissEdit();
        } else {
            switch (v.getId()) {
                case R.id.msgCenter_msg:
                    toogleSelect(msgBtn, 1);
                    break;

                case R.id.msgCenter_notify:
                    toogleSelect(notifyBtn, 2);
                    break;
            }
        }
    }

    /**
     * 切换下部按钮
     *
     * @param btn
     */
    private void toogleSelect(Button btn, int type) {
        // Reselecting the active tab returns before any reset or request.
        if (btn == selectButton) return;
        if (selectButton != null) selectButton.setSelected(false);
        switch (type) {
            case 1:
                ps = "亲,你没有新的消息!";
                msgAdp = null;
                break;
            case 2:
                ps = "亲,你没有新的通知!";
                notifyAdp = null;
                break;
            default:
                break;
        }

        // Reset before the request so a -1 left from an earlier tab does not block the new load.
        page = 0;
        btn.setSelected(true);
        selectButton = btn;

        // 加载网络请求数据
        MK4_get_reply(type);
    }

    /**
     * 根据不同类型获取数据
     *
     * @param type
     */
    private void MK4_get_reply(final int type) {
        // -1 means a short page already ended the list; no request or loading dialog is started.
        if (page == -1) {

            return;
        }
        DialogTools.showLoadDialog(context);
        NetRequest.MK4_get_reply(userid, page, type, "0", new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                JLog.e("MK4_get_reply", json, 2);
                boolean isNull = true;
                boolean isSuccess = false;
                int infoSize = 0;
                String errorStr = "";

                Gson gson = new Gson();
                MsgCenterInfo msgCenterInfo_temp = null;
                MsgNotifyInfo msgNotifyInfo_temp = null;

                switch (type) {
                    case 1:
                        // Read when the response arrives: true when toogleSelect dropped this
                        // type's adapter, meaning the result replaces the list rather than being
                        // appended.
                        isNull = msgAdp == null;
                        msgCenterInfo_temp = gson.fromJson(json,
                                MsgCenterInfo.class);
                        if (msgCenterInfo_temp != null
                                && msgCenterInfo_temp.status == 1) {
                            isSuccess = true;
                            infoSize = msgCenterInfo_temp.content.shows_list
                                    .size();
                        }
                        // A null parse leaves errorStr empty, so a failed parse ends in an empty
                        // toast.
                        if (msgCenterInfo_temp == null) {
                            errorStr = "";
                        } else {
                            errorStr = msgCenterInfo_temp.error.trim();
                        }
                        break;
                    case 2:
                        isNull = notifyAdp == null;
                        msgNotifyInfo_temp = gson.fromJson(json,
                                MsgNotifyInfo.class);
                        if (msgNotifyInfo_temp != null
                                && msgNotifyInfo_temp.status == 1) {
                            isSuccess = true;
                            infoSize = msgNotifyInfo_temp.content.shows_list
                                    .size();
                        }
                        if (msgNotifyInfo_temp == null) {
                            errorStr = "";
                        } else {
                            errorStr = msgNotifyInfo_temp.error.trim();
                        }
                        break;
                }

                if (isSuccess) {
                    // Example: a first page of 6 rows moves page to 1. A following page of 3 rows
                    // shows the "no more data" toast and sets page to -1. A first page of 4 rows
                    // sets page to -2 with no toast.
                    if (infoSize == 6) {
                        page++;
                    } else {
                        if (page != 0) {
                            ToastCustom.showToast(context, "没有更多数据啦!");
                            page = -1;
                        } else {
                            page = -2;
                        }
                    }
                    // A fresh adapter replaces whatever the ListView showed. An existing adapter
                    // is only refreshed when this response brought rows.
                    if (isNull) {
                        switch (type) {
                            case 1:
                                msgCenterInfo = msgCenterInfo_temp;
                                msgAdp = new MsgAdp(context,
                                        msgCenterInfo.content.shows_list, null);
                                listView.setAdapter(msgAdp);
                                break;
                            case 2:

                                msgNotifyInfo = msgNotifyInfo_temp;
                                notifyAdp = new NotifyAdp(context,
                                        msgNotifyInfo.content.shows_list);
                                listView.setAdapter(notifyAdp);
                                break;
                        }
                    } else if (infoSize != 0) {
                        switch (type) {
                            case 1:
                                msgCenterInfo.content.shows_list.addAll(msgCenterInfo_temp.content.shows_list);
                                msgAdp.notifyDataSetChanged();
                                break;
                            case 2:
                                msgNotifyInfo.content.shows_list
                                        .addAll(msgNotifyInfo_temp.content.shows_list);
                                notifyAdp.notifyDataSetChanged();
                                break;
                        }
                    }
                    // infoSize is recomputed from the accumulated list, so the empty hint reflects
                    // everything loaded, not just this response.
                    switch (type) {
                        case 1:
                            infoSize = msgCenterInfo.content.shows_list.size();
                            break;
                        case 2:
                            infoSize = msgNotifyInfo.content.shows_list.size();
                            break;
                    }
                    if (infoSize == 0) {
                        msg_ps.setText(ps);
                        msg_ps.setVisibility(View.VISIBLE);
                    } else {
                        msg_ps.setVisibility(View.GONE);
                    }
                } else {
                    // On a status other than 1, the server's trimmed error text is shown.
                    ToastCustom.showToast(context, errorStr);
                }
                DialogTools.dismissLoadDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves page unchanged, so the same page would be requested
                // again.
                ToastCustom.showToast(context, "网络连接失败！！！");
                DialogTools.dismissLoadDialog();
            }
        });
    }
}
