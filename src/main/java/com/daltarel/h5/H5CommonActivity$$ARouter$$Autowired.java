/*
 * Copies the url and title extras of the launching intent into the public fields of a
 * H5CommonActivity. inject casts its target, so it must only be given that activity or one of its
 * subclasses. A missing extra leaves its field null.
 */
package com.daltarel.h5;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the web page's url and title from the launching intent. The router also runs it for the
 * subclasses (AiActivity, VipInformationActivity, WebActivity, ...), which declare no fields of
 * their own.
 */
public class H5CommonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5CommonActivity substitute = (H5CommonActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
