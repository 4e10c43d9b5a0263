/*
 * Base FragmentActivity that applies a theme before building its content. onCreate calls setStyle,
 * then inflates the subclass layout and hands the root view to initView. setStyle chooses the
 * large-size theme when getFaceParam().isSuitableAging() is true, and the default-size theme
 * otherwise.
 */
package com.pingan.pabrlib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pingan.pabrlib.FaceInitiator;
import com.pingan.pabrlib.R;

/**
 * Activity基类
 */

public abstract class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    protected View contentView;

    /**
     * 获取当前界面的布局 id，返回 0 时不加载布局。
     */
    protected abstract int getLayoutId();

    /**
     * 初始化当前界面的数据
     * @param view 可以通过view进行findViewById
     */
    protected abstract void initView(View view);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, because a theme applied after inflation
        // does not restyle views already created.
        setStyle();
        // 设置根布局id，如果返回不是布局，则不走默认逻辑
        int layoutId = getLayoutId();
        // A layout id of 0 skips inflation and initView, leaving contentView null.
        if (layoutId == 0) {
            return;
        }

        //inflate当前布局
        contentView = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(contentView);

        //在各Activity中初始化View控件
        initView(contentView);
    }

    /**
     * 设置活动风格
     */
    protected void setStyle() {
        if (FaceInitiator.getInstance().getFaceParam().isSuitableAging()) {
            setTheme(R.style.Default_Size_Big);
        } else {
            setTheme(R.style.Default_Size);
        }
    }
}
