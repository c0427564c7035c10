/*
 * Collects feedback text and sends it, with LoginAty.userid, through
 * NetRequest.MK_feedback_information. The screen closes with a thank-you toast when the response
 * status is 1; otherwise it toasts the server's error text. The back button simply closes the
 * screen.
 */
package com.torleto.mk.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.JsonParseHlr;
import com.zennelia.developer.utils.ToastCustom;
import com.gc.materialdesign.views.ButtonIcon;

public class OpinionAty extends BaseActivity implements View.OnClickListener {
    private ButtonIcon btn_back;
    private TextView txt_title;
    private EditText edt_opinion;
    private Context context;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion);
        initView();
    }

    private void initView() {
        context = this;
        btn_back = (ButtonIcon) findViewById(R.id.btn_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        edt_opinion = (EditText) findViewById(R.id.edt_opinion);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        txt_title.setText("意见反馈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // Blank or whitespace-only input is stopped here with a toast, so no request is
                // sent.
                if (edt_opinion.getText().toString().trim().equals("")) {
                    ToastCustom.showToast(context, "请输入意见！");
                } else {
                    opinion();
                }
                break;
            default:
                break;
        }
    }

    private void opinion() {
        DialogTools.showLoadDialog(context);
        // The text is read and trimmed again, so the value sent is the one just checked. The
        // loading dialog opened above is dismissed in both callbacks.
        NetRequest.MK_feedback_information(LoginAty.userid, edt_opinion.getText().toString().trim(), "0", new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                ResultInfo resultInfo = JsonParseHlr.processResultInfo(result);
                // On status 1 the screen finishes; the dialog is still dismissed afterwards
                // because finish() does not stop the rest of this callback.
                if (resultInfo.getStatus() == 1) {
                    ToastCustom.showToast(context, "感谢您的宝贵意见！");
                    finish();
                } else {
                    ToastCustom.showToast(context, resultInfo.getError());
                }
                DialogTools.dismissLoadDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the screen and its typed text stay in place, so the user
                // can submit again.
                ToastCustom.showToast(context, "网络连接失败！！！");
                DialogTools.dismissLoadDialog();
            }
        });
    }
}
