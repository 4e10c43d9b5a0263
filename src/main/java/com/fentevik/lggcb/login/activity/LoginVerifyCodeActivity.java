/*
 * Screen where the user enters a verification code sent to a phone number. A code handed over by
 * the input view goes to queryOrgList; one organization logs in at once, several open a chooser,
 * and a finished login opens MainActivity and closes this screen. The resend countdown runs on the
 * shared LoginCodeTimerMgrNew singleton, restarted through startTimer2, and its ticks update both
 * the resend button and lastCount. Leaving by back sets isClosing and posts the remaining count on
 * EventBus, so onDestroy then leaves the shared timer running instead of cancelling it.
 */
package com.fentevik.lggcb.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.crash.SimpleCrashClient;
import com.zenvovex.crash.bean.UserBean;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.login.event.CountDwonEvent;
import com.fentevik.lggcb.login.presenter.LoginCodeTimerMgrNew;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.LoginRes;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.main.bean.OrgListResultBean;
import com.fentevik.lggcb.main.config.CommonRequestHelper;
import com.fentevik.lggcb.main.config.LoginHelper;
import com.fentevik.lggcb.main.dialog.OrgListDialog;
import com.fentevik.lggcb.main.request.GetOrgRequest;
import com.fentevik.lggcb.main.request.GetSmsCodeRequest;
import com.fentevik.lggcb.main.request.VerifyCodeLoginRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.request.event.TaskDialogNotiEvent;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.inputmthod.InputMethodUtils;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.views.InputVerifyCodeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入验证码
 */
@Route(path = "/app/LoginVerifyCodeActivity")
public class LoginVerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by the ARouter injector from the "mobile_no" extra; it is sent with every request
     * this screen makes.
     */
    @Autowired(name = "mobile_no")
    public String mobile_no;
    @Autowired(name = "data")
    public LoginRes dataInfo;
    /**
     * Remaining countdown handed over by the caller; 0 means no countdown, so the resend button is
     * offered immediately.
     */
    @Autowired(name = "count")
    public long lastCount;
    private FrameLayout tabBarLine;
    private InputVerifyCodeView codeInputView;
    private TextView phoneTextView, resendCodeButton, voiceCodeView;
    private FrameLayout loadingView;
    /**
     * Set only by notifyCountDown; true keeps onDestroy from cancelling the shared timer.
     */
    private boolean isClosing;
    //标识可以显示获取语音验证码窗口
    private boolean voiceCodeEnabled = true;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        //键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login_verify_code);
    }

    @Override
    protected void initData() {
        // Only an 11-character number is shown; anything else leaves the view with its layout
        // text.
        if (!TextUtils.isEmpty(mobile_no) && mobile_no.length() == 11) {
            phoneTextView.setText(mobile_no);
        }
    }

    @Override
    protected void initImmersionBar() {
        if (isSupportImmerSionBar()) {
            // fitsSystemWindows(false) lets content run under the status bar, which is why
            // initView pads the title bar by the status bar height.
            mImmersionBar = ImmersionBar.with(this).
                    fitsSystemWindows(false).statusBarDarkFont(false);
            mImmersionBar.init();
        }
    }

    @Override
    protected void initView() {
        tabBarLine = findViewById(R.id.tab_bar_line);
        tabBarLine.setVisibility(View.GONE);

        loadingView = findViewById(R.id.welcome_image_show_pb);
        codeInputView = findViewById(R.id.input_verify_code_view);
        // When the input view hands over a code, the keyboard is hidden and the code travels on to
        // GetOrgRequest through queryOrgList.
        codeInputView.setCodeListener(new InputVerifyCodeView.ICodeListener() {
            @Override
            public void goNext(String code) {
                hideKeyBoard();
                queryOrgList(code);
            }
        });

        ImageButton backImg = findViewById(R.id.back_img);
        RelativeLayout titleBar = findViewById(R.id.layout_code);

        phoneTextView = findViewById(R.id.phone_tv);
        resendCodeButton = findViewById(R.id.re_send_code_btn);
        voiceCodeView = findViewById(R.id.get_voice_code_view);

        backImg.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);

        if (isSupportImmerSionBar()) {
            // Pushes the title bar below the status bar, matching the fitsSystemWindows(false)
            // setting in initImmersionBar.
            titleBar.setPadding(0, AppUtil.getStatusBarHeight(), 0, 0);
        }

        //标题栏背景透明
        ((RelativeLayout) findViewById(com.zenvovex.shoot.R.id.title_bar)).setBackground(new ColorDrawable(AppUtil.getCompatColor(com.zenvovex.msutils.R.color.transparent)));

        // The timer is always restarted with the injected count; showCountDown takes milliseconds
        // and divides by 1000, so a lastCount of 45 becomes 45000 and shows "45S".
        startTimer2(lastCount);
        if (lastCount != 0) {
            showCountDown(lastCount * 1000);
        } else {
            showResendButton();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The count is posted after the screen starts closing, so the caller gets the last value
        // written by the tick listener.
        notifyCountDown();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The on-screen back button follows the same path as the system back key: finish,
                // then post the count and set isClosing.
                finish();
                notifyCountDown();
                break;
            case R.id.re_send_code_btn:
                // Type "0" asks for an SMS code, and the double-click guard keeps a burst of taps
                // from sending several requests.
                if (!Util.isFastDoubleClick()) {
                    requestSmsCode("0");
                }
                break;
            case R.id.get_voice_code_view:
                // A voice request is accepted only while the voice link is visible, which
                // showCountDown allows once 11 seconds or fewer remain.
                if (voiceCodeView.getVisibility() == View.VISIBLE && !Util.isFastDoubleClick()) {
                    requestSmsCode("1");
                }
                break;
        }
        // Click tracking runs for every view, including ids not handled by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving through back keeps the timer alive so the posted count stays meaningful; any
        // other destruction cancels it.
        if (!isClosing) {
            LoginCodeTimerMgrNew.getInstance().cancelTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodUtils.hideKeyboard(getCurrentFocus());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no view consumes hides the keyboard, and the result of hiding is returned
        // instead of calling super; super only runs when nothing has focus.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (codeInputView != null) {
                //延迟弹出软键盘
                new Handler().postDelayed(() -> codeInputView.showKeyboard(), 200);
            }
        }
    }

    private void loginWithVerifyCode(final String verifyCode) {
        // Logs in with the phone number and code; only a non-null result with reCode "0" proceeds,
        // and any other success response does nothing.
        NoHttpUtil.sendRequest(new VerifyCodeLoginRequest(LoginVerifyCodeActivity.this, mobile_no, verifyCode,
                new SimpleApiListener() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        LoginResultBean resultBean = (LoginResultBean) result.getResult();
                        if (resultBean != null) {
                            if ("0".equals(result.getReCode())) {
                                loadCommonConfigAndEnter();
                                // Attaches the current login name to the crash client's user info
                                // after a successful login.
                                SimpleCrashClient.getInstance().setUserBean(new UserBean("", UserInfoUtil.getLoginName()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpResult result) {
                        // Clears the typed code so the user can enter it again after a rejected
                        // login.
                        codeInputView.reset();
                        Util.toastCenter(result.getReInfo());
                    }

                    @Override
                    public void onError(Exception e) {
                        codeInputView.reset();
                        Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
                    }
                }));
    }

    private void loginWithOrg(final String orgId) {
        // The loading view stays up until LoginHelper reports either failure or finished
        // configuration; the success callback itself does nothing.
        loadingView.setVisibility(View.VISIBLE);
        new LoginHelper().setListener(new LoginHelper.ICallback() {
            @Override
            public void onLoginSuccess(HttpResult<Void> result) {

            }

            @Override
            public void onLoginFail(HttpResult<Void> result) {
                loadingView.setVisibility(View.GONE);
                codeInputView.reset();
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onConfigFinish(HttpResult<Void> result) {
                loadingView.setVisibility(View.GONE);
                // Finishes any MainActivity still alive before launching a new one marked with
                // needLogin.
                MainActivity mainActivity = AppManager.getAppManager().getMainActivity();
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    mainActivity.finish();
                }
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("needLogin", true);
                startActivity(intent);
                // Posted sticky, so a subscriber that registers after MainActivity starts still
                // receives it.
                EventBus.getDefault().postSticky(new TaskDialogNotiEvent());
                hideKeyBoard();
                finish();
            }
        }).login(mobile_no, orgId, "");
    }

    /**
     * 用于重发验证码界面倒计时
     */
    private void notifyCountDown() {
        //发通知
        isClosing = true;
        // Posts lastCount, which tick callbacks keep in sync with the timer manager and
        // onTimerFinish resets to 0.
        EventBus.getDefault().post(new CountDwonEvent(lastCount));
    }

    private void loadCommonConfigAndEnter() {
        loadingView.setVisibility(View.VISIBLE);
        // Shows the loading view, requests common config with true, then opens MainActivity with
        // CLEAR_TOP and needLogin; unlike loginWithOrg, it neither finishes an existing
        // MainActivity nor posts the task event.
        new CommonRequestHelper().setListener(() -> {
            loadingView.setVisibility(View.GONE);
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("needLogin", true);
            startActivity(intent);
            hideKeyBoard();
            finish();
        }).requestCommonConfig(true);
    }

    private LoginCodeTimerMgrNew.ITimerListener createTimerListener() {
        return new LoginCodeTimerMgrNew.ITimerListener() {
            @Override
            public void onTimerTick(long timeMillis) {
                showCountDown(timeMillis);
                // lastCount is read back from the manager rather than taken from timeMillis, so it
                // matches what the manager reports.
                lastCount = LoginCodeTimerMgrNew.getInstance().getLastTimerMills();
                LogPrintUtil.zhangshi("code: " + lastCount);
            }

            @Override
            public void onTimerFinish() {
                // Re-enables the voice link for the next countdown, offers resend, and zeroes
                // lastCount so a later back press posts 0.
                voiceCodeEnabled = true;
                showResendButton();
                lastCount = 0;
                LogPrintUtil.zhangshi("code: " + lastCount);
            }
        };
    }

    /**
     * 根据手机号查询企业列表
     */
    private void queryOrgList(String verifyCode) {
        NoHttpUtil.sendRequest(new GetOrgRequest(this, mobile_no, verifyCode, new SimpleApiListener<OrgListResultBean>() {
            @Override
            public void onSuccess(HttpResult<OrgListResultBean> result) {
                // The response body is read without a null check before its list is tested for
                // emptiness.
                List<OrgListResultBean.OrgBean> orgList = result.getResult().getList();
                if (!Zutil.isEmpty(orgList)) {
                    // A single organization skips the chooser; two or more open OrgListDialog, and
                    // choosing one logs in with its id.
                    if (orgList.size() == 1) {
                        loginWithOrg(orgList.get(0).getOrgId());
                    } else {
                        new OrgListDialog(mActivity, orgList, new OrgListDialog.IState() {
                            @Override
                            public void onDismiss(OrgListResultBean.OrgBean orgId) {
                                loginWithOrg(orgId.getOrgId());
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("orgId", orgId.getOrgId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling the chooser closes this screen instead of returning
                                // to code entry.
                                finish();
                            }
                        }).show();
                    }
                } else {
                    // An empty organization list only shows a toast, and the entered code stays in
                    // the input.
                    Util.toastCenter("企业数据未下发！");
                }
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }
        }));
    }

    /**
     * 显示重新发送验证码的按钮
     */
    private void showResendButton() {
        resendCodeButton.setVisibility(View.VISIBLE);
        resendCodeButton.setEnabled(true);
        resendCodeButton.setText("重新获取");
        resendCodeButton.setTextColor(AppUtil.getCompatColor(R.color.theme_color_1f6aff));
    }

    /**
     * 显示验证码重发倒计时按钮
     */
    private void showCountDown(long second) {
        resendCodeButton.setVisibility(View.VISIBLE);
        resendCodeButton.setEnabled(false);
        // Converts milliseconds to whole seconds with an underline, so 9500 shows "9S".
        resendCodeButton.setText(Html.fromHtml("<u>" + second / 1000 + "S</u>"));
        resendCodeButton.setTextColor(AppUtil.getCompatColor(R.color.time_down_color));
        // setFlags replaces every paint flag, which leaves only anti-aliasing; the underline comes
        // from the HTML tag instead.
        resendCodeButton.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        //倒计时不超过11秒时,显示获取语音按钮
        if (voiceCodeEnabled && second <= 11000) {
            voiceCodeView.setVisibility(View.VISIBLE);
            voiceCodeView.setTextColor(AppUtil.getCompatColor(com.zenvovex.msutils.R.color.black));
            voiceCodeView.setText(App.getInstance().getString(R.string.get_voice_code_tip));
            voiceCodeView.setEnabled(true);
            // Underline and anti-alias are set together because setFlags overwrites the whole flag
            // set.
            voiceCodeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * @param type 请求验证码的方式  0 短信   1 语音
     */
    private void requestSmsCode(final String type) {
        // type follows the javadoc: "0" asks for an SMS code and "1" for a voice code.
        NoHttpUtil.sendRequest(new GetSmsCodeRequest(mContext, type, mobile_no, new SimpleApiListener<LoginRes>() {
            @Override
            public void onSuccess(HttpResult<LoginRes> result) {
                // Any successful response restarts the shared timer by passing 0 to startTimer2,
                // before the UI is updated.
                startTimer2(0);
                //区分语音验证码和短信验证码的返回成功提示
                if ("0".equals(result.getReCode()) && "1".equals(type)) {
                    voiceCodeView.setVisibility(View.INVISIBLE);
                    new CommonDialog(mContext, "请注意接听稍后给你拨打的语音验证码哦~", null)
                            .setConfirmBtn("知道了").setIsCancelBtnShow(false).show();
                } else {
                    Util.toastCenter("验证码已发送，请注意查收");
                    resendCodeButton.setVisibility(View.VISIBLE);
                    resendCodeButton.setEnabled(false);
                    // Clearing all paint flags removes the voice link's underline before it is
                    // hidden.
                    voiceCodeView.getPaint().setFlags(0);
                    voiceCodeView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailed(HttpResult result) {
                // A failed request clears the typed code, while a network error leaves it in
                // place.
                codeInputView.reset();
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }
        }));
    }

    private void startTimer2(long duration) {
        // Steps run in order: cancel any running countdown, start the new one, then attach a fresh
        // listener bound to this activity.
        LoginCodeTimerMgrNew.getInstance().cancelTimer();
        LoginCodeTimerMgrNew.getInstance().startTimer(duration);
        LoginCodeTimerMgrNew.getInstance().setListener(createTimerListener());
    }

    private boolean hideKeyBoard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//关闭系统键盘
            if (inputMethodManager != null)
                return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Returns false when nothing has focus or the input method service is unavailable;
        // otherwise it returns the result of the hide call.
        return false;
    }
}
