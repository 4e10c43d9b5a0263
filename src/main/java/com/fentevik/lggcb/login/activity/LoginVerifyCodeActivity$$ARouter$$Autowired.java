/*
 * Copies the launching Intent's extras into the autowired fields of LoginVerifyCodeActivity:
 * "mobile_no" as a string, "data" as a parcelable LoginRes, and "count" as a long.
 */
package com.fentevik.lggcb.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevik.lggcb.main.bean.LoginRes;

public class LoginVerifyCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginVerifyCodeActivity substitute = (LoginVerifyCodeActivity)target;
    substitute.mobile_no = substitute.getIntent().getStringExtra("mobile_no");
    substitute.dataInfo = (LoginRes) substitute.getIntent().getParcelableExtra("data");
    // If "count" is absent, lastCount keeps its current value, which is 0 for a fresh activity.
    substitute.lastCount = substitute.getIntent().getLongExtra("count", substitute.lastCount);

  }
}
