/*
 * Splash screen that, on first launch, shows a three-page image pager whose start button appears
 * on the last page. Tapping start stores the "Splash" flag, so later launches skip the pager and
 * go straight to the splash image. In both cases startTimer hides the pager, shows the splash
 * image and, after 2000 ms, opens MainActivity if a non-empty token is stored or LoginActivity if
 * not. onDestroy drops the pending timer.
 */
package com.dorvevex.xjy.view.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.OnPageChangeAdapter;
import com.dorvevex.xjy.view.adapter.ViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends ToolbarBaseActivity {

    /**
     * These views are looked up by hand in initControls rather than bound by annotation.
     */
    ViewPager gViewPager;
    AppCompatTextView gStart;
    AppCompatImageView gSplash;
    private List<View> views;
    private int[] imgRes = {R.drawable.splash1, R.drawable.splash2, R.drawable.splash3};
    /**
     * Runs the timed opening of the next screen; dropped when this screen is destroyed.
     */
    private final Handler handler = new Handler();

    @Override   // 加载布局
    protected void setContentLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override  //控件
    protected void initControls() {
        goneVisTitleView();
        // 控件
        gViewPager = findViewById(R.id.g_viewPager);
        gStart = findViewById(R.id.g_start);
        gSplash = findViewById(R.id.g_splash);
        views = new ArrayList<>();
    }

    @Override  // 数据
    protected void obtainData() {
        // Only the start button sets this flag, so every launch shows the intro until start is
        // tapped once.
        if (PreferenceUtils.getBoolean(getContext(), "Splash", false)){
            startTimer();
        }else {
            for (int i = 0; i < imgRes.length; i++) {
                // One full-screen, centered image view per drawable. On later launches the pager
                // gets no adapter and stays hidden.
                AppCompatImageView imageView = new AppCompatImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(imgRes[i]);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                views.add(imageView);
            }
            //初始化适配器
            ViewAdapter viewAdapter = new ViewAdapter(views);
            gViewPager.setAdapter(viewAdapter);
        }
    }

    @Override // 事件
    protected void initEvent() {
        gViewPager.addOnPageChangeListener(new OnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                // With three images, the button shows only at position 2, the last page.
                gStart.setVisibility(position == imgRes.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        gStart.setOnClickListener(v->{
            // The flag is saved before the timer starts, so the intro is skipped on the next
            // launch.
            PreferenceUtils.putBoolean(getContext(), "Splash", true);
            startTimer();
        });
    }

    private void startTimer() {
        gViewPager.setVisibility(View.GONE);
        gStart.setVisibility(View.GONE);
        gSplash.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty token, as written by SettingActivity's logout, sends the user to
                // LoginActivity.
                if (!StringUtils.isEmpty(PreferenceUtils.getString(getContext(),"token",""))){
                    startActivity(MainActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the delayed runnable from opening a screen after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
