/*
 * Shows the agreements of one waybill. After the layout and title bar are set up, it requests the
 * agreement list for waybillId. Depending on how many contracts come back, it adds a
 * single-contract or a multi-contract fragment to the frg_container area. The request callback
 * drives the whole flow: server failures and network errors appear only as centred toasts, and the
 * back button closes the screen.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgauthentic.fragment.WaybillSingleContractFragment;
import com.fentevik.lggcb.frgauthentic.fragment.WaybillTwoContractFragment;
import com.fentevik.lggcb.frgminewaybill.bean.ContractBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillContractInfoBean;
import com.fentevik.lggcb.frgminewaybill.request.GetWaybillAgreementUrlRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

import java.util.ArrayList;

@Deprecated
@Route(path = "/app/WaybillViewContractActivity")
public class WaybillViewContractActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the "waybillId" intent extra by this class's route injector. It stays null if
     * injection does not run or the extra is absent, and is then sent as-is in the request.
     */
    @Autowired(name = "waybillId")
    public String waybillId;
    private ImageButton backButton;
    private TextView titleView;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The title and back views looked up in initView live in this layout, so it has to be set
        // before those lookups or they return null.
        setContentView(R.layout.activity_waybill_view_contract_acitivity);
    }

    @Override
    protected void initData() {
        // Starts the only network request of this screen; the result arrives asynchronously in the
        // listener below.
        loadContracts(waybillId);
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.title_tv);
        backButton = (ImageButton) findViewById(R.id.back_img);
        titleView.setText("查看协议");
        // The activity itself handles clicks, routed through onClick by view id.
        backButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
        // Tracking runs after the switch for every click, including the back button that has just
        // called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends GetWaybillAgreementUrlRequest and picks the fragment by list size. For example, one
     * contract gives WaybillSingleContractFragment with that element, three give
     * WaybillTwoContractFragment with the whole list, and zero gives a not-found toast.
     */
    private void loadContracts(String waybillId) {
        NoHttpUtil.sendRequest(new GetWaybillAgreementUrlRequest(mContext, waybillId,
                new SimpleApiListener<WaybillContractInfoBean>() {
                    @Override
                    public void onSuccess(HttpResult<WaybillContractInfoBean> result) {
                        if (result.getResult() != null) {
                            ArrayList<ContractBean> contractList;
                            WaybillContractInfoBean resultBean = result.getResult();
                            // A non-null result whose contract list is null falls through
                            // silently: no fragment and no toast are shown.
                            if (resultBean != null && resultBean.getContractList() != null) {
                                contractList = resultBean.getContractList();
                                if (contractList != null) {
                                    if (contractList.size() == 1) {
                                        addFragment(WaybillSingleContractFragment.obtain(contractList.get(0)));
                                    } else if (contractList.size() > 1) {
                                        addFragment(WaybillTwoContractFragment.obtain(contractList));
                                    } else {
                                        Util.toast(mContext, "未查询到协议");
                                    }
                                }
                            }
                        } else {
                            // A null result body is treated like an empty list and shows the same
                            // not-found toast.
                            Util.toast(mContext, "未查询到协议");
                        }
                    }

                    @Override
                    public void onFailed(HttpResult result) {
                        // Server-side failures show the message text carried in the result.
                        Util.toastCenter(result.getReInfo());
                    }

                    @Override
                    public void onError(Exception e) {
                        // Exceptions such as network faults show a fixed string resource instead
                        // of the exception's text.
                        Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * Each call adds one more fragment to frg_container without removing any already there. Commit
     * schedules the transaction to run later on the main thread rather than at once.
     */
    private void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frg_container,fragment);
        fragmentTransaction.commit();
    }
}
