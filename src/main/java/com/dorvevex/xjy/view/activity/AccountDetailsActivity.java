/*
 * Shows the account details as three swipeable tabs: all, income and expense, each an
 * AccountDetailsFragment given type 0, 1 or 2. initControls creates the fragments. obtainData then
 * adds titles and fragments in matching order, wraps them in a FragmentAdapter on fm and links the
 * pager to the SlidingTabLayout.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.FragmentAdapter;
import com.dorvevex.xjy.view.fragment.AccountDetailsFragment;

import java.util.ArrayList;

public class AccountDetailsActivity extends ToolbarBaseActivity {
  @BindView(R.id.ad_tab)
  SlidingTabLayout adTab;
  @BindView(R.id.ad_pager)
  ViewPager adPager;

  //页卡标题集合
  private ArrayList<String> mStrings = new ArrayList<>();
  //页卡视图集合
  private ArrayList<Fragment> mFragments = new ArrayList<>();
  private FragmentAdapter fragmentAdapter;
  private AccountDetailsFragment allDetailsFragment;
  private AccountDetailsFragment incomeDetailsFragment;
  private AccountDetailsFragment expenseDetailsFragment;


  @Override protected void setContentLayout() {
    setContentView(R.layout.activity_account_details);
  }

  @Override protected void initControls() {
    setBaseTitle("账户明细");

    // The type values must follow the tab order set in obtainData: 0 for all, 1 for income and 2
    // for expense.
    allDetailsFragment = new AccountDetailsFragment();
    allDetailsFragment.setType(0);
    incomeDetailsFragment = new AccountDetailsFragment();
    incomeDetailsFragment.setType(1);
    expenseDetailsFragment = new AccountDetailsFragment();
    expenseDetailsFragment.setType(2);
  }

  @Override protected void obtainData() {
    // Titles and fragments are added in the same order so that title i labels fragment i.
    mStrings.add("全部");
    mStrings.add("收入");
    mStrings.add("支出");

    mFragments.add(allDetailsFragment);
    mFragments.add(incomeDetailsFragment);
    mFragments.add(expenseDetailsFragment);

    //ViewPager适配器
    fragmentAdapter = new FragmentAdapter(fm, mFragments, mStrings);
    //给ViewPager设置适配器
    adPager.setAdapter(fragmentAdapter);
    //将TabLayout和ViewPager关联起来
    adTab.setViewPager(adPager);
    // With only three pages, a limit of 3 keeps every page alive, so switching tabs does not
    // rebuild a fragment's view.
    adPager.setOffscreenPageLimit(3);
  }

  @Override protected void initEvent() {
  }
}
