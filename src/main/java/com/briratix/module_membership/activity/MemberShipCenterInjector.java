/*
 * Copies the "enterSpecialPage" boolean extra from the launching intent into the target
 * MemberShipCenterActivity's field. The field's current value is the default when the extra is
 * absent, and any other target type fails the cast.
 */
package com.briratix.module_membership.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MemberShipCenterInjector implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MemberShipCenterActivity substitute = (MemberShipCenterActivity) target;
        substitute.enterSpecialPage = substitute.getIntent().getBooleanExtra("enterSpecialPage", substitute.enterSpecialPage);
    }
}
