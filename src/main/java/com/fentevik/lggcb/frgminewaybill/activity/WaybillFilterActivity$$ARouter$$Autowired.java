/*
 * Reads the "requestBean" serializable extra from a WaybillFilterActivity's launching intent and
 * stores it in that activity's requestBean field, which holds the filter criteria for its waybill
 * queries.
 */
package com.fentevik.lggcb.frgminewaybill.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevik.lggcb.frgminewaybill.request.WaybillFilterRequest;

public class WaybillFilterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaybillFilterActivity substitute = (WaybillFilterActivity)target;
    // The target must be a WaybillFilterActivity; if the extra is absent, the field is set to
    // null.
    substitute.requestBean = (WaybillFilterRequest.RequestBean)substitute.getIntent().getSerializableExtra("requestBean");
  }
}
