/*
 * Shows the user's orders in three tabs, with three summary figures above them. initControls
 * creates one OrderFragment per type: 0, 1 and 2. obtainData starts the summary request, builds
 * the pager adapter from matching title and fragment lists, and links the tab strip to the pager.
 * The summary answers later and fills the three text views through setTop.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.FragmentAdapter;
import com.dorvevex.xjy.view.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OrderActivity extends ToolbarBaseActivity {

    @BindView(R.id.o_xiaoHao)
    AppCompatTextView oXiaoHao;
    @BindView(R.id.o_jianPai)
    AppCompatTextView oJianPai;
    @BindView(R.id.o_jieSheng)
    AppCompatTextView oJieSheng;
    @BindView(R.id.o_tab)
    SlidingTabLayout oTab;
    @BindView(R.id.o_pager)
    ViewPager oPager;
    //OrderList 加载
    private OrderFragment allOrdersFragment;
    private OrderFragment unpaidOrdersFragment;
    private OrderFragment completedOrdersFragment;
    //Adapter相关
    private FragmentAdapter fragmentAdapter;
    /**
     * mFragments and mStrings are parallel lists: the fragment at index i is titled by the string
     * at index i, so both must be filled in the same order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mStrings = new ArrayList<>();

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initControls() {
        setBaseTitle("我的订单");

        // setType returns the fragment, so each one is created and given its type in a single
        // expression.
        allOrdersFragment = new OrderFragment().setType(0);            //全部
        unpaidOrdersFragment = new OrderFragment().setType(1);         //待支付
        completedOrdersFragment = new OrderFragment().setType(2);      //已完成

    }

    @Override
    protected void obtainData() {
        // The request only starts here. Its answer comes after the pager below has been set up.
        useUp();
        mStrings.add("全部");
        mStrings.add("待支付");
        mStrings.add("已完成");

        mFragments.add(allOrdersFragment);
        mFragments.add(unpaidOrdersFragment);
        mFragments.add(completedOrdersFragment);
        fragmentAdapter = new FragmentAdapter(fm,mFragments,mStrings);
        oPager.setAdapter(fragmentAdapter);

        //关联
        oTab.setViewPager(oPager);
        //设置缓存条数
        oPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initEvent() {

    }

    public void useUp(){
        LinkedHashMap<String,Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceUtils.getString(getContext(),"token",""));
        OkHttpUtils.post("https://www.carwash-service.example/index.php/Api/Order/useUp", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Only code 1 fills the header; otherwise the text views keep whatever the layout
                // gave them.
                if (code == 1){
                    JSONObject jsonObject = JSON.parseObject(response);
                    String offer = jsonObject.getString("offer");
                    String calories = jsonObject.getString("calories");
                    String energy = jsonObject.getString("energy");
                    // The fields map to the views in a different order than they are read:
                    // calories goes to oXiaoHao, energy to oJianPai and offer to oJieSheng.
                    setTop(calories,energy,offer);

                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void setTop(String xiaoHao,String jianPai,String jieSheng){
        // The callback can run after unbind has set the view fields to null. Checking oXiaoHao
        // alone is enough because binding sets and clears all three together.
        if (oXiaoHao != null) {
            oXiaoHao.setText(xiaoHao);
            oJianPai.setText(jianPai);
            oJieSheng.setText(jieSheng);
        }
    }
}
