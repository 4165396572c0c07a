/*
 * A singleton whose answer depends only on the slot type: every type except
 * SlotTypeResolver.UNKNOWN allows the cache, whatever the position id.
 */
package unnamed;

/**
 * Which positions may fall back on cached ads: those whose slot type is known.
 */
public final class FlowControlManager {
    private static final FlowControlManager INSTANCE = new FlowControlManager();

    public static FlowControlManager getInstance() {
        return INSTANCE;
    }

    public boolean isCacheAllowed(String positionId, int slotType) {
        return slotType != SlotTypeResolver.UNKNOWN;
    }
}
