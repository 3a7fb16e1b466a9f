// Stand-in for ARouter's ISyringe: an injector of a target's routed extras.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
