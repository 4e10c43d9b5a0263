/*
 * Copies intent extras into OcrResultActivity's fields: the Serializable "result" goes into
 * resultBean, and the boolean "isComeUserCenter" falls back to the field's current value when the
 * extra is absent.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevik.lggcb.frgminewaybill.bean.OcrCommitResultBean;

public class OcrResultActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OcrResultActivity substitute = (OcrResultActivity)target;
    substitute.resultBean = (OcrCommitResultBean) substitute.getIntent().getSerializableExtra("result");
    substitute.isComeUserCenter = substitute.getIntent().getBooleanExtra("isComeUserCenter", substitute.isComeUserCenter);
  }
}
