/*
 * Shows one message's full content as HTML in a text view, loading inline images in the
 * background. The message passed in the launching intent gives the title and the id used to
 * request its detail. On success the HTML is rendered with an image getter that returns empty
 * placeholders at once. The getter fills each placeholder when its image downloads and then
 * redraws the text.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.MessageBean;
import com.dorvevex.xjy.model.entity.MsgDetailBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;

public class MessageDetailActivity extends ToolbarBaseActivity {
    @BindView(R.id.md_web)
    AppCompatTextView mdWeb;

    /**
     * Read from the intent extra "messageBean". It must be present, because initControls and
     * actMsgInfo both dereference it without a check.
     */
    private MessageBean messageBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activty_message_detail);
    }

    @Override
    protected void initControls() {
        messageBean = (MessageBean) getIntent().getSerializableExtra("messageBean");
        setBaseTitle(messageBean.getMgs_type());
    }

    @Override
    protected void obtainData() {
        // Needs messageBean's id, so initControls must have set the field before this runs.
        actMsgInfo();
    }

    @Override
    protected void initEvent() {

    }

    //用户模块----活动通知详情
    private void actMsgInfo(){
        LinkedHashMap<String,Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceUtils.getString(getContext(),"token",""));
        paramsMap.put("msg_id",messageBean.getId());
        OkHttpUtils.post(true,"https://www.carwash-service.example/index.php/Api/Msg/actMsgInfo", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (code == 1){
                    MsgDetailBean detailBean = JSON.parseObject(response, MsgDetailBean.class);
                    // fromHtml calls the image getter once for each img tag and gets a placeholder
                    // back straight away, so the text is shown before any image loads. With no tag
                    // handler passed, unknown tags are ignored.
                    mdWeb.setText(Html.fromHtml(detailBean.getMsg_content(), new MImageGetter(mdWeb, getContext()),null));
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }


    /**
     * Image getter whose drawables start empty and are filled in when Glide delivers the bitmap,
     * so the text never waits on downloads.
     */
    public class MImageGetter implements Html.ImageGetter{
        Context context;
        TextView textView;
        public MImageGetter(TextView text, Context ctx) {
            this.context = ctx;
            this.textView = text;
        }
        @Override
        public Drawable getDrawable(String source) {
            // No drawable is added for the default level 0 and the bounds start at zero, so the
            // placeholder takes no space and draws nothing until its image arrives.
            final LevelListDrawable d = new LevelListDrawable();

            // Glide delivers onResourceReady on the main thread, so textView can be touched inside
            // it.
            Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (bitmap != null) {
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        // The bitmap is added for level 1 only, and switching to level 1 makes it
                        // visible. The bounds are the bitmap's pixel size, so a 300 by 200 image
                        // occupies 300 by 200 pixels in the text.
                        d.addLevel(1, 1, bd);
                        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        d.setLevel(1);
                        textView.invalidate();
                        // Setting the same text again makes the TextView lay out again with the
                        // new bounds; invalidate alone redraws without resizing the line.
                        textView.setText(textView.getText());
                    }
                }
            });
            return d;
        }
    }
}
