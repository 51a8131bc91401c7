/*
 * Shows one block of server-provided text, chosen by the integer mode extra: 0 loads an invoice
 * rule, 1 loads the answer to one feedback item by its id, and 2 loads joining information. Each
 * loader posts to its own endpoint. Only on a response code of 1 does it set the toolbar title and
 * render the HTML content into the single text view, and a failure leaves the screen blank.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatTextView;
import android.text.Html;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;

public class TextActivity extends ToolbarBaseActivity {

    @BindView(R.id.t_text)
    AppCompatTextView tText;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_text);
    }

    @Override
    protected void initControls() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        // A missing extra defaults to 0, and any value other than 0, 1 or 2 loads nothing.
        int mode = getIntent().getIntExtra("mode",0);
        if(mode == 0) invoiceRlue();
        else if(mode == 1) centerDetail(getIntent().getStringExtra("id"));
        else if(mode == 2) joining();
    }

    /**
     * Sends no parameters; the title and content both come from the response.
     */
    private void invoiceRlue() {
        OkHttpUtils.post(true, "https://www.carwash.example/index.php/Api/Invoice/invoiceRlue", null, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String responseString) {
                if (responseCode == 1) {
                    JSONObject object =  JSON.parseObject(responseString);
                    setBaseTitle(object.getString("title"));
                    // Html.fromHtml turns the content's markup into styled text for the view.
                    tText.setText(Html.fromHtml(object.getString("content")));
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {

            }
        });
    }

    private void centerDetail(String id) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id",id);
        OkHttpUtils.post(true, "https://www.carwash.example/index.php/Api/Feedback/centerDetail", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String responseString) {
                if (responseCode == 1) {
                    JSONObject object =  JSON.parseObject(responseString);
                    // Unlike the other two loaders, this one uses a fixed title, and the
                    // response's title becomes the first line of the text instead.
                    setBaseTitle("问题解答");
                    tText.setText(object.getString("title")+"\n"+Html.fromHtml(object.getString("content")));
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {

            }
        });
    }

    private void joining() {
        OkHttpUtils.post(true, "https://www.carwash.example/index.php/Api/Feedback/joining", null, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String responseString) {
                if (responseCode == 1) {
                    JSONObject object =  JSON.parseObject(responseString);
                    setBaseTitle(object.getString("title"));
                    tText.setText(Html.fromHtml(object.getString("content")));
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {

            }
        });
    }
}
