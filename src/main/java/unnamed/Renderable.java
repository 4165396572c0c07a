/*
 * Contract for an item drawn on a canvas at a centre with a size and radius. It has a SpriteTarget
 * listener and a SpriteFrame that gives its indicator's colour and radius.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Something drawn on a canvas; {@link #attach} registers it with those drawn. */
public interface Renderable {
    /** Every attached renderable, in order of attachment, for whoever draws them. */
    List<Renderable> ATTACHED = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are not checked, so attaching twice lists the item twice. The copy-on-write list
     * lets a drawer iterate over a snapshot while others attach.
     */
    static void attach(Renderable renderable) {
        ATTACHED.add(renderable);
    }

    void setRadius(float radius);

    void setCenterX(int x);

    void setCenterY(int y);

    void setWidth(int width);

    void setHeight(int height);

    int getWidth();

    int getHeight();

    void register();

    void setListener(SpriteTarget listener);

    SpriteTarget getListener();

    SpriteFrame getIndicatorInfo();

    void drawIndicator(Canvas canvas, Paint paint);
}
