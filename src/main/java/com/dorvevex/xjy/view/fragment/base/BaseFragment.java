package com.dorvevex.xjy.view.fragment.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the list fragments: inflates the layout from setContentLayout, binds its views, then runs
 * initView → obtainData → initEvent. The bindings are cleared when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 显示对话框用
     */
    protected FragmentManager fm;
    private Unbinder unbinder;

    /**
     * @return 布局id
     */
    protected abstract int setContentLayout();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 获取数据
     */
    protected abstract void obtainData();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        fm = getChildFragmentManager();
        initView();
        obtainData();
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
