/*
 * Shows the first-launch guide: three full-screen images in a ViewPager with a tab indicator,
 * leading on to the main screen. initData binds the adapter and a page listener. On the last page
 * the listener shows the enter button in place of the indicator. It also closes the guide when a
 * drag on that page ends straight in idle. Both that path and the enter button call finish, which
 * is overridden to open the main activity, so both ways out land on the main screen.
 */
package com.fentevik.lggcb.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.util.IntentUtil;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private FixedIndicatorView indicatorView;
    private ViewPager viewPager;
    private TextView enterButton;

    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflater;

    /**
     * 引导页图片
     */
    private int[] guideImages = new int[]{
            R.drawable.guide_first,
            R.drawable.guide_second,
            R.drawable.guide_third};

    private int currentPage;
    private int scrollState;

    public static void startActivity(Context context){
        Intent intent = new Intent(context,GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the main activity before finishing, so every caller of finish moves on to the main
     * screen; the zero transition removes the exit animation.
     */
    @Override
    public void finish() {
        //无动画
        overridePendingTransition(0, 0);
        // 跳转到主页面
        IntentUtil.goMainActivity(mContext);
        super.finish();
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.guide_activity);
    }

    /**
     * fitsSystemWindows(false) lets content draw under the status bar instead of being padded
     * below it, and statusBarDarkFont(true) switches the status-bar text and icons to dark.
     */
    @Override
    protected void initImmersionBar() {
        if (isSupportImmerSionBar()){
            mImmersionBar = ImmersionBar
                    .with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true);
            mImmersionBar.init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSupportImmerSionBar()){
            Window window = getWindow();
            View decorView = window.getDecorView();
            //布局延伸到状态栏下方
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // A transparent status bar lets the guide image show through the area the layout now
            // extends into.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorView = (FixedIndicatorView) findViewById(R.id.indicator);
        enterButton = (TextView) findViewById(R.id.enter_btn);
        enterButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // inflater must be set before setAdapter, because the adapter's view callbacks inflate
        // with it.
        inflater = LayoutInflater.from(mContext);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                // With three images the last index is 2; only there is the enter button shown and
                // the indicator hidden.
                if (i == guideImages.length - 1) {
                    enterButton.setVisibility(View.VISIBLE);
                    indicatorView.setVisibility(View.GONE);
                } else {
                    enterButton.setVisibility(View.GONE);
                    indicatorView.setVisibility(View.VISIBLE);
                }
            }

            // ViewPager reports 1 for dragging and 2 for settling. Going from 1 straight to 0
            // means a drag ended without the pager moving to another page, e.g. pulling past the
            // final image, and on the last page that closes the guide. A normal swipe onto the
            // last page passes through 2 and does not close it.
            @Override
            public void onPageScrollStateChanged(int i) {
                //state==0的时候表示滑动已经停止
                if (scrollState == 1 && i == 0) {
                    if (currentPage == guideImages.length - 1) {
                        finish();
                    }
                }
                // Remembered so the next callback can tell whether it follows a drag.
                scrollState = i;
            }
        });
    }

    /**
     * 滚动图片
     */
    private IndicatorViewPager.IndicatorPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflated without a parent only when no view is passed in; the image is set on
                // every call, so a passed-in view shows the image for its new position.
                convertView = inflater.inflate(R.layout.guide_image_layout, null);
            }
            ((ImageView) convertView.findViewById(org.xutils3.R.id.image)).setImageResource(guideImages[position]);
            return convertView;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.guide_indicator_view, container, false);
            }

            return convertView;
        }

        /**
         * 返回 POSITION_NONE，刷新数据时重新创建页面
         */
        @Override
        public int getItemPosition(Object object) {

            return PagerAdapter.POSITION_NONE;//-2
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enter_btn:
                finish();
                break;
            default:
                break;
        }
        // Tracking runs after the switch, so every click is recorded, including ids other than the
        // enter button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
