/*
 * An immutable wrapper that pairs an adapter with its position's handler. The handler is set once
 * and never replaced.
 */
package unnamed;

import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * What an adapter loads for: the handler of its position.
 */
public class AdContext {
    private final XYAdHandler adHandler;

    public AdContext(XYAdHandler adHandler) {
        this.adHandler = adHandler;
    }

    public XYAdHandler getAdHandler() {
        return adHandler;
    }
}
