/*
 * Places a car-wash order from a machine code that the user types in. The confirm button trims the
 * input and, if it is not empty, posts it with the saved token and fixed type values. The server's
 * result code then picks the next screen: code 1 opens WashingActivity with the new order id, and
 * code 0 with an id offers the existing order through a dialog. Codes 2 to 7 go to
 * WashCarErrorActivity, and a network failure only shows a toast.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.dialog.WashCarOrderDialog;

import java.util.LinkedHashMap;

public class InputNumberActivity extends ToolbarBaseActivity {

    @BindView(R.id.cp_number)
    AppCompatEditText cpNumber;

    /**
     * Kept between responses so that a new dialog is not stacked on one that is still showing.
     */
    WashCarOrderDialog washCarOrderDialog;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_input_number);
    }

    @Override
    protected void initControls() {
        setBaseTitle("输入编号洗车");

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.cp_sure)
    public void onViewClicked() {

        // Trimming turns input made only of spaces into an empty string, which is checked before
        // any request is sent.
        String carNum = cpNumber.getText().toString().trim();

        if (!StringUtils.isEmpty(carNum)) {
            placingOrder(carNum);
        }
    }

    private void placingOrder(String mcCode) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(this, "token", ""));
        params.put("mc_code", mcCode);
        params.put("o_type", 1);
        params.put("w_type", 1);

        OkHttpUtils.post(true, "https://www.service.example/index.php/Api/Order/CarWashOrder", params, new OkHttpUtils.ResultCallback() {

            @Override
            public void onSuccess(int code, String msg) {
                if (code == 1) {
                    String orderid = JSON.parseObject(msg).getString("orderid");
                    Intent intent = new Intent(getContext(), WashingActivity.class);
                    intent.putExtra("orderid", orderid);
                    startActivity(intent);
                } else if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(msg);
                    if (jsonObject.containsKey("id")) {
                        String id = jsonObject.getString("id");
                        // A new dialog is built only when none exists or the last one is no longer
                        // showing, so responses that arrive while it is open are ignored.
                        if (washCarOrderDialog == null || !washCarOrderDialog.isShowing) {
                            washCarOrderDialog = new WashCarOrderDialog();
                            washCarOrderDialog.setType(1).setOnSureListener(() -> {
                                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }).show(fm);
                        }
                    }
                } else if (code >= 2 && code <= 7) {
                    Intent intent = new Intent(getContext(), WashCarErrorActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("msg", msg);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                ToastUtils.show(R.string.no_found_network);
            }
        });
    }


}
