/*
 * Navigates to a route path through ARouter.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens a red packet or error page by its route. */
public final class RedPacketRouter {

    private RedPacketRouter() {
    }

    /**
     * The context is not passed on; ARouter navigates without it.
     */
    public static void open(Context context, String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
