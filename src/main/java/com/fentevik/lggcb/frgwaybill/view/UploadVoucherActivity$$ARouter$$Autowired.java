/*
 * Fills the voucher upload screen's public fields from the launching Intent's extras when ARouter
 * calls inject, using the key named in each field's @Autowired annotation. The string fields come
 * from getStringExtra, so a missing key leaves that field null.
 */
package com.fentevik.lggcb.frgwaybill.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UploadVoucherActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UploadVoucherActivity substitute = (UploadVoucherActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.isLook = substitute.getIntent().getStringExtra("isLook");
    substitute.state = substitute.getIntent().getStringExtra("state");
    substitute.xid = substitute.getIntent().getStringExtra("xid");
    substitute.taxWaybillId = substitute.getIntent().getStringExtra("taxWaybillId");
    substitute.mobileNo = substitute.getIntent().getStringExtra("mobileNo");
    substitute.hdState = substitute.getIntent().getStringExtra("hdState");
    // Passing the field's current value as the default means a missing extra leaves it at its
    // initial false.
    substitute.yszNotShowDlg = substitute.getIntent().getBooleanExtra("ysz_not_show_dlg", substitute.yszNotShowDlg);
  }
}
