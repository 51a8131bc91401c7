/*
 * Lists the people the user has invited. initControls gives the RecyclerView a vertical
 * LinearLayoutManager and an InviteRecordAdapter over an empty list. obtainData posts the saved
 * token, and on code 1 the response is parsed into InviteRecordBean and its list is handed to the
 * adapter with replaceData. Other codes and failures leave the list as it was.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.InviteRecordBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.InviteRecordAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InviteRecordActivity extends ToolbarBaseActivity {

    @BindView(R.id.ir_list)
    RecyclerView irList;

    private InviteRecordAdapter inviteRecordAdapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_invite_record);
    }

    @Override
    protected void initControls() {
        setBaseTitle("邀请记录");
        irList.setLayoutManager(new LinearLayoutManager(this));
        // Starting with an empty list gives the RecyclerView an adapter before the response
        // arrives, so the callback only has to swap in the data.
        inviteRecordAdapter = new InviteRecordAdapter(getContext(), new ArrayList<>());
        irList.setAdapter(inviteRecordAdapter);
    }

    @Override
    protected void obtainData() {
        Invitationdetails();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 邀请详情
     */
    private void Invitationdetails() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));

        OkHttpUtils.post(true, "https://www.service.example/index.php/Api/Invitation/Invitationdetails", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (code == 1) {

                    InviteRecordBean recordBean = JSON.parseObject(msg, InviteRecordBean.class);
                    // The list comes straight from the parsed bean; the adapter shows whatever
                    // getList returns for this response.
                    inviteRecordAdapter.replaceData(recordBean.getList());
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }
}
