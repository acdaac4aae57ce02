/*
 * Fills an AllClassifyActivity from its launch intent. keyWord takes the "keyWord" string extra
 * and is null when that extra is absent. sortSearch takes the "sortSearch" int extra and keeps its
 * current value when absent. The router's SerializationService is also looked up and stored.
 */
package com.daltarel.activity.allClassify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllClassifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllClassifyActivity substitute = (AllClassifyActivity)target;
    substitute.keyWord = substitute.getIntent().getStringExtra("keyWord");
    substitute.sortSearch = substitute.getIntent().getIntExtra("sortSearch", substitute.sortSearch);
  }
}
