package unnamed;

/** Listener of a {@link Renderable}. */
public interface SpriteTarget {
}
