/*
 * Static registry from a service interface to its implementation, filled once in the static
 * initializer; get looks services up by exact class.
 */
package unnamed;

import com.xiang.yun.common.base.services.IModuleSceneAdService;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        // the ad SDK's scene service: net mode 0, its normal server
        SERVICES.put(IModuleSceneAdService.class, (IModuleSceneAdService) () -> 0);
    }

    /** The service registered for the type, or null. */
    public static <T> T get(Class<T> type) {
        // Class.cast returns null for a missing entry, and only an exact key matches, never a
        // supertype.
        return type.cast(SERVICES.get(type));
    }
}
