/*
 * An empty-state panel that inflates a tip layout into itself and stays hidden until showNoData
 * sets a tip and makes the panel visible. The tip is either the text passed in or the default
 * string resource. The click listener on the inner layout is attached only at that point. A tap
 * forwards to the registered INoDataClickListener, if there is one, and is then reported to
 * analytics.
 */
package com.fentevik.lggcb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

public class ComNoDataView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private TextView tipTv;

    /**
     * Optional. When it is null, taps on the panel are only tracked.
     */
    private INoDataClickListener mListener;

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.common_nodata_layout, this);
        tipTv = findViewById(R.id.tip_tv);
        setVisibility(View.GONE);
    }

    public ComNoDataView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ComNoDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setListener(INoDataClickListener listener) {
        mListener = listener;
    }

    public interface INoDataClickListener {
        void onNoDataClick();
    }

    private void onNodataClick() {
        if (mListener != null) {
            mListener.onNoDataClick();
        }
    }

    public void showNoData(String tip) {

        show(tip);
    }

    /**
     * Uses the context stored by init to resolve the default tip text.
     */
    public void showNoData() {
        String tip = mContext.getString(R.string.com_no_data_tip);
        show(tip);
    }

    private void show(String tip) {
        tipTv.setText(tip);
        setVisibility(View.VISIBLE);
        // Each show call sets the same listener again, so repeated shows leave one handler in
        // place.
        this.findViewById(R.id.no_data_layout).setOnClickListener(this);

    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the inner layout triggers the callback. Every click is still tracked.
        if (v.getId() == R.id.no_data_layout) {
            onNodataClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
