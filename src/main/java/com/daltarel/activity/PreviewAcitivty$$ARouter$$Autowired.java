/*
 * Copies launch extras from the target's Intent into the fields of the PreviewAcitivty passed to
 * inject, so the activity has its content id, keyword, titles, flags and template id before it
 * reads them.
 */
package com.daltarel.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewAcitivty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewAcitivty substitute = (PreviewAcitivty)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    // Int and boolean extras fall back to the field's current value when the extra is absent,
    // while each string read yields null for a missing extra.
    substitute.text = substitute.getIntent().getIntExtra("text", substitute.text);
    substitute.img = substitute.getIntent().getIntExtra("img", substitute.img);
    substitute.isMarketing = substitute.getIntent().getBooleanExtra("isMarketing", substitute.isMarketing);
    substitute.keyWord = substitute.getIntent().getStringExtra("keyWord");
    substitute.topTitle = substitute.getIntent().getStringExtra("topTitle");
    substitute.indexTop = substitute.getIntent().getStringExtra("indexTop");
    substitute.templ_id = substitute.getIntent().getIntExtra("templ_id", substitute.templ_id);
  }
}
