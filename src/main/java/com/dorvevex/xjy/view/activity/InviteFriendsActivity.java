/*
 * Shows the user's invitation summary and the invitation rules, and lets the user open the invite
 * record list or share an invitation. obtainData fires two separate requests. One posts the saved
 * token and, on code 1, fills the promotion code, referrer, reward and invitee-count labels from
 * InviteFriendsBean. The other posts with no parameters and fills the rules title and content.
 * Sharing goes through ShareDialog, and the share result comes back through onActivityResult,
 * where the Tencent SDK turns it into a toast.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.InviteFriendsBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.dialog.ShareDialog;

import java.util.LinkedHashMap;

public class InviteFriendsActivity extends ToolbarBaseActivity {

    @BindView(R.id.if_promotionCode)
    AppCompatTextView ifPromotionCode;
    @BindView(R.id.if_myReferee)
    AppCompatTextView ifMyReferee;
    @BindView(R.id.if_cumulativeRewardsNumber)
    AppCompatTextView ifCumulativeRewardsNumber;
    @BindView(R.id.if_invitePeopleNumber)
    AppCompatTextView ifInvitePeopleNumber;
    @BindView(R.id.if_rulesTitle)
    AppCompatTextView ifRulesTitle;
    @BindView(R.id.if_rulesContent)
    AppCompatTextView ifRulesContent;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_invite_friends);
    }

    @Override
    protected void initControls() {
        setBaseTitle("邀请好友");
    }

    @Override
    protected void obtainData() {
        // Each request writes only its own labels, so neither one depends on the other having
        // finished.
        Invitationindex();
        InvitationDetail();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * One handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.if_invitePeople, R.id.if_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.if_invitePeople:
                startActivity(InviteRecordActivity.class);
                break;
            case R.id.if_invite:
                // The share outcome is not handled here but in onActivityResult below.
                new ShareDialog().setAppCompatActivity(this).show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * 邀请首页
     */
    private void Invitationindex() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));

        OkHttpUtils.post(true, "https://www.service.example/index.php/Api/Invitation/Invitationindex", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (code == 1) {

                    InviteFriendsBean friendsBean = JSON.parseObject(msg, InviteFriendsBean.class);
                    ifPromotionCode.setText("推广码："+friendsBean.getInvite_code());
                    ifMyReferee.setText(friendsBean.getMyinviter());
                    ifCumulativeRewardsNumber.setText(friendsBean.getCouponLiset());
                    // The count goes through String.valueOf so that a number is shown as text
                    // instead of being taken by setText as a resource id.
                    ifInvitePeopleNumber.setText(String.valueOf(friendsBean.getCount()));
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * 规则内容
     */
    private void InvitationDetail() {

        // This request sends no token or parameters and uses the overload without the leading
        // boolean.
        OkHttpUtils.post("https://www.service.example/index.php/Api/Invitation/InvitationDetail", null, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (code == 1) {

                    JSONObject jsonObject = JSON.parseObject(msg);
                    ifRulesTitle.setText(jsonObject.getString("title"));
                    ifRulesContent.setText(jsonObject.getString("content"));
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the Tencent SDK, which calls onComplete, onError or
        // onCancel when it recognises the result as its own; each outcome shows its own toast.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("分享拒绝");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("分享取消");
            }
        });
    }
}
