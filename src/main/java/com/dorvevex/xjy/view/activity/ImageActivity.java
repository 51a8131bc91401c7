/*
 * Displays one zoomable invoice image for the order id passed in the intent. obtainData centres
 * the PhotoView and posts the saved token and o_id to the invoice-picture endpoint. On code 1 it
 * reads Picture_id from the response JSON and hands it to ShowImageUtils to load into the view.
 * Any other code, or a failure, leaves the view empty.
 */
package com.dorvevex.xjy.view.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.glide.ShowImageUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;

import uk.co.senab.photoview.PhotoView;

public class ImageActivity extends ToolbarBaseActivity {

    @BindView(R.id.i_img)
    PhotoView iImg;

    private String o_id;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initControls() {
        setBaseTitle(getIntent().getStringExtra("title"));
        // Null when the launching intent carries no o_id extra; the value is sent to the server as
        // it is.
        o_id = getIntent().getStringExtra("o_id");
    }

    @Override
    protected void obtainData() {
        iImg.setScaleType(ImageView.ScaleType.CENTER);
        invoicePicture();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 获取发票图片
     */
    private void invoicePicture() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // An absent stored token is sent as an empty string rather than left out.
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        params.put("o_id", o_id);

        OkHttpUtils.post(true, "https://www.service.example/index.php/Api/Invoice/invoicePicture", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (code == 1) {
                    String picture_id = JSON.parseObject(msg).getString("Picture_id");
                    ShowImageUtils.showImageView(getContext(), picture_id, iImg);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }
}
