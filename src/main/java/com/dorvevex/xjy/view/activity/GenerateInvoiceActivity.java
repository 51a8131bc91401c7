/*
 * Shows two invoice-issuing screens as tabs: a ViewPager backed by FragmentAdapter holds an
 * order-based fragment and a membership-card fragment, and a SlidingTabLayout follows the pager.
 * initControls sets the toolbar texts and creates both fragments. obtainData fills the parallel
 * title and fragment lists, then wires adapter, pager and tabs together. initEvent makes the
 * toolbar's right-hand text open TextActivity.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.FragmentAdapter;
import com.dorvevex.xjy.view.fragment.OrderInvoiceFragment;
import com.dorvevex.xjy.view.fragment.SmallWhaleTicketsFragment;

import java.util.ArrayList;

public class GenerateInvoiceActivity extends ToolbarBaseActivity {

    @BindView(R.id.gi_tab)
    SlidingTabLayout giTab;
    @BindView(R.id.gi_pager)
    ViewPager giPager;


    private OrderInvoiceFragment orderInvoiceFragment;
    private SmallWhaleTicketsFragment smallWhaleTicketsFragment;

    /**
     * Parallel lists: the fragment at index i is shown under the title at index i of mStrings, so
     * the two must always be appended together and in the same order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private ArrayList<String> mStrings = new ArrayList<String>();

    private FragmentAdapter fragmentAdapter;







    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_generate_invoice);
    }

    @Override
    protected void initControls() {
        setBaseTitle("开具发票");
        setBaseTitleRightTV("发票说明");
        orderInvoiceFragment = new OrderInvoiceFragment();
        smallWhaleTicketsFragment = new SmallWhaleTicketsFragment();
    }

    @Override
    protected void obtainData() {
        // Relies on initControls having already created both fragments; if it had not, null
        // entries would go into the pager list.
        mStrings.add("按订单开票");
        mFragments.add(orderInvoiceFragment);
        mStrings.add("按会员卡开票");
        mFragments.add(smallWhaleTicketsFragment);
        fragmentAdapter = new FragmentAdapter(fm, mFragments, mStrings);
        giPager.setAdapter(fragmentAdapter);
        giTab.setViewPager(giPager);
    }

    @Override
    protected void initEvent() {

        //发票说明
        getBaseTitleRightTV().setOnClickListener((v) -> startActivity(TextActivity.class));
    }




}
