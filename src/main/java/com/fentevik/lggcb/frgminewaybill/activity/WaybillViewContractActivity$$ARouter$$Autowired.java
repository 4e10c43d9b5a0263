/*
 * Copies the "waybillId" string extra from the target activity's launch intent into its waybillId
 * field.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaybillViewContractActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means target must be a WaybillViewContractActivity, and a missing extra leaves
    // waybillId null.
    WaybillViewContractActivity substitute = (WaybillViewContractActivity)target;
    substitute.waybillId = substitute.getIntent().getStringExtra("waybillId");
  }
}
