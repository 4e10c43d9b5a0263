/*
 * Shows a horizontal row of action buttons for one waybill item, which is either a
 * WaybillResultBean.ListBean or a SourcingListBean. setData stores the item and host activity,
 * takes the item's button list, hides the view when that list is empty, and installs a
 * ButtonAdapter whose click callback dispatches on the button code. Depending on the code, a click
 * opens a reminder dialog, an apply-pay dialog, a confirm-pay web page or a network request, and
 * any other code opens the button's url in a web view. Every handler reads the item and activity
 * fields, so setData has to run before buttons can be clicked.
 */
package com.fentevik.lggcb.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.bigz.wx.dialog.BigzWxWaybillInfoDialog;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillButton;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.frgminewaybill.dlg.WaybillInfoDialog;
import com.fentevik.lggcb.mta.MTAUtil;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.request.TcoPhoneTrackiRequest;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.adapter.ButtonAdapter;
import com.fentevik.lggcb.zhhenterprise.dialog.EntSourcingWaybillInfoDialog;
import com.fentevik.lggcb.zhhenterprise.request.RemindCarRequest;
import com.fentevik.lggcb.zhhenterprise.request.SendSmsXyRequest;
import com.fentevik.lggcb.zhhoutsourcing.OutWaybillHelper;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;
import com.fentevik.lggcb.zhhoutsourcing.dialog.SourcingWaybillInfoDialog;

import java.util.List;

/**
 * T is the item type. Only the two bean types checked with instanceof get buttons or actions; for
 * any other type the handlers do nothing.
 */
public class WaybillBottomView<T> extends LinearLayout {
    /**
     * Host used to show fragment dialogs and place calls; it stays null until setData is called.
     */
    private FragmentActivity mActivity;
    private RecyclerView rvList;
    /**
     * Button list taken from the current item; it is handed straight to the adapter.
     */
    private List<WaybillButton> datas;
    private ButtonAdapter<T> adapter;
    /**
     * Waybill whose buttons are shown; every click handler reads it and casts it to the bean type
     * it expects.
     */
    private T item;

    public WaybillBottomView(Context context) {
        super(context);
        init(context);
    }

    public WaybillBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaybillBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout with this view as its parent and gives the list a horizontal
     * LinearLayoutManager, so the buttons sit side by side in one scrollable row.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_waybill_bottom, this);
        rvList = view.findViewById(R.id.rv_btn);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
    }

    /**
     * Called once per bind, for example from a list row, and replaces the item, the activity and
     * the adapter each time.
     */
    public void setData(T item, FragmentActivity mActivity) {
        this.item = item;
        this.mActivity = mActivity;
        if (item instanceof WaybillResultBean.ListBean) {
            datas = ((WaybillResultBean.ListBean) item).getButtonList();
        } else if (item instanceof SourcingListBean) {
            datas = ((SourcingListBean) item).getButtonList();
        }
        // An empty or null list uses GONE rather than INVISIBLE, so the empty row takes up no
        // space in its parent.
        if (Zutil.isEmpty(datas)) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        // A new adapter is built on every call, so a re-bound view never shows buttons from an
        // earlier item.
        adapter = new ButtonAdapter<T>(mActivity, datas);
        adapter.setmListener(iItemCLick);
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The lambda's parameter is the clicked WaybillButton, which hides the field of the same name;
     * inside the lambda, this.item still means the waybill bean because this refers to the
     * enclosing view.
     */
    private ButtonAdapter.IItemCLick iItemCLick = (item) -> {
        // Drops a click that comes right after an earlier one, so a quick double tap cannot open
        // two dialogs or send two requests.
        if (Util.isFastDoubleClick()) return;
        if (Zutil.isEmpty(item.getCode())) {
            // 没有code默认去调用跳转链接
            if (!Zutil.isEmpty(item.getUrl())) {
                IntentUtil.goWebViewActivity(getContext(), item.getUrl());
            }
        } else {
            String str = item.getCode();
            // Each code maps to a fixed action. For example, "10-2" and "11-2" call
            // applyPay(false, url), while "00-2" calls applyPay(true, url), which also logs an
            // analytics event.
            switch (str) {
                case "00-1":
                case "01-1":
                    // 提醒司机接单
                    if (this.item instanceof WaybillResultBean.ListBean) {
                        WaybillResultBean.ListBean listBean = (WaybillResultBean.ListBean) this.item;
                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_remind_driver_receiveOrders_click));
                        showNoticeDlg("您可以推送消息提醒司机接单，或者电话联系司机", listBean.getTaxWaybillId(), listBean.getMobileNo(), listBean.getCartBadgeNo(), false);
                    } else if (this.item instanceof SourcingListBean) {
                        SourcingListBean data = (SourcingListBean) this.item;  // 承运商外包 提醒接单
                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_remindReceipt_click));
                        showNoticeDlg("您可以推送消息提醒司机接单，或者电话联系司机", data.getTaxWaybillId(), data.getMobileNo(), data.getCartBadgeNo(), true);
                    }

                    break;
                case "10-2":
                case "11-2":
                    // 申请付款 个人
                    applyPay(false, item.getUrl());
                    break;
                case "00-2":
                    // 申请付款 个人
                    applyPay(true, item.getUrl());
                    break;
                case "01-2":
                    // 申请付款 承运商外包
                    applyPayQiye(false, item.getUrl());
                    break;
                case "02-2":
                    // 申请付款 企业
                    applyPayQiye(true, item.getUrl());
                    break;
                // These codes pass the clicked button so that confirmPay opens that button's url,
                // whereas "01-3" opens the confirm-pay url stored on the sourcing item.
                case "11-3":
                case "10-3":
                case "00-3":
                    // 点确认付款
                    confirmPay(item);
                    break;
                case "01-3":
                    // 承运商外包 确认付款
                    confirmPayChengyunshang();
                    break;
                case "12-2":
                    // 微信 申请付款
                    applyPayBigzQy(item.getUrl());
                    break;
                case "00-5":
                    // 短信协议
                    if (this.item instanceof WaybillResultBean.ListBean) {
                        sendSmsXy(mActivity, ((WaybillResultBean.ListBean) this.item).getTaxWaybillId());
                    }
                    break;
                case "02-4":
                    // 提醒调度
                    if (this.item instanceof SourcingListBean) {
                        SourcingListBean driverBean = (SourcingListBean) this.item;
                        MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.qy_remindDispatch_click));
                        remaindCar(getContext(), driverBean.getTaxWaybillId());
                    }
                    break;
                // Unknown codes behave like buttons with no code: they open the url if there is
                // one and are otherwise ignored.
                default:
                    if (!Zutil.isEmpty(item.getUrl())) {
                        IntentUtil.goWebViewActivity(getContext(), item.getUrl());
                    }
                    break;
            }

            if (this.item instanceof WaybillResultBean.ListBean) {
                String waybillNo = ((WaybillResultBean.ListBean) this.item).getTaxWaybillId();
            } else if (this.item instanceof SourcingListBean) {
                String waybillNo = ((SourcingListBean) this.item).getTaxWaybillId();
            }
        }
    };

    /**
     * The url is written onto the bean before the bean is passed to WaybillInfoDialog.newInstance.
     * isBbk only decides whether the analytics event is logged, and an item of any other type
     * makes this a no-op.
     */
    private void applyPay(boolean isBbk, String url) {
        if (this.item instanceof WaybillResultBean.ListBean) {
            WaybillResultBean.ListBean waybillBeanData = (WaybillResultBean.ListBean) this.item;
            waybillBeanData.setApplyPayUrl(url);
            if (isBbk) {
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.myBill_applyPay_click));
            }
            WaybillInfoDialog dialog = WaybillInfoDialog.newInstance(waybillBeanData);
            dialog.show(mActivity, mActivity.getSupportFragmentManager(), "tag", waybillBeanData.getTaxWaybillId());
        }
    }

    /**
     * Same as applyPay, but it shows the WX variant of the dialog, logs no analytics event, and
     * calls show without the activity argument.
     */
    private void applyPayBigzQy(String url) {
        if (this.item instanceof WaybillResultBean.ListBean) {
            WaybillResultBean.ListBean waybillBeanData = (WaybillResultBean.ListBean) this.item;
            waybillBeanData.setApplyPayUrl(url);
            BigzWxWaybillInfoDialog dialog = BigzWxWaybillInfoDialog.newInstance(waybillBeanData);
            dialog.show(mActivity.getSupportFragmentManager(), "tag", waybillBeanData.getTaxWaybillId());
        }
    }

    /**
     * isQiye picks the dialog: true gives the enterprise sourcing dialog and false gives the
     * outsourcing one, and each logs its own analytics event. Only a SourcingListBean is handled.
     */
    private void applyPayQiye(boolean isQiye, String url) {
        if (this.item instanceof SourcingListBean) {
            SourcingListBean data = (SourcingListBean) this.item;
            data.setApplyPayUrl(url);
            if (isQiye) {
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.qy_applyPay_click));
                EntSourcingWaybillInfoDialog dialog = EntSourcingWaybillInfoDialog.newInstance(data);
                dialog.show(mActivity.getSupportFragmentManager(), "tag", data.getTaxWaybillId());

            } else {
                MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_applyPay_click));
                SourcingWaybillInfoDialog dialog = SourcingWaybillInfoDialog.newInstance(data);
                dialog.show(mActivity.getSupportFragmentManager(), "tag", data.getTaxWaybillId());
            }
        }
    }

    /**
     * The button url opens only when the pay state is exactly "3". Any other value, including
     * null, shows a centered toast saying payment can't be confirmed while under review, and an
     * empty url at state "3" does nothing.
     */
    private void confirmPay(WaybillButton item) {
        if (this.item instanceof WaybillResultBean.ListBean) {
            WaybillResultBean.ListBean listBean = (WaybillResultBean.ListBean) this.item;
            if ("3".equals(listBean.getPayState())) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    IntentUtil.goWebViewActivity(getContext(), item.getUrl());
                }
            } else {
                Util.toastCenter("审核中暂不能确认支付");
            }
        }
    }

    /**
     * Applies the same pay-state rule as confirmPay, but the page comes from the item's own
     * confirm-pay url rather than from the clicked button.
     */
    private void confirmPayChengyunshang() {
        if (this.item instanceof SourcingListBean) {
            SourcingListBean sourcingListBean = (SourcingListBean) this.item;
            if ("3".equals(sourcingListBean.getPayState())) {
                if (!TextUtils.isEmpty(sourcingListBean.getConfirmPayUrl())) {
                    IntentUtil.goWebViewActivity(getContext(), sourcingListBean.getConfirmPayUrl());
                }
            } else {
                Util.toastCenter("审核中暂不能确认支付");
            }
        }
    }

    /**
     * 提醒调度
     */
    private void remaindCar(Context context, String taxWaybillId) {
        // The request runs through NoHttpUtil. A transport error shows the generic network-failure
        // string, while both a server failure and a success show the server's reInfo text.
        NoHttpUtil.sendRequest(new RemindCarRequest(context, taxWaybillId, new SimpleApiListener() {
            @Override
            public void onError(Exception error) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult so) {
                Util.toastCenter(so.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult so) {
                Util.toastCenter(so.getReInfo());
            }
        }));
    }

    /**
     * 发送短信协议
     */
    public static void sendSmsXy(Context context, String taxWaybillId) {
        // This method is static, so callers outside this view can send the request with just a
        // context and a waybill id; its callbacks work the same way as those in remaindCar.
        NoHttpUtil.sendRequest(new SendSmsXyRequest(context, taxWaybillId, new SimpleApiListener() {

            @Override
            public void onError(Exception error) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult so) {
                Util.toastCenter(so.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult so) {
                Util.toastCenter(so.getReInfo());
            }
        }));
    }

    /**
     * The confirm button pushes a reminder through OutWaybillHelper. The left button first sends a
     * phone-tracking request, even when mobileNo is empty, and then dials only if a number exists.
     * isWx adds an extra analytics event for each of these paths.
     */
    private void showNoticeDlg(String tip, String taxWaybillId, String mobileNo, String cartBadgeNo, boolean isWx) {
        CommonDialog dialog = new CommonDialog(mActivity, new CommonDialog.SimpleDialogListener() {
            @Override
            public void onConfirmBtnClick(boolean isCheckBoxChecked) {
                OutWaybillHelper.WaybillPushMsg(mActivity, taxWaybillId, mobileNo);
                if (isWx)
                    MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_remindReceiptPush_click));
            }

            @Override
            public void onCancelLeftBtnClick(boolean isCheckBoxChecked) {
                // The tracking request gets a null context, which means it is sent without a
                // screen tied to it.
                NoHttpUtil.sendRequest(new TcoPhoneTrackiRequest(null, mobileNo, cartBadgeNo));
                if (!TextUtils.isEmpty(mobileNo)) {
                    IntentUtil.makeCall(mActivity, "tel:" + mobileNo);
                }
                if (isWx)
                    MTAUtil.trackCustomKVEvent(App.getInstance().getString(R.string.wx_callPhone_click));

            }
        });
        // With the cancel button shown, the dialog has two buttons: "拨打电话" on the left for calling
        // and "推送消息" on the right for pushing.
        dialog.setTitle("提示").setTip(tip)
                .setIsCancelBtnShow(true)
                .setCloseImgShow(View.VISIBLE)
                .setCancleBtn("拨打电话").setConfirmBtn("推送消息")
                .show();
    }
}
