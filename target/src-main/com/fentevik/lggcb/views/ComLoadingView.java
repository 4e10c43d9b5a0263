package com.fentevik.lggcb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbetro.newland.R;

import pl.droidsonroids.gif.GifImageView;

public class ComLoadingView extends RelativeLayout {
    private TextView tipTv;
    private GifImageView gifImageView;
    private Context mContext;

    /**
     * Every constructor funnels here. The layout is inflated directly into this view and the view
     * starts GONE, so callers must make it visible themselves. The GIF resource is set once here.
     */
    private void init(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.com_page_loading_view,this);
        gifImageView = findViewById(R.id.loading_iv);
        tipTv = findViewById(R.id.tip_tv);
        setVisibility(View.GONE);
        gifImageView.setImageResource(R.drawable.loading_car);
    }


    /**
     * tipTv is bound in init, so this works whether or not the view is showing.
     */
    public void  setTip(String tip){
        tipTv.setText(tip);
    }


    public ComLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ComLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ComLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


}
