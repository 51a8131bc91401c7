/*
 * Offers to share the current user's invitation to WeChat Moments, a WeChat chat or QQ, and each
 * option closes the dialog after starting its share. The WeChat paths pass 1 for the Moments
 * button or 0 for the chat button, together with MainActivity.userId, to WXUtils. The QQ path
 * builds a QQShare bundle and sends it through the Tencent instance created in initView.
 * setAppCompatActivity must be called before the views are set up, because that activity is used
 * both to create the Tencent instance and as the host for shareToQQ.
 */
package com.dorvevex.xjy.view.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.MainActivity;
import com.dorvevex.xjy.view.dialog.base.BaseDialog;
import com.dorvevex.xjy.wxapi.WXUtils;

public class ShareDialog extends BaseDialog {

    AppCompatTextView pengyouquan;
    AppCompatTextView weixin;
    AppCompatTextView qq;
    AppCompatTextView weibo;
    AppCompatTextView cancel;
    Tencent tencent;
    private AppCompatActivity appCompatActivity;

    public ShareDialog setAppCompatActivity(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initView(View v) {
        pengyouquan = v.findViewById(R.id.pengyouquan);
        weixin = v.findViewById(R.id.weixin);
        qq = v.findViewById(R.id.qq);
        weibo = v.findViewById(R.id.weibo);
        cancel = v.findViewById(R.id.cancel);
        tencent = Tencent.createInstance(getResources().getString(R.string.qq_app_id), appCompatActivity);

    }

    @Override
    public void initData() {


    }

    @Override
    public void initEvent() {

        cancel.setOnClickListener(view -> {
            dismiss();
        });
        pengyouquan.setOnClickListener(view -> {
            WXUtils.wechatShare(1, MainActivity.userId);
            dismiss();
        });
        weixin.setOnClickListener(view -> {
            WXUtils.wechatShare(0, MainActivity.userId);
            dismiss();
        });
        qq.setOnClickListener(view -> {
            // qqShare only starts the share. Its outcome arrives later through the IUiListener as
            // a toast, after the dialog has already been dismissed.
            qqShare();
            dismiss();
        });
        weibo.setOnClickListener(view -> {

            dismiss();
        });
    }

    /**
     * Builds a default-type QQ share with a title, a summary, the app name and a target link whose
     * m_id query value is MainActivity.userId. A completed, failed or cancelled share each shows
     * its own toast.
     */
    public void qqShare() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "好友送您5元洗车代金券，速来领取！");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快洁洗车，24小时自助洗车新选择！");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.carwash.example/index.php/Home/Integral/integral?m_id=" + MainActivity.userId);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "");
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "快洁洗车");
        tencent.shareToQQ(appCompatActivity, params, new IUiListener() {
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
