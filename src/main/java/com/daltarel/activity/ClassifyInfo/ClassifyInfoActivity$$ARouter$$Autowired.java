/*
 * Fills ClassifyInfoActivity's class_id, type and move_gif_class_id from the Intent extras of the
 * same names when ARouter calls inject. The target must be a ClassifyInfoActivity, or the cast
 * throws ClassCastException.
 */
package com.daltarel.activity.ClassifyInfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClassifyInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClassifyInfoActivity substitute = (ClassifyInfoActivity)target;
    substitute.class_id = substitute.getIntent().getStringExtra("class_id");
    // When there is no "type" extra, type keeps its current value, which is 0 for an int field
    // that was never set.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.move_gif_class_id = substitute.getIntent().getStringExtra("move_gif_class_id");
  }
}
