/*
 * A sample screen for trying UI pieces: a share dialog, a Lottie menu icon that plays when toggled
 * on, a view animation, and a pressed-state background built in code. initView binds the views and
 * listeners, and initData builds the background and sets it on shapeView, so initData relies on
 * initView having run first. Each of the three click handlers also reports the click through
 * SensorsDataAutoTrackHelper.
 */
package com.fentevik.lggcb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.main.bean.ShareBean;
import com.fentevik.lggcb.share.ShareDialog;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an
     * activity from a non-activity context requires a new task.
     */
    public static void startActivity(Context context) {
        Intent intentSendFile = new Intent(context, TestActivity.class);
        if (!(context instanceof Activity)) {
            intentSendFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intentSendFile);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.test_activity);
    }

    @Override
    protected void initData() {
        // Pressed layer: white fill with a 3 px red stroke and corner radius 10.
        GradientDrawable background = new GradientDrawable();
        background.setDither(true);
        background.setShape(GradientDrawable.RECTANGLE);
        background.setStroke(3, Color.parseColor("#B4001B"));
        background.setColor(Color.parseColor("#ffffff"));
        background.setCornerRadius(10);

        GradientDrawable backgroundNotChecked = new GradientDrawable();
        backgroundNotChecked.setDither(true);
        backgroundNotChecked.setShape(GradientDrawable.RECTANGLE);
        backgroundNotChecked.setStroke(3, Color.parseColor("#333333"));
        backgroundNotChecked.setColor(Color.parseColor("#00000000"));
        backgroundNotChecked.setCornerRadius(10);
        // The 5 px inset on every side draws the dark stroke inside the red one, so the layers
        // show as nested outlines.
        InsetDrawable insetDrawable2 = new InsetDrawable(backgroundNotChecked, 5, 5, 5, 5);

        GradientDrawable backgroundUnselected = new GradientDrawable();
        backgroundUnselected.setDither(true);
        backgroundUnselected.setShape(GradientDrawable.RECTANGLE);
        backgroundUnselected.setStroke(3, Color.parseColor("#FFBA00"));
        backgroundUnselected.setColor(Color.parseColor("#00000000"));
        backgroundUnselected.setCornerRadius(10);
        // The yellow outline is inset by 5 px inside the layer. The same yellow drawable is also
        // used without inset as the unpressed background.
        InsetDrawable insetDrawable = new InsetDrawable(backgroundUnselected, 5, 5, 5, 5);


        StateListDrawable drawables = new StateListDrawable();
        // Layers paint in array order: the white rect first, then the dark and yellow inset
        // outlines on top.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, insetDrawable2, insetDrawable});
        drawables.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        // The negated attribute matches any state that is not pressed, so the pressed entry above
        // wins while pressed and this one covers every other state.
        drawables.addState(new int[]{-android.R.attr.state_pressed}, backgroundUnselected);
        // shapeView must already be bound by initView here, or this call throws a
        // NullPointerException.
        shapeView.setBackground(drawables);
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        animImage = findViewById(R.id.anim);
        // The animation is loaded once and reused on every tap of the button.
        dialogOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.ad_dlg_out);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                animImage.startAnimation(dialogOutAnim);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        lottieMenu = findViewById(R.id.lav_menu);
        // Only the animation file is set here; playback starts from playMenuAnimation.
        lottieMenu.setAnimation("hyb_lottie_yundan.json");

        shapeView = findViewById(R.id.shape);
        shapeView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    }

    private ImageView animImage;
    Animation dialogOutAnim;
    private LottieAnimationView lottieMenu;
    private TextView shapeView;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_1:
                ShareDialog shareDialog = new ShareDialog((Activity) mContext, new ShareBean("https://www.baidu.com/", "分享测试", "我是分享内容哦，涣发大号福克斯的反馈", "https://www.easyicon.net/download/png/1214200/64/"), "");
                shareDialog.show();
                break;
            case R.id.btn_2:
                // Each tap flips the stored state, so taps alternate between playing the animation
                // and resetting it.
                menuExpanded = !menuExpanded;
                playMenuAnimation(lottieMenu, menuExpanded);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts false, so the first btn_2 tap sets it to true and plays the animation.
     */
    boolean menuExpanded;

    /**
     * 播放菜单展开关闭动画
     *
     * @param tvHybMenu
     * @param menuSelected
     */
    private void playMenuAnimation(View tvHybMenu, boolean menuSelected) {
        // View.findViewById returns the view itself when its own id matches, so passing lottieMenu
        // gives back lottieMenu.
        LottieAnimationView animationView = tvHybMenu.findViewById(R.id.lav_menu);
        animationView.setSelected(menuSelected);
        if (animationView.isAnimating()) {
            // A running animation is cancelled first, so a quick second tap restarts cleanly
            // instead of continuing.
            animationView.cancelAnimation();
        }
        // Progress returns to frame 0 on every call. When collapsing, the icon stays at its first
        // frame with nothing played.
        animationView.setProgress(0);
        if (menuSelected) {
            animationView.playAnimation();
        }
    }
}
