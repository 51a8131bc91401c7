/*
 * Keeps an in-progress wash screen in step with the server and leaves it for SureOrderActivity
 * once the order ends. obtainData starts timer, which calls settlement about once a second. Each
 * settlement call first posts to the close endpoint and then sends a settlement query with off_on
 * 0, filling the three service rows, their prices and the total from the parsed WashingBean. Three
 * replies can open SureOrderActivity: a close reply with code 1, a poll reply whose off_on is "1",
 * and the settle button's reply with code 1. Each of them checks isFinishing, so a screen that has
 * already been finished does not open the bill again.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.WashingBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;

public class WashingActivity extends ToolbarBaseActivity {

    @BindView(R.id.w_spray)
    AppCompatTextView wSpray;
    @BindView(R.id.w_sprayTv)
    AppCompatTextView wSprayTv;
    @BindView(R.id.w_sprayLL)
    LinearLayout wSprayLL;
    @BindView(R.id.w_foam)
    AppCompatTextView wFoam;
    @BindView(R.id.w_foamTv)
    AppCompatTextView wFoamTv;
    @BindView(R.id.w_foamLL)
    LinearLayout wFoamLL;
    @BindView(R.id.w_vacuumCleaner)
    AppCompatTextView wVacuumCleaner;
    @BindView(R.id.w_vacuumCleanerTv)
    AppCompatTextView wVacuumCleanerTv;
    @BindView(R.id.w_vacuumCleanerLL)
    LinearLayout wVacuumCleanerLL;
    @BindView(R.id.w_sumMoney)
    AppCompatTextView wSumMoney;
    /**
     * new Handler() binds to the Looper of the thread that constructs the activity, which is the
     * main thread, so the runnables that timer reschedules run there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_washing);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initControls() {
        setBaseTitle("洗车中");
    }

    @Override
    protected void obtainData() {
        // Starts the poll, and the first settlement request goes out at once rather than after the
        // one-second delay.
        timer();
    }

    /**
     * Runs on every timer tick and calls close before the query, so each tick sends a close
     * request and then a settlement request. A success reply from either one can end the screen.
     */
    private void settlement() {
        close();
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        // A missing token is read as "" and sent as an empty value, not left out.
        paramsMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        // getStringExtra gives null when the launching Intent carries no orderid.
        paramsMap.put("orderid", getIntent().getStringExtra("orderid"));
        // The poll sends off_on 0, while onViewClicked sends 1 to the same endpoint.
        paramsMap.put("off_on", 0);

        OkHttpUtils.post("https://api.carwash.example/index.php/Api/Order/settlement", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                // The reply can arrive after the screen has finished, so the whole answer is
                // skipped once the activity is destroyed.
                if (code == 1 && !isDestroyed()) {
                    WashingBean washingBean = JSON.parseObject(result, WashingBean.class);
                    // indication picks the highlighted row: 1 is spray, 2 is foam and 3 is vacuum,
                    // while any other value, such as 0, leaves all three rows on the plain
                    // background.
                    int indication = washingBean.getIndication();

                    wSprayLL.setBackgroundResource(indication == 1 ? R.drawable.xichezhong_s : R.drawable.xichezhong);
                    wFoamLL.setBackgroundResource(indication == 2 ? R.drawable.xichezhong_s : R.drawable.xichezhong);
                    wVacuumCleanerLL.setBackgroundResource(indication == 3 ? R.drawable.xichezhong_s : R.drawable.xichezhong);
                    wSpray.setText(String.valueOf(washingBean.getWashing()));
                    wFoam.setText(String.valueOf(washingBean.getFoam()));
                    wVacuumCleaner.setText(String.valueOf(washingBean.getCleaner()));

                    wSumMoney.setText(String.valueOf(washingBean.getAll_money()));

                    // Each label has two lines, the service name and then its price per minute in
                    // full-width brackets, so a washing_price of 2 shows 水枪冲洗 above （2元/分钟）.
                    wSprayTv.setText("水枪冲洗\n" + "（" + washingBean.getWashing_price() + "元/分钟）");
                    wFoamTv.setText("喷洒泡沫\n" + "（" + washingBean.getFoam_price() + "元/分钟）");
                    wVacuumCleanerTv.setText("吸尘器\n" + "（" + washingBean.getCleaner_price() + "元/分钟）");

                    // Stay on this screen unless the server reports off_on "1". Polling continues
                    // meanwhile. Once another reply has finished the screen, the bill is not
                    // opened again.
                    if (!washingBean.getOff_on().equals("1") || isFinishing())
                        return;

                    // The same extras are built in close and onViewClicked: the orderid from the
                    // launching Intent and an empty id.
                    Intent intent = new Intent(getContext(), SureOrderActivity.class);
                    intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
                    intent.putExtra("id", "");
                    startActivity(intent);
                    // Polling stops only after onDestroy, because timer tests isDestroyed, so a
                    // tick that fires between finish and destruction still sends requests.
                    finish();
                }
            }

            // A failed poll is ignored, and the next tick tries again about a second later.
            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * Posts only the token and orderid. On code 1 it opens the bill unless the screen is already
     * finishing or destroyed.
     */
    private void close() {
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        paramsMap.put("orderid", getIntent().getStringExtra("orderid"));

        OkHttpUtils.post("https://api.carwash.example/index.php/Api/Order/close", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                if (code == 1) {
                    // Another reply may already have opened the bill and finished this screen.
                    if (!isFinishing() && !isDestroyed()) {
                        Intent intent = new Intent(getContext(), SureOrderActivity.class);
                        intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
                        intent.putExtra("id", "");
                        startActivity(intent);
                        finish();
                    }
                }
            }

            // A failed close is ignored, and the next tick posts it again.
            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }


    /**
     * Bound to the settle button. Unlike the poll, it sends off_on 1 through the post overload
     * that takes a leading true.
     */
    @OnClick(R.id.w_settlement)
    public void onViewClicked() {
        showProgress("正在结算...", false, true);
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        paramsMap.put("orderid", getIntent().getStringExtra("orderid"));
        paramsMap.put("off_on", 1);

        OkHttpUtils.post(true, "https://api.carwash.example/index.php/Api/Order/settlement", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                // The progress dialog is dismissed on success and in onFailure, whatever the code.
                dismissProgress();
                // Any code other than 1 keeps the user here, and the background polling keeps
                // running. A poll that already opened the bill has finished this screen.
                if (code == 1 && !isFinishing()) {
                    Intent intent = new Intent(getContext(), SureOrderActivity.class);
                    intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
                    intent.putExtra("id", "");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                dismissProgress();
            }
        });
    }

    /**
     * Each call schedules exactly one next call 1000 ms later, so the single start in obtainData
     * gives one chain with ticks near 0 s, 1 s, 2 s and so on.
     */
    private void timer() {
        settlement();

        // poll the settlement state once per second until the activity is gone
        mHandler.postDelayed(() -> {
            // Ends the chain once the activity is destroyed. isDestroyed needs API 17 or later.
            if (!isDestroyed()) {
                timer();
            }
        }, 1000);

    }
}
