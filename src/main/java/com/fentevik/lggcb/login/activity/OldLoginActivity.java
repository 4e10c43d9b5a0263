/*
 * Login screen for phone-number sign-in. It takes a phone number and enables the login button only
 * for input of the right length. It checks the number with the server, then either requests an SMS
 * code or reopens the code-entry screen with the time left on the resend countdown. That countdown
 * runs in the shared LoginCodeTimerMgrNew singleton: a CountDwonEvent restarts it, and the
 * countDwon field follows its remaining time. Launched with canShowYk set to true, the screen
 * offers guest login instead of a close button, and two back presses within two seconds move the
 * app to the background.
 */
package com.fentevik.lggcb.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.login.event.CountDwonEvent;
import com.fentevik.lggcb.login.presenter.LoginCodeTimerMgrNew;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.LoginRes;
import com.fentevik.lggcb.main.config.MainMenuResultBean;
import com.fentevik.lggcb.main.config.NoAccountLoginRequest;
import com.fentevik.lggcb.main.request.GetSmsCodeRequest;
import com.fentevik.lggcb.main.request.VerifyPhoneRequest20210510;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.helper.H5UrlHelper;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.views.PhoneEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
@Route(path = "/app/LoginActivity")
public class OldLoginActivity extends BaseActivity implements View.OnClickListener {


    private static final String LOGIN_FROM_KEY = "login_from_key";
    private PhoneEditText phoneEditText;
    private Button loginButton;
    private ImageButton clearPhoneButton;
    private String loginFrom;
    private CommonDialog commonDialog;
    private CheckBox checkBox;
    private TextView mTvPact;
    private TextView mTvYonghuXieyi;
    /**
     * Number sent in the most recent verify call; verifyPhone compares against it to decide
     * whether an existing countdown still applies.
     */
    private String lastPhoneNum;
    /**
     * Remaining resend countdown copied from the shared timer; 0 means no countdown is running.
     */
    private long countDwon;
    private TextView tvNoAccount;
    private ImageView mIvClose;
    //是否允许游客访问，如果true，则显示“暂时不需要"以及暂时不需要事件处理（跳转主界面）
    private boolean isCanShowTourist;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long lastTime = 0;

    /**
     * Returns false without doing anything when no view has focus, because the window token comes
     * from the focused view.
     */
    private boolean hideKeyBoard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 以允许游客体验的方式打开登录页面，并清空当前任务栈
     *
     * @param mContext mContext.
     */
    public static void startActivity(Context mContext) {
        // NEW_TASK together with CLEAR_TASK makes this screen the only activity in a fresh task,
        // so back presses cannot return to earlier screens.
        Intent intent = new Intent(mContext, OldLoginActivity.class);
        intent.putExtra("canShowYk", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.login_activity);
    }

    @Override
    protected void initData() {
        addPhoneTextWatcher();
    }

    @Override
    protected void initImmersionBar() {
        if (isSupportImmerSionBar()) {
            // Status bar with dark icons, and content not padded for system windows.
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true);
            mImmersionBar.init();
        }
    }

    @Override
    protected void initView() {
        phoneEditText = findViewById(R.id.uer_name);
        loginButton = findViewById(R.id.login_btn);
        clearPhoneButton = findViewById(R.id.phone_clear_btn);
        mTvPact = findViewById(R.id.tv_pact);
        mTvYonghuXieyi = findViewById(R.id.tv_yonghuxieyi);

        // 加下划线
        mTvPact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPact.getPaint().setAntiAlias(true);
        mTvPact.setOnClickListener(this);

        mTvYonghuXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvYonghuXieyi.getPaint().setAntiAlias(true);
        mTvYonghuXieyi.setOnClickListener(this);

        checkBox = findViewById(org.xutils3.R.id.checkbox);
        checkBox.setOnClickListener(this);

        loginButton.setOnClickListener(this);

        clearPhoneButton.setOnClickListener(this);

        tvNoAccount = this.findViewById(R.id.tv_no_account);
        tvNoAccount.setOnClickListener(this);
        mIvClose = this.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);

        //如果允许游客暂时不需要的话
        if (isCanShowTourist) {
            // The guest flag chooses which exit the user gets: guest entry ("暂时不需要") or the close
            // button, never both.
            mIvClose.setVisibility(View.GONE);
            tvNoAccount.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.VISIBLE);
            tvNoAccount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (this.getIntent() != null) {
            // Read before super.onCreate so the flag is already set if the base class runs
            // initView during its own onCreate.
            isCanShowTourist = this.getIntent().getBooleanExtra("canShowYk", false);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 点击事件
     *
     * @param v v
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn://登录、获取验证码
                verifyPhone();
                break;
            case R.id.phone_clear_btn://删除手机号
                phoneEditText.setText("");
                break;
            case R.id.tv_no_account://暂时不需要（游客登录）
                guestLogin();
                break;
            case R.id.tv_pact://隐私政策
                IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getPrivateAgreementUrl());
                break;
            case R.id.tv_yonghuxieyi://用户协议
                IntentUtil.goWebViewActivity(mContext, H5UrlHelper.getUserAgreementUrl());
                break;

            case R.id.iv_close://退出登录界面
                finish();
                break;
            default:
                break;
        }
        // Reports the click to the analytics helper after the action has run, whichever branch was
        // taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // The timer is a process-wide singleton; without cancelling it, it would keep running and
        // calling the listener installed in onEvent after this screen is gone.
        super.onDestroy();
        //销毁的时候记得取消倒计时
        LoginCodeTimerMgrNew.getInstance().cancelTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDwonEvent event) {
        // Takes the remaining count carried by the event. The old timer is cancelled first so only
        // one countdown runs, and a zero count leaves it stopped.
        countDwon = event.getLastCount();
        LoginCodeTimerMgrNew.getInstance().cancelTimer();
        if (countDwon == 0) {
            return;
        }
        LoginCodeTimerMgrNew.getInstance().setListener(new LoginCodeTimerMgrNew.ITimerListener() {
            @Override
            public void onTimerTick(long millis) {
                // Reads the remaining time from the manager rather than from the tick argument, so
                // countDwon stays in line with the shared timer.
                countDwon = LoginCodeTimerMgrNew.getInstance().getLastTimerMills();
                LogPrintUtil.zhangshi("login: " + countDwon);
            }

            @Override
            public void onTimerFinish() {
                countDwon = 0;
                LogPrintUtil.zhangshi("login: " + countDwon);
            }
        });
        // Restarts the shared timer from the event's count, so verifyPhone can later pass the time
        // left to the code screen.
        LoginCodeTimerMgrNew.getInstance().startTimer(event.getLastCount());
    }

    /**
     * 允许游客访问时，两次返回键将应用移到后台
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without guest mode, back keeps its default behaviour and simply closes the screen.
        if (!isCanShowTourist) {
            return super.onKeyDown(keyCode, event);
        }
        // Repeat count 0 ignores auto-repeats from a held key. Example: the first press at time T
        // shows the toast and stores T; a second press at T+1500 falls within 2000 ms and moves
        // the task back, while one at T+2500 shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long cutTime = System.currentTimeMillis();
            if (cutTime - lastTime > 2000) {
                Util.ShowShorttoast(mContext, "再按一次退出应用");
                lastTime = cutTime;
            } else {
                moveTaskToBack(true); // 移到后台
            }
            // Consumes the back press in both cases, so this activity is never finished by back in
            // guest mode.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyBoard();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            // When a view has focus, the touch only hides the keyboard, and the result of that
            // call becomes the return value.
            return hideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 手机号校验
     */
    private boolean isPhoneValid() {
        String account = phoneEditText.getText().toString();
        // Counts every character, spaces included. For example "138 0000 0000" (11 digits and two
        // spaces) is 13 long and passes, while the same 11 digits without spaces fail. verifyPhone
        // strips the spaces before sending the number.
        return !TextUtils.isEmpty(account) && !(account.length() != 13);
    }

    /**
     * 无账号登陆
     */
    private void guestLogin() {
        // Both login paths stop here with a toast until the agreement checkbox is ticked.
        if (!checkBox.isChecked()) {
            Util.toastCenter("请先同意并勾选“用户服务协议”和“隐私政策”");
            return;
        }
        // 取消掉获取验证码倒计时
        LoginCodeTimerMgrNew.getInstance().cancelTimer();
        NoHttpUtil.sendRequest(new NoAccountLoginRequest(new SimpleApiListener<MainMenuResultBean>() {
            @Override
            public void onSuccess(HttpResult<MainMenuResultBean> httpResult) {
                Intent intent = new Intent(mContext, MainActivity.class);
                //如果有MainActivity这个实例，则把后面的finish掉
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("needLogin", false);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter("游客登录：" + result.getReInfo());
            }

            @Override
            public void onError(Exception throwable) {
                Util.toastCenter("游客登录：" + AppUtil.getString(R.string.api_fail_cause_net));
            }
        }));
    }

    /**
     * 如果输入的手机号是1开头的，
     * 那么就请求验证手机号的接口，成功后进入验证码界面或请求验证码。
     */
    private void verifyPhone() {
        if (!checkBox.isChecked()) {
            Util.toastCenter("请先同意并勾选“用户服务协议”和“隐私政策”");
            return;
        }
        // Spaces are removed so the server and lastPhoneNum comparisons see digits only; the
        // number must then start with 1.
        final String phoneNum = phoneEditText.getText().toString().replaceAll(" ", "");
        if (!Util.isNumOneFirst(phoneNum)) {
            Util.toastCenter("您输入的手机号无效！");
            return;
        }
        // Only the first call seeds lastPhoneNum. On that call the numbers match, so the shortcut
        // below depends only on whether a countdown is running.
        if (lastPhoneNum == null) {
            lastPhoneNum = phoneNum;
        }
        NoHttpUtil.sendRequest(new VerifyPhoneRequest20210510(this, phoneNum, new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                //同一手机号且倒计时未结束，直接跳转到验证码界面
                if (lastPhoneNum.equals(phoneNum) && countDwon != 0) {
                    LoginCodeTimerMgrNew.getInstance().cancelTimer();
                    ARouter.getInstance()
                            .build("/app/LoginVerifyCodeActivity")
                            .withString("mobile_no", phoneNum)
                            .withLong("count", countDwon)
                            .navigation();
                    return;//跳转之后不再执行以下代码
                }
                // A different number, or no countdown, records this number and requests a new
                // code.
                lastPhoneNum = phoneNum;

                //获取验证码
                requestSmsCode("0", phoneNum);
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception throwable) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }
        }));
    }

    private void addPhoneTextWatcher() {
        Intent intent = getIntent();
        // Source of the login, taken from the launch intent; it is stored here but not used
        // elsewhere in this class.
        loginFrom = intent.getStringExtra(LOGIN_FROM_KEY);  //哪里跳转过来的登陆信息

        phoneEditText.requestFocus();  // 输入框获取焦点
        // 判断输入长度
        phoneEditText.addTextChangedListener(new TextWatcher() {
            //输入框中，字符改变之后的回调函数
            @Override
            public void afterTextChanged(Editable s) {

                //当输入的字符串长度大于0时，显示清除按钮，否则不显示
                if (s.toString().length() > 0) {
                    // The clear button shows whenever there is any text, even text that is not a
                    // valid number.
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }
                //手机号有效时登录按钮才可用
                if (isPhoneValid()) {
                    // The login button is enabled only while isPhoneValid holds, so verifyPhone
                    // runs only for 13-character input.
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }

            }

            //输入框中，字符改变之前的回调函数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            ///输入框中，字符改变的时候的回调函数
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * 请求短信验证码
     *
     * @param flag   验证码类型
     * @param mobile 手机号
     */
    private void requestSmsCode(final String flag, final String mobile) {
        // The listener is told about network errors and failed responses, but it navigates only
        // when reCode is "0" and the request used flag "0", which is the flag verifyPhone passes.
        NoHttpUtil.sendRequest(new GetSmsCodeRequest(mContext, flag, mobile, new SimpleApiListener<LoginRes>() {
            @Override
            public void onSuccess(HttpResult<LoginRes> httpResult) {
                //成功的话，跳转到登陆获取验证码界面
                if (httpResult.getReCode() != null && "0".equals(httpResult.getReCode())) {
                    if ("0".equals(flag)) {
                        LoginCodeTimerMgrNew.getInstance().cancelTimer();
                        // A freshly sent code resets the countdown, so the code screen gets 0
                        // here, unlike the shortcut in verifyPhone, which passes the time left.
                        countDwon = 0;
                        ARouter.getInstance().build("/app/LoginVerifyCodeActivity").withString("mobile_no", mobile).withLong("count", countDwon).navigation();
                        Util.toastCenter("验证码已发送，请注意查收");
                    }
                }
            }

            @Override
            public void onFailed(HttpResult result) {
                // Server-side failures show the server's own message, while network errors show
                // the shared network-failure string.
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception throwable) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }
        }));
    }

}
