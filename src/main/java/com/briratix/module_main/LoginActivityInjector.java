/*
 * Fills LoginActivity's targetUrl field from the "targetUrl" string extra of the Intent that
 * launched it, each time inject is called on that activity.
 */
package com.briratix.module_main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivityInjector implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a LoginActivity; a missing extra leaves
    // targetUrl null.
    LoginActivity substitute = (LoginActivity)target;
    substitute.targetUrl = substitute.getIntent().getStringExtra("targetUrl");
  }
}
