/*
 * Shows the signed-in user's messages in a vertical list. initControls sets up the RecyclerView
 * with a MessageAdapter that starts empty, and initEvent starts the request for the first page. On
 * a success response, each parsed message is appended through the adapter. The callback writes
 * into messageAdapter, so initControls has to have run before the request answers.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.MessageBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MessageActivity extends ToolbarBaseActivity {

    /**
     * Filled by the view binding, so it is null before binding and after unbind.
     */
    @BindView(R.id.m_messageList)
    RecyclerView mMessageList;

    /**
     * Created once with an empty list. Every successful response appends to it and nothing here
     * clears it, so a second load adds its items after the first.
     */
    private MessageAdapter messageAdapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initControls() {
        setBaseTitle("消息");
        mMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageAdapter = new MessageAdapter(getContext(),new ArrayList<>());
        mMessageList.setAdapter(messageAdapter);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {
        // Loading starts here, and the callback relies on the adapter that initControls created.
        myMsgList();
    }

    //用户模块----订单通知
    private void orderDetail(){
        // Parses its response the same way as myMsgList, against the order-notice endpoint and
        // with no page parameter. Its items are appended to the same adapter.
        LinkedHashMap<String,Object> paramsMap = new LinkedHashMap<>();
        // The token saved in preferences identifies the user. If none was saved, the fallback
        // default is sent unchanged.
        paramsMap.put("token", PreferenceUtils.getString(getContext(),"token",""));
        OkHttpUtils.post("https://www.carwash-service.example/index.php/Api/Msg/orderDetail", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Only code 1 is handled. Other codes, and onFailure, leave the list as it was.
                if (code == 1){
                    JSONArray array = JSON.parseArray(response);
                    for (int i=0;i<array.size();i++){
                        // Each array element is read back as a string and parsed into a
                        // MessageBean, then appended in array order.
                        MessageBean messageBean = JSON.parseObject(array.getString(i), MessageBean.class);
                        messageAdapter.insertItem(messageBean);
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    //用户模块----用户信息消息 （分页）
    private void myMsgList(){
        // Always asks for page 0. No code here requests later pages.
        LinkedHashMap<String,Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceUtils.getString(getContext(),"token",""));
        paramsMap.put("page",0);
        OkHttpUtils.post("https://www.carwash-service.example/index.php/Api/Msg/myMsgList", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Only code == 1 counts as success. Any other code or a failure leaves the list
                // unchanged.
                if (code == 1){
                    // response must be a JSON array. Each element is parsed into a MessageBean and
                    // passed to insertItem one at a time, in array order.
                    JSONArray array = JSON.parseArray(response);
                    for (int i=0;i<array.size();i++){
                        MessageBean messageBean = JSON.parseObject(array.getString(i), MessageBean.class);
                        messageAdapter.insertItem(messageBean);
                    }
                }

            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }
}
