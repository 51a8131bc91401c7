/*
 * Declares four hooks that concrete screens implement: set the content layout, prepare controls,
 * wire events and fetch data. The class calls none of them itself.
 */
package com.dorvevex.xjy.view.activity.base;

import android.support.v7.app.AppCompatActivity;

public abstract class AbstractActivity extends AppCompatActivity
{

	/**
	 * 初始化事件
	 */
	protected abstract void initEvent();

	/**
	 * 初始化界面
	 */
	protected abstract void setContentLayout();

	/**
	 * 初始化控件并初始化相关数据
	 */
	protected abstract void initControls();

	/**
	 * 获取数据
	 */
	protected abstract void obtainData ();
}
