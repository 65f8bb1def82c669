/*
 * Draws a scanning viewfinder overlay into a transparent TextureView from a dedicated
 * HandlerThread. It dims everything outside a centered frame, strokes the frame, and adds
 * decorations chosen by `type`: corner markers, an anchor bitmap, looping frame animations, a
 * woven pattern, or shaded moving stripes. When the surface texture becomes available, `run()` is
 * posted to `renderingHandler`. It re-posts itself every 32 ms while `texture` is non-null, and
 * destroying the texture ends that loop. The named animations are built once by an AsyncTask, and
 * the view's main-thread handler schedules their frames. `shiftAnimator` cycles `shiftRatio` from
 * 0 to 1, which moves the stripes, and four-point polygons are borrowed from a pool and returned
 * after each draw.
 */
package com.lannovo.sytetix.sdk.internal

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.SurfaceTexture
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.util.Pools
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.lannovo.sytetix.res.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Acts as its own SurfaceTextureListener and as the Runnable posted to the render thread, where
 * `run()` draws one frame.
 */
class SyteTixView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener, Runnable {

    companion object {
        private val colorRed = Color.parseColor("#990000")
        private val colorGreen = Color.parseColor("#008000")
        private val colorTeal = Color.argb(128, 0x38, 0xa8, 0x9e)
        private val colorHalfWhite = Color.argb(128, 255, 255, 255)
        fun getRedColor(): Int = colorRed
        fun getGreenColor(): Int = colorGreen
        fun getTealColor(): Int = colorTeal
        fun getHalfWhiteColor(): Int = colorHalfWhite
    }

    /**
     * Straight-line length between two points; the result is a Double, which is why callers
     * convert with toFloat.
     */
    private fun distance(p1: PointF, p2: PointF) = sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y).toDouble())

    private fun offsetPoint(p: PointF, dx: Float, dy: Float) = PointF(p.x + dx, p.y + dy)

    /**
     * `r` weights `p1`, so r = 1 gives `p1` and r = 0 gives `p2`; r = 0.25 gives the point a
     * quarter of the way from `p2` toward `p1`.
     */
    private fun lerpPoint(p1: PointF, p2: PointF, r: Float) = PointF(p1.x * r + p2.x * (1 - r), p1.y * r + p2.y * (1 - r))

    /**
     * Moves every edge inward by `d` (outward when negative): Rect(0,0,100,100).shrink(10) becomes
     * (10,10,90,90).
     */
    fun Rect.shrink(d: Int) { top += d; bottom -= d; left += d; right -= d }

    fun Rect.shrink(dx: Int, dy: Int) { top += dy; bottom -= dy; left += dx; right -= dx }

    /**
     * Works on a copy, so the receiver is left unchanged.
     */
    fun Rect.copyShrunk(d: Int): Rect = Rect(this).also { it.shrink(d) }

    fun Rect.copyShrunk(dx: Int, dy: Int): Rect = Rect(this).also { it.shrink(dx, dy) }

    /**
     * Both sides come from `width`, so the result is always a square of side width*r/2.5 around
     * `getCenterPoint()`. For width 1000 and r 0.6 the side is 240.
     */
    private fun centerSquare(r: Float): Rect {
        val w = width * r / 2.5
        val h = width * r / 2.5
        val center = getCenterPoint()
        return Rect((center.x - w / 2).toInt(), (center.y - h / 2).toInt(), (w / 2 + center.x).toInt(), (h / 2 + center.y).toInt())
    }

    private fun Bitmap.getBounds() = Rect(0, 0, width, height)

    /**
     * Decoded lazily on the first `drawWoven` call and kept afterwards.
     */
    private var yarnBitmap: Bitmap? = null
    /**
     * Draws a translucent band of width*0.32 by width*0.08 with seven evenly spaced horizontal
     * dashed lines. The yarn image goes below it, and odd-numbered lines are inset by `d` at both
     * ends.
     */
    private fun Canvas.drawWoven() {
        if (yarnBitmap == null) yarnBitmap = BitmapFactory.decodeResource(resources, R.drawable.yarn)
        val w = this@SyteTixView.width * 0.80f / 2.5f
        val h = this@SyteTixView.width * 0.20f / 2.5f
        // Dash unit: for width 1000, w = 320, h = 80 and d ≈ 11.4.
        val d = w / 28f
        val center = getCenterPoint()
        val path1 = Path()
        val path2 = Path()
        (0..6).forEach {
            ((if (it % 2 == 0) 0f else d).let { dd ->
                (if (it == 0 || it == 6) path1 else path2).also { p -> p.moveTo(center.x - w / 2 + dd, center.y - h / 2 + it * h / 6); p.lineTo(center.x + w / 2 - dd, center.y - h / 2 + it * h / 6) }
            })
        }
        // The fill paint is reused below, so every later setting overrides the fill settings in
        // order.
        val paint = Paint().also { it.style = Paint.Style.FILL; it.color = Color.argb(64, 255, 255, 255); drawRect(RectF(center.x - w / 2, center.y - h / 2, center.x + w / 2, center.y + h / 2), it) }
        // The outer lines (0 and 6) alternate dashes and gaps of equal length `d`.
        paint.also { it.color = Color.argb(128, 0, 0, 0); it.style = Paint.Style.STROKE; it.pathEffect = DashPathEffect(floatArrayOf(d, d), 0f); it.strokeWidth = d / 2; it.strokeCap = Paint.Cap.ROUND; it.strokeJoin = Paint.Join.ROUND; drawPath(path1, it) }
        // With a round cap, the zero-length dash in this pattern renders as a dot, so the inner
        // lines alternate dashes and dots.
        paint.also { it.pathEffect = DashPathEffect(floatArrayOf(d, d, 0f, d), 0f); drawPath(path2, it) }
        val yw = w * 0.9f
        // Keeps the bitmap's aspect ratio; the image is placed h/5 below the band.
        val yh = yw * (yarnBitmap!!.height / yarnBitmap!!.width.toFloat())
        drawBitmap(yarnBitmap, null, RectF(center.x - yw / 2, center.y + h / 2 + h / 5, center.x + yw / 2, center.y + h / 2 + yh + h / 5), null)
    }

    /**
     * Negative shrink values enlarge the square by 30% of its side on each horizontal edge, and by
     * 30% (or 20% for SuperQR) on each vertical edge. A 240 square becomes 384 wide. SRC_IN
     * tinting keeps the bitmap's alpha shape and paints it in `color`. The anchor bitmap must
     * already be decoded, which `run()` does before any call.
     */
    private fun Canvas.drawAnchor(r: Float, isSuperQR: Boolean = false) {
        val square = centerSquare(r)
        val rect = square.copyShrunk((-square.width() * 0.3).toInt(), ((if (isSuperQR) 0.2 else 0.3) * -square.width()).toInt())
        tintPaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        tintPaint.color = color
        tintPaint.isFilterBitmap = true
        drawBitmap(anchorBitmap, anchorBitmap!!.getBounds(), rect, tintPaint)
    }

    /**
     * Uses the first four entries of `points`, so it needs at least eight floats. Detected points
     * 0–1 are joined to the bottom-left corner of `rect`, and points 2–3 to the bottom-right
     * corner, each corner nudged by a ninth of the rect's width.
     */
    private fun Canvas.drawPointsQuad(paint: Paint, pathBuffer: Path, rect: Rect) {
        points?.let {
            val bl = PointF(rect.left.toFloat(), rect.bottom.toFloat())
            val br = PointF(rect.right.toFloat(), rect.bottom.toFloat())
            val p = toPoints(it)
            val d = (br.x - bl.x) / 9f
            val lp = obtainPolygon(p[0], p[1], offsetPoint(bl, 0f, -d), offsetPoint(bl, d, 0f))
            val rp = obtainPolygon(p[2], p[3], offsetPoint(br, -d, 0f), offsetPoint(br, 0f, -d))
            drawQuad(paint, pathBuffer, lp)
            drawQuad(paint, pathBuffer, rp)
            recyclePolygon(lp)
            recyclePolygon(rp)
        }
    }

    /**
     * Draws the polygon in teal, then clips to a slightly inset copy and fills it with two
     * half-white striped bands.
     */
    private fun Canvas.drawQuad(paint: Paint, pathBuffer: Path, p: Array<PointF>) {
        pathBuffer.reset()
        paint.color = getTealColor()
        drawOutline(paint, p)
        // Inset fraction: the longer of edges p0–p1 and p2–p3, divided by 6, divided by edge
        // p1–p2. For sides 60 and 40 and p1–p2 = 200, rate = 60/6/200 = 0.05.
        val rate = max(distance(p[0], p[1]), distance(p[2], p[3])).div(6).div(distance(p[1], p[2])).toFloat()
        // `lerpPoint` weights its first argument by `rate`, so each corner is pulled 95% of the
        // way along the p0–p3 or p1–p2 edge toward the opposite end. This mirrors the vertex
        // order, which is harmless for a clip outline.
        val p2 = obtainPolygon(lerpPoint(p[0], p[3], rate), lerpPoint(p[1], p[2], rate), lerpPoint(p[2], p[1], rate), lerpPoint(p[3], p[0], rate))
        pathBuffer.reset()
        pathBuffer.appendPolyline(p2)
        // The save/restore pair keeps the clip from affecting later drawing.
        save()
        clipPath(pathBuffer)
        // `v[k]` moves from `p[1]` toward `p[0]` by k/4, and `w[k]` from `p[2]` toward `p[3]`. The
        // two bands cover the 1/4–2/4 and 2/4–3/4 slices and meet along v[2]–w[2].
        val v = Array(4) { lerpPoint(p[0], p[1], it/4f) }
        val w = Array(4) { lerpPoint(p[3], p[2], it/4f) }
        val q1 = obtainPolygon(v[1], v[2], w[2], w[1])
        val q2 = obtainPolygon(v[3], v[2], w[2], w[3])
        paint.color = getHalfWhiteColor()
        drawShadedQuads(paint, q1)
        drawShadedQuads(paint, q2)
        restore()
        recyclePolygon(p2)
        recyclePolygon(q1)
        recyclePolygon(q2)
    }

    /**
     * Resets the shared `pathBuffer` field. `drawQuad` therefore builds its clip path only after
     * its own outline call, and clips before the shaded quads reset the buffer again.
     */
    private fun Canvas.drawOutline(paint: Paint, p: Array<PointF>) {
        pathBuffer.reset()
        pathBuffer.appendPolyline(p)
        drawPath(pathBuffer, paint)
    }

    /**
     * Rotates by a quarter turn per step of `index` about the frame's center, then draws the named
     * animation in a square of side ratio*1.1. A name not yet loaded draws nothing.
     */
    private fun Canvas.drawAnimation(animationName: String, ratio: Float = 0.6f) {
        save()
        // `centerSquare` is centered on `getCenterPoint()` for any ratio, so the fixed 0.6 only
        // sets the pivot up to integer rounding.
        translate(centerSquare(0.6f).exactCenterX(), centerSquare(0.6f).exactCenterY())
        // The +4 keeps the result non-negative for small negative indices: index 0 gives 90°, and
        // index 3 gives 0°.
        rotate(90f * ((index + 1 + 4) % 4))
        translate(-centerSquare(0.6f).exactCenterX(), -centerSquare(0.6f).exactCenterY())
        val bounds = centerSquare(ratio * 1.1f)
        animationDrawables?.get(animationName)?.apply { setBounds(bounds) }
        animationDrawables?.get(animationName)?.apply { draw(this@drawAnimation) }
        restore()
    }

    private fun Path.moveToPoint(p: PointF) = moveTo(p.x, p.y)

    private fun Path.lineToPoint(p: PointF) = lineTo(p.x, p.y)

    /**
     * Draws four square markers at the corners of `centerSquare(scale)`, measured in grid modules.
     * Each marker is a translucent white square, a black ring one module wide and a black center
     * inset by two modules.
     */
    private fun Canvas.drawStripes(spec: BarcodeSpec) {
        val targetRect = centerSquare(spec.scale.toFloat())
        val barColor = Paint()
        barColor.color = Color.argb(128, 0, 0, 0)
        // One grid module in pixels: a 240 px square with gridSize 21 gives 11.
        val border = (targetRect.width().toFloat() / spec.gridSize).toInt()
        // The multiply runs before the divide, so 7 modules on a 240 px square with gridSize 21
        // give 7*240/21 = 80 px.
        val barLength = listOf(spec.finderSize, spec.finderSize, spec.alignmentSize, spec.finderSize).map { it * targetRect.width() / spec.gridSize }
        val barOffset = listOf(spec.finderSize - 4, spec.finderSize - 4, spec.alignmentInnerSize, spec.finderSize - 4).map { it * targetRect.width() / spec.gridSize }
        // Only the third entry, the alignment marker, gets a bias. Combined with the signs below,
        // it always moves that marker toward the square's center.
        val barBias = listOf(0, 0, spec.alignmentOffset, 0).map { it * targetRect.width() / spec.gridSize }
        val barBiasX = listOf(-1, -1, +1, +1)
        val barBiasY = listOf(-1, +1, +1, -1)
        // Corner order by choice: top-left, bottom-left, bottom-right, top-right. A location of 1
        // places the marker flush against the far edge.
        val barXLocation = listOf(0, 0, 1, 1)
        val barYLocation = listOf(0, 1, 1, 0)
        barColor.alpha = 128
        (0..3).forEach { choice ->
            val i = (index + choice + 1) % 4
            val x = barXLocation[choice] * (targetRect.width() - barLength[i])
            val y = barYLocation[choice] * (targetRect.width() - barLength[i])
            val bigBar = Rect(x, y, x + barLength[i], barLength[i] + y)
            val smallBar = Rect(x, y, x + barOffset[i], barOffset[i] + y)
            smallBar.offset(border * 2, border * 2)
            listOf(bigBar, smallBar).forEach {
                it.offset(targetRect.left, targetRect.top)
                it.offset(barBiasX[choice] * -barBias[i], barBiasY[choice] * -barBias[i])
            }
            barColor.color = Color.argb(128, 255, 255, 255)
            drawRect(bigBar, barColor)
            barColor.color = Color.argb(128, 0, 0, 0)
            save()
            // The DIFFERENCE clip limits the black fill to a ring of width `border` around the
            // white square.
            clipRect(bigBar.copyShrunk(border), Region.Op.DIFFERENCE)
            drawRect(bigBar, barColor)
            restore()
            drawRect(bigBar.copyShrunk(border).copyShrunk(border), barColor)
        }
    }

    fun initialize(context: Context) {
    }

    private lateinit var scanBitmaps: Array<Bitmap>
    private lateinit var animateDrawble: Drawable
    private var scanAreaBitmap: Bitmap? = null
    private var anchorBitmap: Bitmap? = null
    /**
     * Written by `shiftAnimator` through the property name "shiftRatio", so it must stay a public
     * var with that name.
     */
    var shiftRatio = 0f
    private var animationDrawables: Map<String, AnimationDrawable>? = null

    /**
     * Started on construction; all frames and surface handling run on this thread.
     */
    val renderingHandlerThread = HandlerThread("SyteTixView").also { it.start() }
    val renderingHandler = Handler(renderingHandlerThread.looper)
    /**
     * CLEAR wipes the previous frame to fully transparent before each redraw.
     */
    val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    /**
     * Written and read only in runnables posted to `renderingHandler`.
     */
    var texture: SurfaceTexture? = null
    var surface: Surface? = null

    /**
     * Used modulo 4 to rotate the animations and to assign marker sizes to corners.
     */
    var index = 0
    /**
     * Interleaved x,y values, both multiplied by the view width when drawn.
     */
    var points: FloatArray? = null

    val unitRectArray: FloatArray = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.1f, 0.0f, 1.0f)
    val unitRect = RectF(0f, 0f, 1f, 1f)
    val globalMatrix = Matrix()
    /**
     * Holds up to 50 four-point arrays for reuse.
     */
    val polygon_pools = Pools.SimplePool<Array<PointF>>(50)

    // null values are ignored
    var type: String? = ""
        set(value) {
            // `type` starts empty and the setter keeps nulls out, which is what lets `run()` use
            // `type!!`.
            if (value != null) field = value
        }
    /**
     * Switches between animated and static decorations, and triggers the one-time animation load.
     */
    var showDefaultSquare = false
    /**
     * Vertical center of the frame as a fraction of the width: width 1000 and 0.6 put it at y =
     * 600.
     */
    var centerRatio = 0.6f
    private var color = getRedColor()

    private val dimPaint = Paint()
    private val strokePaint = Paint()
    private val tintPaint = Paint()
    private val pathPaint = Paint()
    private val pathBuffer = Path()
    /**
     * In `drawShadedQuads`, this scales the stripe drift, so a negative value reverses it. Exactly
     * 1 selects which edge gets the slant offset.
     */
    var running_speed = 1f

    /**
     * Runs 0→1 every 500 ms, started on attach and cancelled on detach.
     */
    private val shiftAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, "shiftRatio", 0f, 1f).also { it.duration = 500L; it.repeatCount = ValueAnimator.INFINITE }

    init {
        strokePaint.also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = 10f
        }
        dimPaint.setARGB(128, 0, 0, 0)
        if (Build.VERSION.SDK_INT < 18) {
        }
        setWillNotDraw(false)

        val green = BitmapFactory.decodeResource(resources, R.drawable.scan_green)
        val light = BitmapFactory.decodeResource(resources, R.drawable.scan_light)
        val white = BitmapFactory.decodeResource(resources, R.drawable.scan_white)
        scanBitmaps = arrayOf(light, green, light, white)
        // Must be an AnimationDrawable because the attach and detach code casts it. Setting the
        // callback routes its frame scheduling through the overrides below.
        animateDrawble = ResourcesCompat.getDrawable(resources, R.drawable.animation, null)!!
        animateDrawble.callback = this
    }

    /**
     * Takes effect on the next frame, for both the frame stroke and the anchor tint.
     */
    fun setColor(color: Int) {
        this.color = color
    }

    /**
     * Builds the six named animations off the UI thread. `onPostExecute` runs on the UI thread,
     * publishes the map and starts every animation.
     */
    inner class LoadAnimationsTask : AsyncTask<Context, Unit, Map<String, AnimationDrawable>>() {

        override fun doInBackground(vararg params: Context?): Map<String, AnimationDrawable> {
            // The context argument must be non-null, or the `!!` throws.
            val resources = params[0]?.resources!!
            val resourceSets = mapOf("SyteTix" to arrayOf(R.drawable.sytetix_01, R.drawable.sytetix_02, R.drawable.sytetix_03),
                "SuperQR" to arrayOf(R.drawable.superqr_01, R.drawable.superqr_02, R.drawable.superqr_03),
                "TinySyteTix" to arrayOf(R.drawable.tinycertieye_01, R.drawable.tinycertieye_02, R.drawable.tinycertieye_03),
                "TinySuperQR" to arrayOf(R.drawable.tinysuperqr_01, R.drawable.tinysuperqr_02, R.drawable.tinysuperqr_03),
                "MiniSyteTix" to arrayOf(R.drawable.minicertieye_01, R.drawable.minicertieye_02, R.drawable.minicertieye_03),
                "MiniSuperQR" to arrayOf(R.drawable.minisuperqr_01, R.drawable.minisuperqr_02, R.drawable.minisuperqr_03))

            // Each animation runs frames 1 (400 ms), 2 (150), 3 (400), 2 (150) and loops, so one
            // cycle lasts 1100 ms.
            return resourceSets.mapValues {
                AnimationDrawable().apply {
                    addFrame(ResourcesCompat.getDrawable(resources, it.value[0], null), 400)
                    addFrame(ResourcesCompat.getDrawable(resources, it.value[1], null), 150)
                    addFrame(ResourcesCompat.getDrawable(resources, it.value[2], null), 400)
                    addFrame(ResourcesCompat.getDrawable(resources, it.value[1], null), 150)
                    isOneShot = false
                }
            }
        }

        override fun onPostExecute(result: Map<String, AnimationDrawable>?) {
            animationDrawables = result
            // The callback is set only after `animationDrawables` is assigned, so `!!` in the
            // scheduling overrides is reached only once the map exists.
            animationDrawables?.forEach { it.value.setEnterFadeDuration(187); it.value.setExitFadeDuration(187); it.value.callback = this@SyteTixView; it.value.start() }
        }
    }

    /**
     * Set by the first successful `compareAndSet` and never reset, so at most one load task starts
     * per view.
     */
    private val loadingFlag = AtomicBoolean()

    init {
        initialize(context)
    }

    /**
     * Posts to the view's UI handler, so calls from the render thread still start the AsyncTask on
     * the UI thread. A detached view has no handler and nothing happens.
     */
    private fun loadAnimations() {
        handler?.post {
            if (loadingFlag.compareAndSet(false, true)) LoadAnimationsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context)
        }
    }

    override fun invalidateDrawable(who: Drawable?) {
        super.invalidateDrawable(who)
        if (animateDrawble != who && !animationDrawables!!.containsValue(who)) {
            return
        }

    }

    /**
     * Posts the frame-advance runnable to the UI handler at uptime `when`, tagged with the
     * drawable as token.
     */
    override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
        super.scheduleDrawable(who, what, `when`)
        if (animateDrawble != who && !animationDrawables!!.containsValue(who)) {
            return
        }

        handler?.postAtTime(what, who, `when`)
    }

    override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
        super.unscheduleDrawable(who, what)
        if (who != animateDrawble && !animationDrawables!!.containsValue(who)) {
            return
        }

        handler?.removeCallbacks(what)
    }

    /**
     * Registering the listener here means surface callbacks, and so rendering, begin only after
     * attachment. Non-opaque lets the content behind the view show through.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isOpaque = false
        surfaceTextureListener = this
        if (animationDrawables == null && showDefaultSquare) loadAnimations()
        animationDrawables?.forEach { it.value.start() }
        (animateDrawble as AnimationDrawable).setEnterFadeDuration(187); (animateDrawble as AnimationDrawable).setExitFadeDuration(187)
        (animateDrawble as AnimationDrawable).start()
        shiftAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (animateDrawble as AnimationDrawable).stop()
        animationDrawables?.forEach { it.value.stop() }
        shiftAnimator.cancel()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        getCenterRect()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        getCenterRect().width()
        if (getCenterRect().width() != 0) { }
    }

    /**
     * Creates the Surface on the render thread, then starts the frame loop by posting this
     * Runnable.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        renderingHandler.post {
            texture = surface; this@SyteTixView.surface = Surface(texture); renderingHandler.post(this)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) { }

    /**
     * Returning false leaves releasing the texture to this code, which does it on the render
     * thread. Clearing `texture` stops `run()` from drawing or re-posting.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        renderingHandler.post {
            surface?.release(); if (surface == texture) { this@SyteTixView.surface?.release(); texture = null; this@SyteTixView.surface = null }
        }
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) { }

    override fun run() {
        if (texture != null) {
            val canvas = when {
                // Hardware canvases are used from API 23 on; older versions lock a software canvas
                // covering the whole view.
                Build.VERSION.SDK_INT >= 23 -> surface!!.lockHardwareCanvas()
                else -> surface!!.lockCanvas(/*dirty= */Rect(0, 0, width, height))
            }
            canvas.drawPaint(clearPaint)
            if (scanAreaBitmap == null) scanAreaBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_area_03)
            if (anchorBitmap == null) anchorBitmap = BitmapFactory.decodeResource(resources, R.drawable.sdk_camera_anchor)
            canvas.save()
            // The two clips leave only the area outside the frame, so the dim fill darkens just
            // that region.
            canvas.clipRect(getRect())
            canvas.clipRect(getCenterRect(), Region.Op.DIFFERENCE)
            canvas.drawRect(getRect(), dimPaint)
            strokePaint.color = color
            val barcodeSpec = BarcodeSpecRegistry.find(type!!)
            // Recognized types get a stroke in `color` 10 px wide. Any other type gets an opaque
            // white (-1) 5 px stroke.
            if (barcodeSpec != null || type!!.contains("Barcode") || type!!.contains("Woven") || type!!.contains("TinySuperQR") || type!!.contains("TinySyteTix")) canvas.drawRect(getCenterRect(), strokePaint)
            else {
                val paint = Paint()
                paint.color = -1
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 5f
                canvas.drawRect(getCenterRect(), paint)
            }
            canvas.restore()
            // The default drawable appears only for an empty or "Barcode" type without the
            // animated square. "Barcode" with the square is handled in the branch below.
            if (!showDefaultSquare && (type == "" || type == "Barcode")) {
                animateDrawble.setBounds(getDrawableBounds(animateDrawble))
                animateDrawble.draw(canvas)
                canvas.drawPointsQuad(pathPaint, pathBuffer, animateDrawble.bounds)
            }
            if (showDefaultSquare && animationDrawables == null) loadAnimations()
            // The first matching branch wins, so "Woven" and the Tiny types take precedence over a
            // registered spec.
            when {
                type!!.contains("Woven") -> canvas.drawWoven()
                type!!.contains("TinySyteTix") -> {
                    if (showDefaultSquare) canvas.drawAnimation("TinySyteTix")
                    canvas.drawAnchor(0.6f)
                }
                type!!.contains("TinySuperQR") -> {
                    if (showDefaultSquare) canvas.drawAnimation("TinySuperQR")
                    canvas.drawAnchor(0.6f)
                }
                barcodeSpec != null -> {
                    if (showDefaultSquare) canvas.drawAnimation(type!!, barcodeSpec.scale.toFloat())
                    else canvas.drawStripes(barcodeSpec)
                    // For these types the anchor grows 20% instead of 30% of the square's side
                    // vertically.
                    val isSuperQR = type!!.contains("SuperQR") or type!!.contains("SyteTix")
                    canvas.drawAnchor(barcodeSpec.scale.toFloat(), isSuperQR)
                }
                type!!.contains("Barcode") -> {
                    if (showDefaultSquare) {
                        val bounds = getDrawableBounds(animateDrawble)
                        animateDrawble.setBounds(bounds)
                        animateDrawble.draw(canvas)
                        canvas.drawPointsQuad(pathPaint, pathBuffer, bounds)
                    }
                }
                else -> {
                    val pixelRect = centerSquare(1f)
                    // `dimPaint` supplies alpha 128, so the bitmap is drawn half transparent.
                    if (showDefaultSquare) canvas.drawBitmap(scanAreaBitmap, scanAreaBitmap!!.getBounds(), pixelRect, dimPaint)
                }
            }
            surface?.unlockCanvasAndPost(canvas)
            // Re-posting every 32 ms gives about 31 frames per second.
            renderingHandler.postDelayed(this, 32L)
        }
    }

    // Draws the moving stripes of a quad, shifted by the animated shift ratio
    private fun Canvas.drawShadedQuads(paint: Paint, p: Array<PointF>) {
        // For edge p1–p2 = 200 and a longest side of 60: count = 4, unit = 0.125, and a full
        // `shiftRatio` cycle moves the stripes 2*unit = 0.25, one period. This keeps the loop
        // seamless. Starting at -1 fills the gap the shift opens at one end.
        val v1 = distance(p[0], p[1])
        val v2 = distance(p[2], p[3])
        val l2 = distance(p[1], p[2])
        val max = max(v1, v2)
        val count = ceil(l2 / max).toInt()
        val unit = 1f / count / 2.0
        val speedRate = 2 * unit * shiftRatio * running_speed
        // Offsetting one edge's points by `unit` slants the stripes; the slant direction depends
        // on `running_speed`.
        val biasX = if (running_speed == 1f) unit else 0.0
        val biasY = if (running_speed == 1f) 0.0 else unit
        (-1..count-1).forEach {
            val p1 = lerpPoint(p[3], p[0], (2*unit*it + + biasX + speedRate).toFloat())
            val p2 = lerpPoint(p[3], p[0], (2*unit*it + unit + biasX + speedRate).toFloat())
            val p3 = lerpPoint(p[2], p[1], (2*unit*it + + biasY + speedRate).toFloat())
            val p4 = lerpPoint(p[2], p[1], (2*unit*it + unit + biasY + speedRate).toFloat())
            val quad = obtainPolygon(p1, p2, p4, p3)
            drawOutline(paint, quad)
            recyclePolygon(quad)
        }
    }

    fun Rect.toCenterPoint(): Point = Point(centerX(), centerY())

    /**
     * For width 1000, the pair (0.5, 0.8) becomes (500, 800).
     */
    private fun toPoints(p: FloatArray) = Array(p.size/2) {PointF(width * p[it * 2 + 0], width * p[it * 2 + 1])}

    fun getCenterPoint(): Point = getCenterRect().toCenterPoint()

    /**
     * Closes the outline back to the first vertex; the array needs at least one point.
     */
    private fun Path.appendPolyline(polygon: Array<PointF>) {
        moveToPoint(polygon[0])
        (1..polygon.size - 1).forEach { lineToPoint(polygon[it]) }
        lineToPoint(polygon[0])
    }

    private fun getRect() = Rect(0, 0, width, height)

    /**
     * For width 1000 and centerRatio 0.6 this gives center (500, 600), w 900 and h = 0.9*857 = 771
     * (integer 6/7 step), so the rect is (50, 215, 950, 985).
     */
    private fun getCenterRect(): Rect {
        val centerX = width / 2
        val centerY = (centerRatio * width).toInt()
        val w = (width * 0.9f).toInt()
        val h = (0.9f * (width * 6 / 7)).toInt()
        return Rect(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2)
    }

    /**
     * Makes the drawable 0.8 of the width with its aspect kept, centered width/6 below the frame
     * center. It needs a positive intrinsic width, since the integer division by 0 would throw.
     */
    fun getDrawableBounds(d: Drawable): Rect {
        val w = (width * 2f / 2.5f).toInt()
        val h = d.intrinsicHeight * w / d.intrinsicWidth
        return getCenterPoint().let { it.y += width / 6; Rect(it.x - w / 2, it.y - h / 2, it.x + w / 2, it.y + h / 2) }
    }

    /**
     * Each array must be released once; SimplePool rejects an array already in the pool and drops
     * extras beyond 50.
     */
    fun recyclePolygon(array: Array<PointF>) {
        polygon_pools.release(array)
    }

    /**
     * Reuses a pooled array when one is available, otherwise allocates one. The caller must not
     * keep the array after recycling it.
     */
    fun obtainPolygon(a: PointF, b: PointF, c: PointF, d: PointF): Array<PointF> = polygon_pools.acquire()?.apply { this[0] = a; this[1] = b; this[2] = c; this[3] = d } ?: arrayOf(a, b, c, d)

}
