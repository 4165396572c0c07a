// Stand-in for ARouter's ISyringe (com.alibaba:arouter-api, not runnable here: see ARouter).
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {

    void inject(Object target);
}
