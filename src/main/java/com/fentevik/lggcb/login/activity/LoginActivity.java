/*
 * Runs the phone-number and SMS-code login screen, with an optional guest entry. The screen is
 * wired up in initView, and setupInputListeners runs from initData. The input listeners enable the
 * get-code and login buttons as the user types. requestVerifyCode checks the number with the
 * server, sends a code and starts a 60-second countdown held in shared flags. doLogin validates
 * input and then chains login, the organisation-list fetch and loginWithOrg. Every server action
 * first requires the agreement toggle in the privacy text to be on.
 */
package com.fentevik.lggcb.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.login.comp.LoginManager;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.OrgListResultBean;
import com.fentevik.lggcb.main.config.MainMenuResultBean;
import com.fentevik.lggcb.main.config.NoAccountLoginRequest;
import com.fentevik.lggcb.main.dialog.OrgListDialog;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.StringUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.PhoneEditText;

import org.xutils.common.util.DensityUtil;

import java.util.List;

@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private PhoneEditText phoneInput;
    private Button loginButton;
    private FrameLayout loadingLayout;
    private Button getCodeButton;
    private ImageButton phoneClearButton;
    private LinearLayout voiceCodeLayout;
    private EditText validateCodeInput;
    private TextView noAccountView;
    private ImageView closeView;
    /**
     * Holds the agreement text with its two clickable links; tapping anywhere else on it toggles
     * agreementChecked.
     */
    TextView privacyInfoView;
    /**
     * Comes from the "canShowYk" extra. When true, the guest button and the double-back-to-exit
     * behaviour apply instead of the close icon.
     */
    private boolean canShowGuest;
    /**
     * Starts true and is set true again when the countdown finishes; onTick only runs the near-end
     * hook while it is true.
     */
    private boolean canRequestCode = true;
    /**
     * Gates guest login, code requests and login. setupPrivacyText resets it to false, so each new
     * screen starts unchecked.
     */
    private boolean agreementChecked = false;
    /**
     * Time of the last back press that showed the exit toast, compared against a 2000 ms window in
     * onKeyDown.
     */
    private long lastBackPressTime = 0L;

    /**
     * True while the countdown is ticking; it stops the phone listener from re-enabling the
     * get-code button mid-countdown.
     */
    private boolean codeCounting = false;

    /**
     * 获取验证码倒计时工具类
     */
    private CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        // Puts the button back to its idle label and enabled state so a new code can be requested.
        @Override
        public void onFinish() {
            codeCounting = false;
            canRequestCode = true;
            resetCodeButton();
        }

        // l is the remaining milliseconds, so 42 300 shows as 42s through integer division.
        @Override
        public void onTick(long l) {
            codeCounting = true;
            getCodeButton.setText("已发送" + l / 1000 + "s");
            // Below 50 s remaining, the hook is called on every tick for as long as canRequestCode
            // holds.
            if (canRequestCode && l < 50 * 1000L) {
                onCodeCountdownNear();
            }
        }
    };

    /**
     * Returns the result of hideSoftInputFromWindow, or false when no view has focus.
     */
    private boolean hideKeyBoard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }


    /**
     * Always passes the guest flag as true and clears the task, so this screen becomes the task
     * root and the back key later sends the app to the background.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("canShowYk", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle bundle) {
        // Panning the window keeps the focused input visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.login_activity_20220908);
    }

    @Override
    protected void initData() {
        setupInputListeners();
    }

    @Override
    protected void initImmersionBar() {
        if (isSupportImmerSionBar()) {
            mImmersionBar = ImmersionBar.with(this).fitsSystemWindows(false)
                    .statusBarDarkFont(true);
            mImmersionBar.init();
        }
    }

    @Override
    protected void initView() {
        // Defaults to false, so starts without the extra show the close icon and no guest entry.
        canShowGuest = getIntent().getBooleanExtra("canShowYk", false);
        phoneInput = findViewById(R.id.uer_name);
        loginButton = findViewById(R.id.login_btn);
        loadingLayout = findViewById(R.id.welcome_image_show_pb);
        getCodeButton = findViewById(R.id.get_code_btn);
        phoneClearButton = findViewById(R.id.phone_clear_btn);
        voiceCodeLayout = findViewById(R.id.get_voice_code);
        validateCodeInput = findViewById(R.id.validate_code_et);
        noAccountView = findViewById(R.id.tv_no_account);
        privacyInfoView = findViewById(R.id.tv_privacy_info);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Attaches analytics tags to the login and get-code buttons; unlike the other clickable
        // views, these are tagged once here at setup.
        AnalyseHelper.setClickTag(loginButton,"xdl_client_page267562_btn5715");
        AnalyseHelper.setClickTag(getCodeButton,"xdl_client_page267562_btn5691");
        voiceCodeLayout.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        noAccountView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Guest mode and the close icon exclude each other: exactly one of the two views is
        // visible.
        if (canShowGuest) {
            closeView.setVisibility(View.GONE);
            noAccountView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.VISIBLE);
            noAccountView.setVisibility(View.GONE);
        }
        setupPrivacyText();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each button's action is dispatched here; the analytics call below runs for every click,
        // including unmatched ids.
        switch (view.getId()) {
            case R.id.get_code_btn:
                requestVerifyCode();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.phone_clear_btn:
                phoneInput.setText("");
                break;
            case R.id.tv_no_account:
                guestLogin();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further onTick and onFinish callbacks from touching the
        // button after destruction.
        resetCodeButton();
        cancelCodeTimer();
    }

    /**
     * Key code 4 is the back key, and repeats are ignored. For example, a press at t=0 shows the
     * toast, and a second press at t=1500 ms moves the task back instead of finishing. Outside
     * guest mode, back is handled by the superclass.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (canShowGuest) {
            if (i == 4 && keyEvent.getRepeatCount() == 0) {
                long ts = System.currentTimeMillis();
                if (ts - lastBackPressTime > 2000L) {
                    Util.ShowShorttoast(mContext, "再按一次退出应用");
                    lastBackPressTime = ts;
                } else {
                    this.moveTaskToBack(true);
                }
                return true;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.hideKeyBoard();
    }

    /**
     * While a view has focus, the touch is consumed and the return value reports whether the
     * keyboard was actually hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (null != this.getCurrentFocus()) {
            return this.hideKeyBoard();
        }
        return super.onTouchEvent(motionEvent);
    }





    /**
     * 隐藏语音获取验证码
     */
    private void hideVoiceCodeLayout() {
        // INVISIBLE keeps the layout's space, so the surrounding views do not shift.
        voiceCodeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏loading页面，显示登录界面
     */
    void hideLoading() {
        // Called on every failure path and after the organisation list arrives, so the overlay
        // never stays up after a server reply.
        loadingLayout.setVisibility(View.GONE);
    }

    private void setupInputListeners() {
        // Focusing the phone field first means the keyboard opens on the number input.
        phoneInput.requestFocus();

        //手机号输入框事件监听，根据手机号控制清除按钮可见性
        phoneInput.setListener(new PhoneEditText.IPhoneEditListener() {
            @Override
            public void afterTextChanged(String phone) {
                if (phone.length() > 0) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.GONE);
                }
                // Only an all-numeric 11-character number enables the get-code button, and not
                // during a countdown. Any other text disables it and hides the voice-code entry.
                if (Util.isNumeric(phone) && phone.length() == 11) {
                    if (!codeCounting) {
                        getCodeButton.setEnabled(true);
                    }
                } else {
                    getCodeButton.setEnabled(false);
                    hideVoiceCodeLayout();
                }
            }
        });
        // 验证码输入框输入变化监听
        validateCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = validateCodeInput.getText().toString();
                // Spaces are stripped before checking, so "12 34" counts as the 4-digit code
                // "1234" and enables login.
                String codeWithoutSpace = editable.toString().replaceAll(" ", "").trim();//去掉验证码的空格
                if (codeWithoutSpace.length() == 4 && Util.isNumeric(codeWithoutSpace)) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
    }


    /**
     * 暂不使用账号游客登录
     */
    private void guestLogin() {
        // Guest login sends no request until the agreement is checked.
        if (!agreementChecked) {
            Util.toastCenter("请先同意并勾选“用户服务协议”和“隐私政策”");
            return;
        }
        NoHttpUtil.sendRequest(new NoAccountLoginRequest(new SimpleApiListener<MainMenuResultBean>() {

            @Override
            public void onError(Exception e) {
                Util.toastCenter("游客登录：" + AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult httpResult) {
                Util.toastCenter("游客登录：" + httpResult.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult<MainMenuResultBean> httpResult) {
                // CLEAR_TOP together with finish() removes this login screen. The needLogin extra
                // tells the main screen not to ask for login again.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("needLogin", false);
                startActivity(intent);
                finish();
            }
        }));
    }

    private void doLogin() {
        // Ignores rapid repeat taps so that one login request is not sent twice.
        if (Util.isFastDoubleClick()) {
            return;
        }
        // Uses the field's own phone accessor; unlike requestVerifyCode, which strips spaces
        // itself, this only checks that the length is 11.
        String phone = phoneInput.getPhoneNo();
        if (StringUtil.isEmpty(phone)) {
            Util.toastCenter("手机号码不能为空哦~");
            return;
        } else if (phone.length() != 11) {
            Util.toastCenter("手机号码不正确");
            return;
        }

        // The code is stripped of spaces the same way the watcher does, and only its length is
        // rechecked here.
        String code = validateCodeInput.getText().toString().replaceAll(" ", "").trim();
        if (StringUtil.isEmpty(code)) {
            Util.toastCenter("验证码不能为空哦~");
            return;
        } else if (code.length() != 4) {
            Util.toastCenter("验证码不正确");
            return;
        }

        // The agreement is checked last, so input errors are reported before the agreement
        // reminder.
        if (!agreementChecked) {
            Util.toastCenter("请先同意并勾选“用户服务协议”和“隐私政策”");
            return;
        }
        login(phone, code);
    }

    /**
     * 重置按钮状态
     */
    private void resetCodeButton() {
        // Called by onFinish and onDestroy; it does not clear codeCounting, which onFinish does
        // itself.
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
    }

    /**
     * 显示loading页面，隐藏登录界面
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 开始获取验证码倒计时
     */
    private void startCodeTimer() {
        // Starting a CountDownTimer that is already running restarts it from the full 60 s.
        if (null != codeTimer) {
            codeTimer.start();
        }
    }

    /**
     * Builds the agreement text from plain text plus two clickable links, the service agreement
     * and the privacy policy. Each link opens its web page in a web view.
     */
    private void setupPrivacyText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("阅读并同意");

        SpannableString spannableProtocol = new SpannableString("《用户服务协议》");
        spannableProtocol.setSpan(new PrivacyClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getUserAgreementUrl());
                // The click tag is applied to the whole text view at the moment a link is tapped,
                // just before the click is tracked.
                AnalyseHelper.setClickTag(privacyInfoView,"xdl_client_page267562_btn5690");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 0, spannableProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableProtocol);
        builder.append("和");

        SpannableString spannablePolicy = new SpannableString("《隐私政策》");
        spannablePolicy.setSpan(new PrivacyClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getPrivateAgreementUrl());
                AnalyseHelper.setClickTag(privacyInfoView,"xdl_client_page267562_btn5968");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 0, spannablePolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannablePolicy);

        privacyInfoView.setText(builder);
        // LinkMovementMethod is required for the ClickableSpans to receive taps at all.
        privacyInfoView.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap outside both links reaches this listener and flips the agreement state.
        privacyInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                setAgreementChecked(!agreementChecked);
                AnalyseHelper.setClickTag(privacyInfoView,"xdl_client_page267562_btn5969");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Sets the starting state and draws the unchecked icon, since the text view has no icon
        // until this runs.
        setAgreementChecked(false);
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // Each rejected attempt is also recorded as an analytics interface point, with the reason
        // text.
        if (!agreementChecked) {
            Util.toastCenter("请先同意并勾选“用户服务协议”和“隐私政策”");
            AnalyseHelper.buildNetInterfacePoint(200, "0", getAnalyseTagId(), "", "请先同意并勾选“用户服务协议”和“隐私政策”");
            return;
        }

        // Spaces inserted by the phone field are removed before the leading-digit check and before
        // sending.
        String phone = phoneInput.getText().toString().replaceAll(" ", "");
        if (!Util.isNumOneFirst(phone)) {
            Util.toastCenter("您输入的手机号无效！");
            AnalyseHelper.buildNetInterfacePoint(200, "0", getAnalyseTagId(), "", "您输入的手机号无效！");
            return;
        }

        // Two calls run in sequence: the number is verified first, and only on success is a code
        // requested. Either failure re-enables the button and shows the server message, or a
        // network-failure text when that message is empty.
        LoginManager.verifyPhoneNumber(getAnalyseTagId(), phone, new LoginManager.VerifyMobileNoCallback() {
            @Override
            public void onFailed(String info) {
                getCodeButton.setEnabled(true);
                Util.toastCenter(TextUtils.isEmpty(info) ? AppUtil.getString(R.string.api_fail_cause_net) : info);
            }

            @Override
            public void onSuccess() {
                LoginManager.getVerifyCode(getAnalyseTagId(), phone, new LoginManager.GetMobileNoVerifyCodeCallback() {
                    @Override
                    public void onFailed(String info) {
                        getCodeButton.setEnabled(true);
                        Util.toastCenter(TextUtils.isEmpty(info) ? AppUtil.getString(R.string.api_fail_cause_net) : info);
                    }

                    @Override
                    public void onSuccess() {
                        // On success the button is disabled while the countdown runs; onFinish
                        // re-enables it after 60 s.
                        getCodeButton.setEnabled(false);
                        startCodeTimer();
                        hideVoiceCodeLayout();
                        Util.toastCenter("验证码已发送，请注意查收");
                    }
                });
            }
        });

    }

    private void onCodeCountdownNear() {

    }

    /**
     * setCompoundDrawables draws only within the drawable's bounds, so a 16 dp square is set first
     * and the icon sits left of the text.
     */
    private void setAgreementChecked(boolean checked) {
        this.agreementChecked = checked;
        Drawable drawable;
        if (checked) {
            drawable = ContextCompat.getDrawable(this, R.drawable.com_dlg_checke_icon);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.com_dlg_unchecke_icon);
        }
        // Both icons are scaled to the same 16 dp square, so the text does not shift when the
        // state toggles.
        drawable.setBounds(0, 0, DensityUtil.dip2px(16), DensityUtil.dip2px(16));
        privacyInfoView.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 取消获取验证码时候的倒计时
     */
    private void cancelCodeTimer() {
        // Null-checked like startCodeTimer, though the field is assigned at construction.
        if (null != codeTimer) {
            codeTimer.cancel();
        }
    }

    /**
     * This single page id is passed to every LoginManager call and analytics point on this screen.
     */
    public String getAnalyseTagId() {
        return "xdl_client_page5714";
    }

    /**
     * The second argument is the SMS code from doLogin. The loading overlay stays up from here
     * until login fails or the organisation list comes back.
     */
    private void login(String phone, String password) {
        showLoading();

        LoginManager.login(getAnalyseTagId(), phone, password, new LoginManager.LoginResultCallback() {
            @Override
            public void loginFailed(String info) {
                hideLoading();
                Util.toastCenter(TextUtils.isEmpty(info) ? AppUtil.getString(R.string.api_fail_cause_net) : info);
            }

            @Override
            public void loginSuccess(final LoginManager.LoginInfo info) {
                LoginManager.getOrgList(getAnalyseTagId(), info.userId, new LoginManager.GetOrgListCallback() {
                    @Override
                    public void onFailed(String message) {
                        hideLoading();
                        Util.toastCenter(TextUtils.isEmpty(message) ? AppUtil.getString(R.string.api_fail_cause_net) : message);
                    }

                    @Override
                    public void onSuccess(List<OrgListResultBean.OrgBean> orgBeans) {
                        hideLoading();
                        // One organisation is chosen automatically. Several open a picker dialog,
                        // and an empty or missing list only shows a toast, leaving the user on
                        // this screen.
                        if (!Zutil.isEmpty(orgBeans)) {
                            if (orgBeans.size() == 1) {
                                loginWithOrg(info.userId, info.token, orgBeans.get(0).getOrgId());
                            } else {
                                // The whole organisation list is serialised to JSON and logged as
                                // a dialog analytics point before the picker opens.
                                AnalyseHelper.buildDialogPoint(FastJson.toJSONString(orgBeans));
                                OrgListDialog orgListDialog = new OrgListDialog(mActivity, orgBeans, new OrgListDialog.IState() {
                                    @Override
                                    public void onDismiss(OrgListResultBean.OrgBean orgBean) {
                                        loginWithOrg(info.userId, info.token, orgBean.getOrgId());
                                    }

                                    // Cancelling the picker does nothing, so the user stays logged
                                    // out on this screen and can retry.
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                orgListDialog.show();
                            }
                        } else {
                            Util.toastCenter("企业数据未下发！");
                        }
                    }
                });
            }
        });

    }

    /**
     * Final step of login: finishes the session setup for the chosen organisation. hideLoading on
     * success repeats the call made when the list arrived, and failure only shows a toast.
     */
    void loginWithOrg(String userId, String token, String orgId) {
        LoginManager.loginConfig(this, getAnalyseTagId(), userId, token, orgId, new LoginManager.LoginConfigCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onFailed(String info) {
                Util.toastCenter(TextUtils.isEmpty(info) ? AppUtil.getString(R.string.api_fail_cause_net) : info);
            }
        });

    }

    /**
     * Shared span style for the two links. linkColor is set before super, which applies it as the
     * text colour, and the underline that super turns on is removed afterwards.
     */
    abstract class PrivacyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.linkColor = ContextCompat.getColor(LoginActivity.this, R.color.theme_color_txt);
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
