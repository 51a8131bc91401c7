/*
 * Shows one route node's name and coordinates in two text views. obtainData writes to the views
 * that initControls looks up, so it depends on running after initControls. initEvent binds
 * nothing.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatTextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

/**
 * 路线引导：显示算路成功后传入的路线节点（"routePlanNode" 参数）的名称与经纬度。
 */
public class DemoGuideActivity extends ToolbarBaseActivity {

    AppCompatTextView dgName;
    AppCompatTextView dgLocation;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_demo_guide);
    }

    @Override
    protected void initControls() {
        setBaseTitle("路线引导");
        dgName = findViewById(R.id.dg_name);
        dgLocation = findViewById(R.id.dg_location);
    }

    @Override
    protected void obtainData() {
        // A missing extra gives null, which leaves both views as the layout set them.
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra("routePlanNode");
        if (node == null) {
            return;
        }
        // A null or empty name shows a fixed placeholder label instead.
        dgName.setText(StringUtils.isEmpty(node.getName()) ? "未命名地点" : node.getName());
        // Joins the two coordinates with latitude first. For example, 39.9 and 116.4 give "39.9,
        // 116.4".
        dgLocation.setText(node.getLatitude() + ", " + node.getLongitude());
    }

    @Override
    protected void initEvent() {

    }
}
