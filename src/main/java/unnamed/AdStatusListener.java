/*
 * The two calls that pass between a handler and its chain's loaders.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

/**
 * A handler's view of its chain's loading: told when a loader starts, asked whether its ad is over.
 */
public interface AdStatusListener {

    void onLoadStart(AdLoader loader);

    boolean isFinished();
}
