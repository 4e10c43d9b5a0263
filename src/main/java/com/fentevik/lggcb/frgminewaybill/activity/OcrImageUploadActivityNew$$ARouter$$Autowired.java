/*
 * Injects the "from" route parameter into OcrImageUploadActivityNew. inject first fetches the
 * SerializationService through ARouter, then casts the target and copies the intent's "from"
 * string extra into its public field, which stays null when the extra is absent.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OcrImageUploadActivityNew$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OcrImageUploadActivityNew substitute = (OcrImageUploadActivityNew)target;
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
