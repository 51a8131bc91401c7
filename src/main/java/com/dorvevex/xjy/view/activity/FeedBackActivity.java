/*
 * Loads the feedback categories from the server and shows them as tags, only one of which can be
 * selected. It then posts the chosen category's id, the typed text and the stored login token.
 * problem() fills feedBackBeans and hands the list to the tag adapter. A tag tap stores the
 * matching element in feedBackBean, and feedback() refuses to submit until that selection exists.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.FeedBackBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.widget.flowlayout.FlowLayout;
import com.dorvevex.xjy.view.widget.flowlayout.TagAdapter;
import com.dorvevex.xjy.view.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends ToolbarBaseActivity {

    @BindView(R.id.f_hot)
    TagFlowLayout       fHot;
    @BindView(R.id.f_content)
    AppCompatEditText   fContent;
    /**
     * The selected category; it is null until a tag is tapped, and feedback() stops with a toast
     * while it is null.
     */
    private FeedBackBean       feedBackBean;
    /**
     * Filled by the category response; tag positions index into this same list, because it is the
     * list the adapter displays.
     */
    private List<FeedBackBean> feedBackBeans;
    private TagAdapter tagAdapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initControls() {
        setBaseTitle("意见反馈");
        tagAdapter = new TagAdapter<FeedBackBean>() {

            @Override
            public View getView(FlowLayout parent, int position, FeedBackBean feedBackBean) {
                // Inflated against fHot for its layout params but not attached, since the adapter
                // returns the view for the flow layout to add.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_feedback, fHot,false);
                tv.setText(feedBackBean.getContent());
                return tv;
            }
        };
        fHot.setAdapter(tagAdapter);
        // At most one tag can be selected, which matches the single feedBackBean kept for
        // submission.
        fHot.setMaxSelectCount(1);
    }

    @Override
    protected void obtainData() {
        problem();
    }

    @Override
    protected void initEvent() {
        fHot.setOnTagClickListener((view, position, parent) -> {
            // Stores the category at the tapped position.
            feedBackBean = feedBackBeans.get(position);
            return true;
        });
    }

    @OnClick(R.id.f_submit)
    public void onViewClicked() {
        feedback();
    }

    private void problem() {
        OkHttpUtils.post("https://www.carwash.example/index.php/Api/Feedback/problem", null, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                // Only code 1 counts as success. The JSON is read as an array and each element is
                // parsed again into a FeedBackBean, so an array of two objects gives two beans.
                if(code==1){
                    JSONArray data = JSON.parseArray(json);
                    int size = data.size();
                    feedBackBeans = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        feedBackBeans.add(JSON.parseObject(data.getString(i), FeedBackBean.class));
                    }
                    // Hands the new list to the adapter so the tags appear; on failure nothing is
                    // shown.
                    tagAdapter.setmTabDatas(feedBackBeans);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void feedback() {
        // The text is trimmed and sent even when it is empty; only the category is required.
        String content = fContent.getText().toString().trim();
        if (feedBackBean == null) {
            ToastUtils.show("请选择你反馈的类型");
            return;
        }
        // A LinkedHashMap keeps the parameters in insertion order: pro_id, content, token.
        LinkedHashMap<String,Object> params=new LinkedHashMap<>();
        params.put("pro_id",feedBackBean.getId());
        params.put("content",content);
        // The token comes from preferences and falls back to an empty string.
        params.put("token", PreferenceUtils.getString(getContext(),"token",""));

        OkHttpUtils.post("https://www.carwash.example/index.php/Api/Feedback/feedback", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                // Only an accepted feedback closes the screen; a refusal or failure is already
                // toasted by OkHttpUtils and keeps the text for another try.
                if (code == 1) {
                    ToastUtils.show("提交成功");
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

}
