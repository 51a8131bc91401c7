/*
 * Lists the user's vouchers in three swipeable tabs and lets the user redeem an exchange code.
 * initControls creates one VouchersFragment for each voucher type, 0, 1 and 2. obtainData pairs
 * these fragments with tab titles in a FragmentAdapter behind the ViewPager and the tab strip. A
 * successful redemption refreshes the type 0 tab.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.FragmentAdapter;
import com.dorvevex.xjy.view.fragment.VouchersFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class VouchersActivity extends ToolbarBaseActivity {
    @BindView(R.id.v_tab)
    SlidingTabLayout vTab;
    @BindView(R.id.v_pager)
    ViewPager vPager;
    @BindView(R.id.v_code)
    AppCompatEditText vCode;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mStrings = new ArrayList<>();

    private FragmentAdapter fragmentAdapter;

    private VouchersFragment unusedVouchersFragment;
    private VouchersFragment usedVouchersFragment;
    private VouchersFragment expiredVouchersFragment;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_vouchers);
    }

    @Override
    protected void initControls() {
        setBaseTitle("洗车券");

        unusedVouchersFragment = new VouchersFragment();
        unusedVouchersFragment.setTypeVouchers(0);
        usedVouchersFragment = new VouchersFragment();
        usedVouchersFragment.setTypeVouchers(1);
        expiredVouchersFragment = new VouchersFragment();
        expiredVouchersFragment.setTypeVouchers(2);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        // Titles and fragments are added in the same order, so title i labels fragment i, and
        // types 0, 1 and 2 sit at positions 0, 1 and 2.
        mStrings.add("未使用");
        mStrings.add("已使用");
        mStrings.add("已过期");
        mFragments.add(unusedVouchersFragment);
        mFragments.add(usedVouchersFragment);
        mFragments.add(expiredVouchersFragment);

        fragmentAdapter = new FragmentAdapter(fm, mFragments, mStrings);
        vPager.setAdapter(fragmentAdapter);
        vTab.setViewPager(vPager);
        // With three pages, a limit of 3 keeps all of them attached, so no page is destroyed when
        // another is shown.
        vPager.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.v_exchange)
    public void onViewClicked() {
        // The code is trimmed first, and an empty result sends nothing.
        String code = vCode.getText().toString().trim();
        if (!code.equals("")) {
            useCode(code);
            // The field is cleared as soon as the request is sent, before the server replies.
            vCode.setText("");
        }
    }

    private void useCode(String exchange) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("exchange", exchange);
        OkHttpUtils.post(true, "https://www.carwash.example/index.php/Api/Coupon/useCode", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String responseString) {
                if (responseCode == 1) {
                    ToastUtils.show("兑换成功");
                    // Only the type 0 fragment is refreshed after a redemption; the other two tabs
                    // keep their current lists.
                    if (unusedVouchersFragment != null)
                        unusedVouchersFragment.refresh();
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {

            }
        });
    }
}
