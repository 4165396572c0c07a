/*
 * Immutable colour and radius pair, set once in the constructor, of the kind that
 * Renderable.getIndicatorInfo returns.
 */
package unnamed;

/** Colour and radius that a {@link Renderable} draws with. */
public class SpriteFrame {
    private final int color;
    private final float radius;

    public SpriteFrame(int color, float radius) {
        this.color = color;
        this.radius = radius;
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }
}
