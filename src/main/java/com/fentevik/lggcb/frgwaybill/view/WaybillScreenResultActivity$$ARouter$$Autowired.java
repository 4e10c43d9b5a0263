/*
 * Copies the "searchData" parcelable extra from the target activity's launch intent into its
 * conditionBean field when inject is called. It first fetches ARouter's SerializationService into
 * a field, and a target that is not a WaybillScreenResultActivity fails the cast with a
 * ClassCastException.
 */
package com.fentevik.lggcb.frgwaybill.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevik.lggcb.frgwaybill.bean.SearchConditionBean;

public class WaybillScreenResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaybillScreenResultActivity substitute = (WaybillScreenResultActivity)target;
    substitute.conditionBean = (SearchConditionBean) substitute.getIntent().getParcelableExtra("searchData");
  }
}
