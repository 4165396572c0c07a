/*
 * Draws one filled circle for a Renderable. The setters store the centre and size values that
 * callers supply, and bindIndicatorInfo attaches the SpriteFrame. drawIndicator then reads the
 * centre from the stored values, and the colour and radius from the bound SpriteFrame. A
 * SpriteFrame must be bound before the first draw. register hands this instance to
 * Renderable.attach.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint

class CircleIndicator : Renderable {

    private var radius: Float = 0f
    private var centerX: Int = 0
    private var centerY: Int = 0
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Supplies both the fill colour and the circle radius at draw time. It stays null until
     * bindIndicatorInfo is called.
     */
    private var indicatorInfo: SpriteFrame? = null
    private var listener: SpriteTarget? = null

    override fun setRadius(radius: Float) {
        this.radius = radius
    }

    override fun setCenterX(x: Int) {
        this.centerX = x
    }

    override fun setCenterY(y: Int) {
        this.centerY = y
    }

    override fun setWidth(width: Int) {
        this.width = width
    }

    override fun setHeight(height: Int) {
        this.height = height
    }

    fun bindIndicatorInfo(indicatorInfo: SpriteFrame?) {
        this.indicatorInfo = indicatorInfo
    }

    override fun register() {
        Renderable.attach(this)
    }

    override fun setListener(listener: SpriteTarget?) {
        this.listener = listener
    }

    override fun getIndicatorInfo(): SpriteFrame? {
        return this.indicatorInfo
    }

    /**
     * Both getIndicatorInfo() calls use !!, so drawing while no SpriteFrame is bound throws
     * NullPointerException. The shared Paint is changed in place: it is left with the frame's
     * colour and FILL style for whoever uses it next.
     */
    override fun drawIndicator(canvas: Canvas, paint: Paint) {
        val indicatorInfo = getIndicatorInfo()!!
        paint.color = indicatorInfo.getColor()
        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            getCenterX().toFloat(),
            getCenterY().toFloat(), getIndicatorInfo()!!.getRadius(), paint
        )
    }

    override fun getHeight(): Int {
        return this.height
    }

    override fun getWidth(): Int {
        return this.width
    }

    override fun getListener(): SpriteTarget? {
        return this.listener
    }

    fun getCenterX(): Int {
        return this.centerX
    }

    fun getCenterY(): Int {
        return this.centerY
    }
}
