// Stand-in for ARouter's API (com.alibaba:arouter-api): its route tables come from its Gradle plugin or a scan
// of the APK's dex files, and neither exists here. Injection loads the generated Autowired class as ARouter
// does; a route or provider it does not know answers null, as ARouter does for a lost route.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();

    /**
     * Works without init(), unlike ARouter, which throws until it has been initialized.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Fills the target's {@code @Autowired} fields through its generated {@code $$ARouter$$Autowired} class. */
    public void inject(Object target) {
        Class<?> type = target.getClass();
        try {
            Class<?> syringe = Class.forName(type.getName() + "$$ARouter$$Autowired", true, type.getClassLoader());
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            // A missing generated class throws here; ARouter's injection skips it.
            throw new IllegalStateException(e);
        }
    }

    public Postcard build(String path) {
        return new Postcard();
    }

    /** No provider table here: every service is unknown. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }
}
