/*
 * An immutable holder. The constructor does not check that the mode is 0, 1 or 2.
 */
package unnamed;

/**
 * How an adapter's ad plays: volume mode 0 as the network likes, 1 muted, 2 with sound.
 */
public class AdLoadParams {
    private final int volumeMode;

    public AdLoadParams(int volumeMode) {
        this.volumeMode = volumeMode;
    }

    public int getVolumeMode() {
        return volumeMode;
    }
}
