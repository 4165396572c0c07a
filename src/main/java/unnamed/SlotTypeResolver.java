/*
 * Remembers each ad position's slot type as it was registered, for later lookup; a later register
 * replaces the earlier type.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The slot type of each position, as its handler gave it.
 */
public final class SlotTypeResolver {
    public static final int UNKNOWN = 0;
    public static final int FULLSCREEN = 1;
    public static final int CONTAINER = 2;

    private static final Map<String, Integer> TYPES = new ConcurrentHashMap<>();

    private SlotTypeResolver() {
    }

    public static void register(String positionId, int type) {
        TYPES.put(positionId, type);
    }

    /**
     * An unregistered position gives UNKNOWN (0); a null id throws, because ConcurrentHashMap
     * takes no null keys.
     */
    public static int resolve(String positionId) {
        Integer type = TYPES.get(positionId);
        return type != null ? type : UNKNOWN;
    }
}
