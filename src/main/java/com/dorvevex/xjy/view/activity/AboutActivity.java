/*
 * Shows the app's about screen: once the base activity has set the layout and title, obtainData
 * posts to the about-us endpoint with no parameters. It then fills the bound logo, name and intro
 * views from the JSON reply. Each view takes the server value only when that value is non-empty,
 * so a failure or a code other than 1 leaves the layout's defaults in place.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.glide.ShowImageUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

public class AboutActivity extends ToolbarBaseActivity {
  @BindView(R.id.a_logo)
  AppCompatImageView aLogo;
  @BindView(R.id.a_title)
  AppCompatTextView aTitle;
  @BindView(R.id.a_tip)
  AppCompatTextView aTip;

  @Override protected void setContentLayout() {
    setContentView(R.layout.activity_about);
  }

  @Override protected void initControls() {
    setBaseTitle("关于我们");
  }

  @Override protected void obtainData() {
    aboutUs();
  }

  @Override protected void initEvent() {

  }

  private void aboutUs() {
    OkHttpUtils.post("https://www.api.example/index.php/Api/Feedback/aboutUs", null, new OkHttpUtils.ResultCallback() {
      @Override public void onSuccess(int code, String response) {
        if(code == 1) {
          // Code 1 means success, and the response string is then parsed as a single JSON object.
          JSONObject jsonObject = JSON.parseObject(response);
          String app_logo = jsonObject.getString("app_logo");
          String app_name = jsonObject.getString("app_name");
          String app_version = jsonObject.getString("app_version");
          String app_intro = jsonObject.getString("app_intro");

          if(!StringUtils.isEmpty(app_logo)){
            // The bundled about_me_logo drawable is passed to ShowImageUtils together with the
            // remote URL.
            ShowImageUtils.showImageView(getContext(), R.drawable.about_me_logo, app_logo, aLogo);
          }
          if(!StringUtils.isEmpty(app_name)){
            aTitle.setText(app_name);
          }
          if(!StringUtils.isEmpty(app_intro)){
            aTip.setText(app_intro);
          }
        }
      }

      @Override public void onFailure(int code, Exception e) {

      }
    });

  }
}
