/*
 * Called by ARouter's injection with a LoginActivity as target, and copies the route's extras into
 * that activity's fields.
 */
package com.daltarel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the route's extras into {@link LoginActivity}; ARouter finds this class by its name. */
public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    // When the IsShiXiao extra is absent, the field keeps its current value, which acts as the
    // default.
    substitute.IsShiXiao = substitute.getIntent().getBooleanExtra("IsShiXiao", substitute.IsShiXiao);
  }
}
