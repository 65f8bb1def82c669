/*
 * Draws a camera scanning overlay onto its own TextureView: a dimmed area around a central window,
 * a window outline, masks or frames chosen by the type string, and an anchor that follows detected
 * code corners. Callers set points (corner coordinates in view-width units), color, type and
 * layout fields. Three property animators turn these into shiftRatio, progress and markLocation,
 * which drawFrame reads while painting. Surface callbacks lock a canvas on the main thread and
 * post it with the surface to a dedicated HandlerThread, and drawFrame ends by posting both back
 * to the main thread. Attaching creates the TextureView and render thread and starts the
 * animators, and detaching stops them again.
 */
package niska.sdk.internal

import app.camera.MarkLocation
import app.camera.MarkLocationEvaluator
import app.camera.ReferenceSquareSpec
import app.camera.SurfaceDrawTask
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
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
import android.graphics.Shader
import android.graphics.SurfaceTexture
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import androidx.core.util.Pools
import com.lannovo.sytetix.R
import app.scan.DebugFlags
import app.runner.TaskRunnable
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Extends FrameLayout so it can host the TextureView child, and listens to that child's surface
 * events itself. It has only a Context constructor, so it is built in code rather than inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
internal class AlignmentDeviceView(context: Context) : FrameLayout(context),
    TextureView.SurfaceTextureListener {
    /**
     * The setter ignores null, so type keeps a non-null value and the type!! in drawFrame holds.
     * The initial empty string is treated like a barcode type for the animated frame.
     */
    var type: String? = ""
        set(value) {
            if (value != null && value != field) {
                field = value
            }
        }

    /**
     * When true, drawFrame takes its label and scan-area paths instead of the masks and the
     * default barcode frame; drawFrame reads it as showTypeName.
     */
    var showDefaultSquare: Boolean = false
        set(value) {
            if (value != field) {
                field = value
            }
        }
    /**
     * Changed through updatePause. While it is true, onSurfaceTextureUpdated locks no canvas, so
     * no new frames are posted.
     */
    var pause = false
    /**
     * Selects a quarter-turn orientation. drawTypeLabel rotates by ((index + 5) % 4) * 90 degrees,
     * so index 0 gives 90 and index 3 gives 0. The reference-square masks start at corner (index +
     * 1) % 4.
     */
    var index = 0
        set(value) {
            if (value != field) {
                field = value
            }
        }

    /**
     * Places the window's vertical centre as a fraction of the width when centerType is 0, or of
     * the height for any other centerType; see centerRect.
     */
    var centerRatio = 0.6f
        set(value) {
            if (value != field) {
                field = value
            }
        }

    /**
     * Scales the window width and height together on top of the fixed 0.9 factor in centerRect.
     */
    var centerScale = 1f
        set(value) {
            if (value != field) {
                field = value
            }
        }

    var centerType = 0
        set(value) {
            if (value != field) {
                field = value
            }
        }

    /**
     * Multiplies the stripe shift in drawGridLines. Exactly 1 puts the half-step offset on the
     * start edge and any other value puts it on the end edge, which slants the stripes.
     */
    var running_speed = 1f

    /**
     * Written by shiftAnimator through a setter it finds by property name, so renaming this breaks
     * the animation. It loops from 0 to 1 every 500 ms.
     */
    var shiftRatio = 0f

    /**
     * Written by progressAnimator by name, and read by drawFrame to grow the window outline one
     * side per quarter of its range.
     */
    var progress = 0f

    val withAnimation
        get() = false

    /**
     * Holds x,y pairs scaled by view width. An array with the same content as the current one is
     * ignored. A new value is reduced to a MarkLocation, which markAnimator then moves into
     * markLocation.
     */
    var points: FloatArray? = null
        set(value) {
            if (!Arrays.equals(value, field)) {
                field = value
                // Needs at least two points because the rotation reads the first two. Size equals
                // the mean side only when there are four points.
                val marker: MarkLocation? = if (value != null) {
                    val pointArray = value.toPointArray()
                    var centerX = 0f
                    var centerY = 0f
                    Point(Int.MAX_VALUE, Int.MAX_VALUE)
                    Point(0, 0)
                    val point = PointF(pointArray[0].x - pointArray[1].x, pointArray[0].y - pointArray[1].y)
                    // The rotation is the angle, in radians, of the vector from the second point
                    // to the first.
                    val rotation = atan2(point.y, point.x)
                    var size = 0f
                    // Sums the truncated coordinates for the centre and measures the closed
                    // perimeter, with edge i running to point (i + 1) modulo the count. With width
                    // 1000 and points (0.1,0.1),(0.3,0.1),(0.3,0.3),(0.1,0.3) the centre is
                    // (200,200), the perimeter 800 gives size 200, and the rotation is atan2(0,
                    // -200) = pi.
                    pointArray.forEachIndexed { index, pointF ->
                        centerX += pointF.x.toInt()
                        centerY += pointF.y.toInt()
                        val lastPoint = pointArray[(index + 1) % pointArray.size]
                        val temp = PointF(pointF.x, pointF.y)
                        temp.offset(-lastPoint.x, -lastPoint.y)
                        size += temp.length()
                    }
                    centerX /= pointArray.size
                    centerY /= pointArray.size
                    MarkLocation(
                        PointF(
                            centerX, centerY
                        ), size.div(4), rotation
                    )
                } else {
                    null
                }

                markAnimator.run {
                    // Starts from wherever a running animation currently is, or from an empty
                    // MarkLocation if it has none.
                    val oldValue = this.animatedValue as? MarkLocation ?: MarkLocation()
                    // Null points cancel the animation and clear markLocation, so drawAnchor falls
                    // back to the fixed scaled square at the window centre.
                    if (marker == null) {
                        cancel()
                        setObjectValues(MarkLocation(), MarkLocation())
                        markLocation = null
                    } else {
                        val d = oldValue.size
                        // A zero-size previous marker means nothing was shown yet, so the new
                        // marker appears in place by animating from itself to itself.
                        if (d == 0f) {
                            cancel()
                            setObjectValues(marker, marker)
                            start()
                        } else {
                            cancel()
                            val offset =
                                PointF(oldValue.center.x, oldValue.center.y)
                            offset.offset(-marker.center.x, -marker.center.y)
                            // Travel time is scaled by view width. Moving 500 px in a 1000 px wide
                            // view takes 50 ms, and a full width takes 100 ms.
                            duration = (offset.length().div(width) * 100).toLong()
                            setObjectValues(oldValue, marker)
                            start()
                        }
                    }
                }
            }
        }

    /**
     * Set by markAnimator through its setter by name, and read by drawAnchor while a frame is
     * drawn.
     */
    var markLocation: MarkLocation? = null
    /**
     * The default depends on the build flavor reported by DebugFlags.
     */
    var color = if (DebugFlags.FLAVOR == "CTF") {
        CTF_COLOR
    } else {
        DEFAULT_COLOR
    }
        set(value) {
            if (value != field) {
                field = value
                val animator = progressAnimator
                if (value == PRIMARY_COLOR) {
                    if (!animator.isRunning) {
                        animator.start()
                    }
                } else {
                    animator.cancel()
                }
            }
        }
    /**
     * Created on attach or when the window becomes visible, and removed again when it is hidden or
     * detached.
     */
    var textureView: TextureView? = null
    /**
     * surface and texture are set when the TextureView's surface appears and nulled when it is
     * destroyed. The drawing entry points check surface before locking a canvas.
     */
    var surface: Surface? = null
    var texture: SurfaceTexture? = null
    /**
     * Runs the posted draw tasks. It is recreated in onAttachedToWindow because a HandlerThread
     * that has quit cannot be started again.
     */
    var renderingHandlerThread: HandlerThread
    var renderingHandler: Handler
    val mainHandler: Handler
    /**
     * Holds up to 50 four-element arrays handed out by alloc. An array given back with release
     * must not be used afterwards, and releasing one that is already pooled throws.
     */
    private val pointArrayPool = Pools.SimplePool<Array<PointF>>(50)

    private val fillPaint = Paint()
    private val bitmapPaint = Paint()
    /**
     * A 25 px stroke, so half of it lies on each side of the window edge.
     */
    private val strokePaint = Paint()
    private val tintPaint = Paint()
    private val boundsPaint = Paint()
    private val currentMatrix = Matrix()
    private val pathTemp = Path()
    private val shiftAnimator: ObjectAnimator
    private val progressAnimator: ObjectAnimator
    private val markAnimator: ObjectAnimator
    private var yarnBitmap: Bitmap? = null
    private var scanAreaBitmap: Bitmap? = null
    private var anchorBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null
    /**
     * Must be an AnimationDrawable, because startAnimations and stopAnimations cast to it. Its
     * callback is this view, so its frame scheduling goes through scheduleDrawable.
     */
    private val animateDrawable: Drawable
    var lockHardwareCanvasMethod: Method? = null

    init {
        renderingHandlerThread = HandlerThread(
            this::class.java.simpleName
        )
        renderingHandlerThread.start()
        renderingHandler = Handler(renderingHandlerThread.looper)
        mainHandler = Handler(Looper.getMainLooper())
        val emptyPaint = Paint()
        emptyPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        emptyPaint.color = Color.TRANSPARENT

        val srcRect = RectF(0f, 0f, 1f, 1f)

        // ObjectAnimator finds setShiftRatio, setProgress and setMarkLocation by name. The
        // infinite repeat keeps the stripes moving.
        shiftAnimator = ObjectAnimator.ofFloat(this, "shiftRatio", 0f, 1f)
        shiftAnimator.duration = 500
        shiftAnimator.repeatCount = ObjectAnimator.INFINITE
        progressAnimator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f)
        progressAnimator.duration = 100
        progressAnimator.repeatCount = 0
        // MarkLocation values are interpolated by MarkLocationEvaluator. The placeholder start and
        // end values are replaced in the points setter.
        markAnimator = ObjectAnimator.ofObject(
            this, "markLocation", MarkLocationEvaluator(), MarkLocation(), MarkLocation()
        )
        markAnimator.duration = 100
        markAnimator.repeatCount = 0
        // bitmapPaint draws the background image almost opaque. fillPaint is 50% black and dims
        // the area outside the window.
        bitmapPaint.alpha = 240
        fillPaint.setARGB(128, 0, 0, 0)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 25f
        BitmapFactory.decodeResource(
            resources, R.drawable.n4sk_scan_green
        )
        BitmapFactory.decodeResource(
            resources, R.drawable.n4sk_scan_light
        )
        BitmapFactory.decodeResource(
            resources, R.drawable.n4sk_scan_white
        )
        animateDrawable = ResourcesCompat.getDrawable(resources, R.drawable.n4sk_animation, null)!!
        animateDrawable.callback = this
        AtomicBoolean()
    }

    fun addTextureView() {
        // Adds the child only once. It is non-opaque so that anything beneath shows through the
        // regions drawFrame clears.
        if (textureView == null) {
            val textureView = TextureView(context)
            textureView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            textureView.isOpaque = false
            this.textureView = textureView
            textureView.surfaceTextureListener = this
            addView(textureView)
        }
    }

    /**
     * Recomputed on every read from the current size. With width 1000, centerRatio 0.6, centerType
     * 0 and centerScale 1: cx is 500, cy is 600, cw is 900, and ch is (857 * 0.9).toInt() / 2 =
     * 385, giving Rect(50, 215, 950, 985).
     */
    private val centerRect
        get() = this@AlignmentDeviceView.run {
            val cx = width / 2
            val cy = (centerRatio * when (centerType) {
                0 -> width
                else -> height
            }).toInt()
            val ratio = 0.9f * centerScale
            val cw = (width * ratio).toInt()
            val ch = (width * 6 / 7 * ratio).toInt() / 2
            Rect(cx - (cw / 2), cy - ch, cx + (cw / 2), cy + ch)
        }

    private val viewRect
        get() = this@AlignmentDeviceView.run {
            Rect(0, 0, width, height)
        }

    // Reuses a pooled array when one is available.
    fun alloc(
        a: PointF, b: PointF, c: PointF, d: PointF
    ): Array<PointF> = (pointArrayPool.acquire()?.also {
        // A pooled array is overwritten in place. Either way the result holds the given PointF
        // objects themselves, and it should go back through pointArrayPool.release once drawing is
        // done.
        it[0] = a
        it[1] = b
        it[2] = c
        it[3] = d
    } ?: arrayOf(a, b, c, d))

    /**
     * The centre of centerRect, for example (500, 600) with the numbers given there.
     */
    fun getCenterPoint(): Point {
        val center = centerRect
        return Point(center.centerX(), center.centerY())
    }

    /**
     * Unlike the two-argument Rect.inset, which changes the receiver, this returns a shrunk copy.
     * Chains such as facetRect.inset(cellWidth).inset(cellWidth) therefore leave facetRect
     * unchanged.
     */
    fun Rect.inset(size: Int): Rect {
        val result = Rect(this)
        result.inset(size, size)
        return result
    }

    /**
     * Draws the anchor bitmap, tinted and rotated around its own centre. Without a marker, the
     * square is getScaledRect(ratio) and is not rotated. With a marker, the side is the marker
     * size, the angle is its rotation converted to degrees, and the square is moved to the marker
     * centre.
     */
    fun drawAnchor(canvas: Canvas, ratio: Float) {
        val marker = markLocation
        var rect = getScaledRect(ratio)
        val degree = if (marker != null) {
            val size = marker.size.toInt()
            val center = getCenterPoint()
            val half = size / 2
            rect = Rect(center.x - half, center.y - half, center.x + half, center.y + half)
            (180.0 * marker.rotation / PI).toFloat()
        } else {
            0f
        }
        // A negative inset grows the rect by 20% of its width on each side, so a 200 px square
        // becomes 280 px.
        val margin = (-rect.width() * 0.2).toInt()
        val anchorRect = Rect(rect)
        anchorRect.inset(margin, margin)
        if (marker != null) {
            val position = Point(marker.center.x.toInt(), marker.center.y.toInt())
            val anchorWidth = anchorRect.width()
            val anchorHeight = anchorRect.height()
            anchorRect.top = position.y - anchorHeight / 2
            anchorRect.bottom = position.y + anchorHeight / 2
            anchorRect.left = position.x - anchorWidth / 2
            anchorRect.right = position.x + anchorWidth / 2
        }
        // SRC_IN keeps the bitmap's alpha but replaces its colour with the current color.
        tintPaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        tintPaint.color = color
        tintPaint.isFilterBitmap = true
        canvas.save()
        canvas.translate(anchorRect.exactCenterX(), anchorRect.exactCenterY())
        canvas.rotate(degree)
        canvas.translate(-anchorRect.exactCenterX(), -anchorRect.exactCenterY())
        anchorBitmap?.also {
            val srcRect = Rect(0, 0, it.width, it.height)
            canvas.drawBitmap(it, srcRect, anchorRect, tintPaint)
        }
        canvas.restore()
    }

    /**
     * Returns at once unless color is opaque white. Otherwise it rotates the canvas by the
     * index-based quarter turn around the centre of getScaledRect(0.6f) and then restores it.
     */
    fun drawTypeLabel(canvas: Canvas, type: String, ratio: Float) {
        if (color != 0xFFFFFFFF.toInt()) {
            return
        }
        canvas.save()
        canvas.translate(
            this@AlignmentDeviceView.getScaledRect(0.6f).exactCenterX(),
            this@AlignmentDeviceView.getScaledRect(0.6f).exactCenterY()
        )

        val rotation = (index + 5) % 4 * 90f
        canvas.rotate(rotation)
        canvas.translate(
            -this@AlignmentDeviceView.getScaledRect(0.6f).exactCenterX(),
            -this@AlignmentDeviceView.getScaledRect(0.6f).exactCenterY()
        )

        val marginRatio = 0.1f
        getScaledRect(ratio * (1 + marginRatio))
        canvas.restore()
    }

    /**
     * Fills the quadrilateral with SCAN_AREA_COLOR, then draws two bands of moving stripes clipped
     * to a copy shortened at both ends of its long edges. Corners 0–1 and 2–3 are taken as the
     * short edges and 1–2 as a long one. Callers pass the field pathTemp, so the parameter and
     * this.pathTemp are the same Path. The clip is taken before drawGridLines resets that Path.
     */
    fun drawCornerSegments(
        canvas: Canvas,
        paint: Paint,
        pathTemp: Path,
        corners: Array<PointF>
    ) {
        pathTemp.reset()
        paint.color = SCAN_AREA_COLOR

        val outerPath = this.pathTemp
        outerPath.reset()
        outerPath.path(corners)
        canvas.drawPath(outerPath, paint)

        // The trim is a sixth of the longer short edge, as a fraction of the long edge. With short
        // edges of 60 px and a long edge of 600 px that is 0.0167, or 10 px at each end.
        val widthAverage = max(
            corners[0].distance(corners[1]), corners[2].distance(corners[3])
        ).div(6).div(corners[1].distance(corners[2])).toFloat()


        val gapPoints = alloc(
            corners[0].lerp(corners[3], widthAverage),
            corners[1].lerp(corners[2], widthAverage),
            corners[2].lerp(corners[1], widthAverage),
            corners[3].lerp(corners[0], widthAverage)
        )
        pathTemp.reset()
        pathTemp.path(gapPoints)
        canvas.run {
            save()
            clipPath(pathTemp)
            // Gives the points at 0, 1/4, 1/2 and 3/4 of the way from corners[1] to corners[0],
            // and likewise from corners[2] to corners[3], since lerp weights its receiver by the
            // ratio.
            val middleLines = List(4) {
                corners[0].lerp(corners[1], 0.25f * it)
            }.toTypedArray()
            val middleLines2 = List(4) {
                corners[3].lerp(corners[2], 0.25f * it)
            }.toTypedArray()
            // The two bands run from the 1/4 mark to the 1/2 mark and from the 1/2 mark to the 3/4
            // mark, so the stripes cover the middle half of the short edges.
            val masks = arrayOf(
                alloc(
                    middleLines[1], middleLines[2], middleLines2[2], middleLines2[1]
                ), alloc(
                    middleLines[3], middleLines[2], middleLines2[2], middleLines2[3]
                )
            )
            paint.color = OVERLAY_COLOR
            masks.forEach { drawGridLines(canvas, paint, it) }
            restore()
            // Arrays go back to the pool only after restore, once nothing reads them.
            pointArrayPool.release(gapPoints)
            masks.forEach { pointArrayPool.release(it) }
        }
    }

    /**
     * Needs points holding at least four pairs. Joins the first two corners to the frame's
     * bottom-left and the last two to its bottom-right, cutting each frame corner by a ninth of
     * the frame width, for example 100 px on a 900 px frame.
     */
    fun drawBarcodeFrame(canvas: Canvas, paint: Paint, pathTemp: Path, frame: Rect) {
        points?.also { points ->
            val leftBottom = PointF(
                frame.left.toFloat(), frame.bottom.toFloat()
            )
            val rightBottom = PointF(
                frame.right.toFloat(), frame.bottom.toFloat()
            )
            val source = points.toPointArray()
            val widthSpan = (rightBottom.x - leftBottom.x) / 9f
            val horizontalPoints = alloc(
                source[0], source[1], leftBottom.offsetPoint(
                    0f, -widthSpan
                ), leftBottom.offsetPoint(widthSpan, 0f)
            )
            val rightPoints = alloc(
                source[2], source[3], rightBottom.offsetPoint(
                    -widthSpan, 0f
                ), rightBottom.offsetPoint(0f, -widthSpan)
            )
            drawCornerSegments(canvas, paint, pathTemp, horizontalPoints)
            drawCornerSegments(canvas, paint, pathTemp, rightPoints)
            pointArrayPool.release(horizontalPoints)
            pointArrayPool.release(rightPoints)
        }
    }

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        animateDrawable.equals(drawable)
    }

    fun drawFrame(surface: Surface, canvas: Canvas) {
        // Every frame starts fully transparent, so nothing from the previous frame remains.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        // Bitmaps are decoded lazily here on the first frame, so drawAnchor and the scan-area path
        // have nothing to draw before then.
        scanAreaBitmap ?: kotlin.run {
            scanAreaBitmap = BitmapFactory.decodeResource(
                resources, R.drawable.n4sk_scan_area_03
            )
        }
        anchorBitmap ?: kotlin.run {
            anchorBitmap =
                BitmapFactory.decodeResource(resources, R.drawable.n4sk_sdk_camera_anchor)
        }
        if (backgroundBitmap == null && DebugFlags.FLAVOR == "CTF") {
            backgroundBitmap = BitmapFactory.decodeResource(
                resources, R.drawable.n4sk_ctf_bg2
            )
        }
        // Types without an entry get null and fall through to the prefix checks and the elvis
        // branch below.
        val typeInfo = when (type!!) {
            "TinySuperQR" -> null
            "SyteTix" -> ReferenceSquareSpec(30, 5, 5, 1.5, 1, 0)
            "UniCertiMark" -> ReferenceSquareSpec(30, 5, 5, 1.5, 1, 0)
            "SuperQR" -> ReferenceSquareSpec(29, 7, 5, 1.5, 1, 5)
            "MiniSyteTix" -> ReferenceSquareSpec(30, 5, 7, 1.0, 3, 0)
            "MiniSuperQR" -> ReferenceSquareSpec(25, 7, 5, 1.0, 1, 5)
            else -> null
        }
        val showTypeName = showDefaultSquare
        // Covers an exact "Barcode" or empty type when showDefaultSquare is off. The "Barcode"
        // prefix branch below covers the case where it is on.
        if (showTypeName.not() && (type == "" || type == "Barcode")) {
            val frameRect = animateDrawable.computeFrame()
            animateDrawable.bounds = frameRect
            animateDrawable.draw(canvas)
            drawBarcodeFrame(canvas, boundsPaint, pathTemp, animateDrawable.bounds)
        }
        // The Woven and Tiny prefixes are checked before the reference-square spec is used.
        val isWoven = type?.startsWith("Woven") == true
        if (isWoven) {
            yarnBitmap ?: kotlin.run {
                yarnBitmap = BitmapFactory.decodeResource(
                    resources, R.drawable.n4sk_yarn
                )
            }
            // With width 1000 the band is 320 by 80 px, the inset is about 11.4 px, and the seven
            // lines lie about 13.3 px apart from the band's top edge.
            val fontSize = width * 0.8f / 2.5f
            val extraSize = width * 0.2f / 2.5f
            val yarnMarginTop = fontSize / 28
            val center = getCenterPoint()
            val leftLine = Path()
            val rightLine = Path()
            repeat(7) {
                val whichLine = when (it) {
                    0, 6 -> leftLine
                    else -> rightLine
                }
                val marginX = when (it % 2) {
                    0 -> 0f
                    else -> yarnMarginTop
                }
                whichLine.moveTo(
                    center.x - fontSize / 2 + marginX,
                    center.y - extraSize / 2 + it * extraSize / 6
                )
                whichLine.lineTo(
                    center.x + fontSize / 2 - marginX,
                    center.y - extraSize / 2 + it * extraSize / 6
                )
            }
            val yarnPaint = Paint()
            yarnPaint.run {
                style = Paint.Style.FILL
                color = Color.argb(64, 255, 255, 255)
            }
            val rect = RectF(
                center.x - fontSize / 2,
                center.y - extraSize / 2,
                center.x + fontSize / 2,
                center.y + extraSize / 2
            )
            canvas.drawRect(rect, yarnPaint)
            yarnPaint.run {
                color = Color.argb(128, 0, 0, 0)
                style = Paint.Style.STROKE
                // leftLine gets equal dashes and gaps, and rightLine gets a four-interval pattern.
                // Both are drawn half as thick as yarnMarginTop.
                pathEffect = DashPathEffect(floatArrayOf(yarnMarginTop, yarnMarginTop), 0f)
                strokeWidth = yarnMarginTop / 2
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                canvas.drawPath(leftLine, this)
                val tempArray = floatArrayOf(yarnMarginTop, yarnMarginTop, 0f, yarnMarginTop)
                pathEffect = DashPathEffect(tempArray, 0f)
                canvas.drawPath(rightLine, this)
            }
            // The yarn image is 90% of the band width and keeps its own aspect ratio. It sits
            // extraSize / 5 below the band, which is 16 px at width 1000.
            val yarnWidth = fontSize * 0.9f
            val yarnHeight = yarnBitmap!!.height.toFloat() / yarnBitmap!!.width * yarnWidth
            val yarnTop = center.y + extraSize / 2
            val yarnRect = RectF(
                center.x - yarnWidth / 2,
                yarnTop + extraSize / 5,
                center.x + yarnWidth / 2,
                yarnTop + yarnHeight + extraSize / 5
            )
            yarnBitmap?.let {
                canvas.drawBitmap(it, null, yarnRect, null)
            }
        } else if (type?.startsWith("TinySyteTix") == true) {
            if (showTypeName) {
                drawTypeLabel(canvas, "TinySyteTix", 0.6f)
            }
            drawAnchor(canvas, 0.6f)
        } else if (type?.startsWith("TinySuperQR") == true) {
            if (showTypeName) {
                drawTypeLabel(canvas, "TinySuperQR", 0.6f)
            }
            drawAnchor(canvas, 0.6f)
        } else {
            // The spec's size is used as the ratio for getScaledRect and drawAnchor, so it sets
            // the mask and anchor scale.
            typeInfo?.also { spec ->
                val size = spec.size
                if (showTypeName) {
                    drawTypeLabel(canvas, type!!, size.toFloat())
                } else {
                    // The corner masks are drawn only while color is opaque white.
                    if (color == 0xFFFFFFFF.toInt()) {
                        val maskRect = getScaledRect(size.toFloat())
                        val localPaint = Paint()
                        localPaint.color = Color.argb(128, 0, 0, 0)

                        // One grid cell in pixels, which is the mask width divided by gridSize and
                        // then truncated.
                        val cellWidth = (maskRect.width().toFloat() / spec.gridSize).toInt()
                        val facetWidth = intArrayOf(
                            spec.squareSize,
                            spec.squareSize,
                            spec.bigSquareSize,
                            spec.squareSize,
                        )
                        val pointWidth = intArrayOf(
                            spec.squareSize - 4,
                            spec.squareSize - 4,
                            spec.bigInnerSquareSize,
                            spec.squareSize - 4,
                        )
                        val pointShift = intArrayOf(
                            0,
                            0,
                            spec.shift,
                            0,
                        )
                        val directionX = intArrayOf(-1, -1, 1, 1)
                        val directionY = intArrayOf(-1, 1, 1, -1)
                        // Spec counts are turned into pixels with integer math, as mask width
                        // times count divided by gridSize.
                        val finalFacetWidth =
                            List(4) { maskRect.width() * facetWidth[it] / spec.gridSize }
                        val finalPointWidth =
                            List(4) { maskRect.width() * pointWidth[it] / spec.gridSize }
                        val finalPointShift =
                            List(4) { maskRect.width() * pointShift[it] / spec.gridSize }
                        // The corner slots are placed top-left, bottom-left, bottom-right and
                        // top-right. cornerIndex rotates which spec entry goes into each slot
                        // according to index.
                        val left2top = arrayOf(0, 0, 1, 1)
                        val top2left = arrayOf(0, 1, 1, 0)
                        localPaint.alpha = 128
                        repeat(4) { corner ->
                            val cornerIndex = (index + corner + 1) % 4
                            val left = (maskRect.width() - finalFacetWidth[cornerIndex]) * left2top[corner]
                            val top = (maskRect.width() - finalFacetWidth[cornerIndex]) * top2left[corner]
                            val facetRect = Rect(
                                left,
                                top,
                                finalFacetWidth[cornerIndex] + left,
                                finalFacetWidth[cornerIndex] + top,
                            )
                            val pointRect = Rect(
                                left,
                                top,
                                finalPointWidth[cornerIndex] + left,
                                finalPointWidth[cornerIndex] + top,
                            )
                            pointRect.offset(2 * cellWidth, 2 * cellWidth)
                            listOf(facetRect, pointRect).forEach {
                                it.offset(maskRect.left, maskRect.top)
                                // Only entry 2 has a shift. Each slot's direction makes that
                                // offset move its square toward the mask centre.
                                it.offset(
                                    -finalPointShift[cornerIndex] * directionX[corner],
                                    -finalPointShift[cornerIndex] * directionY[corner],
                                )
                            }
                            // Each square is painted translucent white, then a dark ring one cell
                            // wide inside its edge, then a dark core inset by two cells.
                            localPaint.color = Color.argb(128, 255, 255, 255)
                            canvas.drawRect(facetRect, localPaint)
                            localPaint.color = Color.argb(128, 0, 0, 0)
                            canvas.run {
                                save()
                                clipRect(facetRect.inset(cellWidth), Region.Op.DIFFERENCE)
                                drawRect(facetRect, localPaint)
                                restore()
                            }
                            canvas.drawRect(facetRect.inset(cellWidth).inset(cellWidth), localPaint)
                        }
                    }
                }
                when (type) {
                    "SuperQR" -> null
                    "SyteTix" -> null
                    else -> null
                }
                drawAnchor(canvas, size.toFloat())
            } ?: if (type?.startsWith("Barcode") == true) {
                if (showTypeName) {
                    val frameRect = animateDrawable.computeFrame()
                    animateDrawable.bounds = frameRect
                    animateDrawable.draw(canvas)
                    drawBarcodeFrame(canvas, boundsPaint, pathTemp, frameRect)
                } else {
                    null
                }
            } else {
                // Without a spec or a known prefix, the scan-area bitmap fills getScaledRect(1f),
                // but only when showTypeName is set.
                val rect = getScaledRect(1f)
                if (showTypeName) {
                    scanAreaBitmap?.run {
                        canvas.drawBitmap(this, Rect(0, 0, width, height), rect, fillPaint)
                    }
                }
                null
            }
        }
        // Dims everything outside the window. This save stays active until the restore after the
        // outline code, so the outline strokes are clipped to outside the window as well.
        canvas.run {
            save()
            clipRect(viewRect)
            clipRect(centerRect, Region.Op.DIFFERENCE)
            backgroundBitmap?.also {
                val source = Rect(0, 0, it.width, it.height)
                canvas.drawBitmap(it, source, viewRect, bitmapPaint)
            } ?: drawRect(viewRect, fillPaint)
        }
        strokePaint.run {
            color = this@AlignmentDeviceView.color
            strokeWidth = 25f
            run {
                // Types with a spec, or with the Barcode, Woven or Tiny prefixes, get the color
                // outline. Any other type gets a thin white rectangle, and return@run skips the
                // rest while still reaching the restore.
                if (typeInfo != null || type?.startsWith("Barcode") == true
                    || type?.startsWith("Woven") == true
                    || type?.startsWith("TinySuperQR") == true
                    || type?.startsWith(
                        "TinySyteTix"
                    ) == true
                ) {
                    null
                } else {
                    val anchorPaint = Paint()
                    anchorPaint.color = Color.WHITE
                    anchorPaint.style = Paint.Style.STROKE
                    anchorPaint.strokeWidth = 5f
                    canvas.drawRect(centerRect, anchorPaint)
                    return@run
                }
                // In the flavor that defines a mid colour, the outline fades from color to that
                // colour and back along the window's bottom-left to top-right diagonal.
                if (GRADIENT_MID_COLOR != null) {
                    shader = LinearGradient(
                        centerRect.left.toFloat(),
                        centerRect.bottom.toFloat(),
                        centerRect.right.toFloat(),
                        centerRect.top.toFloat(),
                        intArrayOf(color, GRADIENT_MID_COLOR, color),
                        floatArrayOf(0f, 0.5f, 1f),
                        Shader.TileMode.CLAMP
                    )
                }
                // Progress is split into quarters: the top grows left to right, then the right
                // side downward, the bottom right to left, and the left side upward. At 0.6 the
                // top and right are full and the bottom is 40% drawn.
                val currentProgress = progress
                canvas.drawRect(centerRect, fillPaint)
                if (color == PRIMARY_COLOR) {
                    val lineWidth = strokeWidth / 2
                    val lineRect = centerRect
                    canvas.run {
                        // top
                        val topLineWidth = lineRect.right - lineRect.left + lineWidth
                        val topLeft = lineRect.left.toFloat()
                        val topTop = lineRect.top.toFloat()
                        drawLine(
                            topLeft, topTop, topLeft + topLineWidth * 4f * (currentProgress.coerceAtMost(
                                0.25f
                            )), topTop, strokePaint
                        )
                        if (currentProgress > 0.25) {
                            // right
                            val rightLineHeight =
                                lineRect.bottom - lineRect.top + lineWidth
                            val rightRight =
                                lineRect.right.toFloat()
                            val rightTop = lineRect.top.toFloat()
                            drawLine(
                                rightRight, rightTop, rightRight, rightTop + rightLineHeight * 4f * (currentProgress.coerceAtMost(
                                    0.5f
                                ) - 0.25f), strokePaint
                            )
                        }
                        if (currentProgress > 0.5) {
                            // bottom
                            val bottomLineWidth = lineRect.right - lineRect.left + lineWidth
                            val bottomRight = lineRect.right.toFloat()
                            val bottomBottom = lineRect.bottom.toFloat()
                            drawLine(
                                bottomRight, bottomBottom, bottomRight - bottomLineWidth * 4f * (currentProgress.coerceAtMost(
                                    0.75f
                                ) - 0.5f), bottomBottom, strokePaint
                            )
                        }
                        if (currentProgress > 0.75) {
                            // left
                            val leftLineHeight = lineRect.bottom - lineRect.top + lineWidth
                            val leftLeft = lineRect.left.toFloat()
                            val leftBottom = lineRect.bottom.toFloat()
                            drawLine(
                                leftLeft, leftBottom, leftLeft, leftBottom - leftLineHeight * 4f * (currentProgress.coerceAtMost(
                                    1f
                                ) - 0.75f), strokePaint
                            )
                        }
                    }
                } else {
                    canvas.drawRect(centerRect, this)
                }
            }
            canvas.restore()
        }
        // Hands the locked surface and canvas to TaskRunnable on the main thread once drawing is
        // complete.
        mainHandler.post(TaskRunnable(17, surface, canvas))
    }

    /**
     * The cast fails if the animation resource is not an AnimationDrawable.
     */
    fun stopAnimations() {
        (animateDrawable as AnimationDrawable).stop()
        shiftAnimator.cancel()
        progressAnimator.cancel()
        markAnimator.cancel()
    }

    /**
     * Always a square, because both sides derive from width. With width 1000 and ratio 0.6 the
     * side is 240 px, giving Rect(380, 480, 620, 720) around (500, 600).
     */
    fun getScaledRect(ratio: Float): Rect {
        val w = width * ratio / 2.5
        val h = width * ratio / 2.5
        val center = getCenterPoint()
        return with(center) {
            Rect(
                (x - w / 2).toInt(),
                (y - h / 2).toInt(),
                (x + w / 2).toInt(),
                (y + h / 2).toInt()
            )
        }
    }

    /**
     * If the render thread quit on an earlier detach, a new thread and handler replace it before
     * the animations restart.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addTextureView()
        if (renderingHandlerThread.isAlive.not()) {
            renderingHandlerThread = HandlerThread(
                this::class.java.simpleName
            )
            renderingHandlerThread.start()
            renderingHandler = Handler(renderingHandlerThread.looper)
        }
        startAnimations()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, this.left, this.top, this.right, this.bottom)
        centerRect
    }

    @SuppressLint("DrawAllocation", "UnsafeOptInUsageError")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val publicHeightSize = MeasureSpec.getMode(widthMeasureSpec)
        val publicWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val ratioWidth = centerRect.width()
        val ratioHeight = centerRect.width()
    }

    /**
     * Replaces any earlier Surface, locks a canvas (a hardware canvas on API 23 and later), and
     * posts the first draw to the render thread.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        this.texture = surfaceTexture
        if (surface != null) {
            surface?.release()
        }
        surface = Surface(surfaceTexture)
        val canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            surface!!.lockHardwareCanvas()
        } else {
            surface!!.lockCanvas(Rect(0, 0, width, height))
        }
        renderingHandler.post(SurfaceDrawTask(this, surface!!, canvas, 1))
    }

    override fun onSurfaceTextureSizeChanged(
        surfaceTexture: SurfaceTexture, width: Int, height: Int
    ) {
    }

    /**
     * Nulls the fields first so later frame callbacks and updatePause stop locking canvases.
     * Returning false tells TextureView not to release the SurfaceTexture itself, and the old
     * objects go to TaskRunnable on the render thread.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val currentSurface = this.surface
        val currentSurfaceTexture = this.texture
        this.surface = null
        this.texture = null
        renderingHandler.post(
            TaskRunnable(
                16, currentSurface, currentSurfaceTexture
            )
        )
        return false
    }

    /**
     * Posts one draw per texture update. If locking the canvas fails, that frame is skipped.
     */
    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        val surface = this.surface
        if (!pause && surface != null) {
            try {
                val canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    surface.lockHardwareCanvas()
                } else {
                    surface.lockCanvas(Rect(0, 0, width, height))
                }
                renderingHandler.post(
                    SurfaceDrawTask(this, surface, canvas, 2)
                )
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Removing the child when hidden lets its surface go through onSurfaceTextureDestroyed. A new
     * child is added when the window becomes visible again.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            addTextureView()
        } else if (textureView != null) {
            removeView(textureView)
            textureView = null
        }
    }

    /**
     * quitSafely lets already-posted draw tasks finish before the thread ends.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimations()
        renderingHandlerThread.quitSafely()
        textureView?.also { removeView(it) }
        textureView = null
    }

    /**
     * Fades between drawable frames last 187 ms. Starting progressAnimator replays the outline
     * fill from its start values.
     */
    fun startAnimations() {
        (animateDrawable as AnimationDrawable).run {
            setEnterFadeDuration(11 * 17)
            setExitFadeDuration(11 * 17)
            start()
        }
        shiftAnimator.start()
        progressAnimator.start()
        markAnimator.start()
    }

    // Draws the moving stripes between the two edges of the given quadrilateral.
    fun drawGridLines(canvas: Canvas, paint: Paint, corners: Array<PointF>) {
        // The stripe count is the long edge divided by the longer short edge, rounded up. For 600
        // px against 60 px that gives 10 stripes, with halfStep 0.05 and step 0.1.
        val maxWidth = max(corners[0].distance(corners[1]), corners[2].distance(corners[3]))
        val count = ceil(corners[1].distance(corners[2]) / maxWidth).toInt()
        val halfStep = 1.0f / count / 2.0
        val step = 2 * halfStep
        // The shift advances one full step per shiftAnimator cycle. The loop starts at -1 so that
        // a stripe is already entering as the others move along.
        val shift = shiftRatio * step * running_speed
        val startOffset = if (running_speed == 1f) halfStep else 0.0
        val endOffset = if (running_speed != 1f) halfStep else 0.0
        for (line in -1 until count) {
            val lineStart = line * step
            val lineEnd = lineStart + halfStep
            val lineCorners = alloc(
                corners[3].lerp(corners[0], (lineStart + startOffset + shift).toFloat()),
                corners[3].lerp(corners[0], (lineEnd + startOffset + shift).toFloat()),
                corners[2].lerp(corners[1], (lineEnd + endOffset + shift).toFloat()),
                corners[2].lerp(corners[1], (lineStart + endOffset + shift).toFloat())
            )
            pathTemp.reset()
            pathTemp.path(lineCorners)
            canvas.drawPath(pathTemp, paint)
            pointArrayPool.release(lineCorners)
        }
    }

    // Points are stored relative to the view width on both axes.
    fun FloatArray.toPointArray(): Array<PointF> =
        Array(size / 2) { PointF(this[it * 2] * width, this[it * 2 + 1] * width) }

    /**
     * animateDrawable's frame callbacks are posted to this view's handler with the drawable as the
     * token. While detached, handler is null and nothing is posted.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        super.scheduleDrawable(who, what, time)
        if (animateDrawable.equals(who)) {
            handler?.postAtTime(what, who, time)
        }
    }

    /**
     * Removes a pending callback of the animation drawable that was posted in scheduleDrawable.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        super.unscheduleDrawable(who, what)
        if (who.equals(animateDrawable)) {
            handler?.removeCallbacks(what)
        }
    }

    /**
     * Acts only on a real change. Resuming draws one frame at once, since no texture update may
     * arrive to trigger one.
     */
    @Suppress("unused")
    fun updatePause(paused: Boolean) {
        if (paused && this.pause.not()) {
            this.pause = true
            stopAnimations()
        } else if (paused.not() && this.pause) {
            this.pause = false
            startAnimations()
            if (texture != null) {
                val surface = this.surface
                if (surface != null) {
                    val canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        surface.lockHardwareCanvas()
                    } else {
                        surface.lockCanvas(Rect(0, 0, width, height))
                    }
                    renderingHandler.post(
                        SurfaceDrawTask(this, surface, canvas, 0)
                    )
                }
            }
        }
    }

    @Suppress("unused")
    fun setRoundProgress(progress: Float) {
        progressAnimator.run {
            val value = animatedValue as? Float ?: 0f
            cancel()
            setFloatValues(value, progress)
            start()
        }
    }

    /**
     * Sizes the drawable to 80% of the view width, keeps its intrinsic aspect ratio, and centres
     * it width / 6 below the window centre. For width 1000 and a 400 by 200 drawable it is 800 by
     * 400 px around (500, 766).
     */
    fun Drawable.computeFrame(): Rect {
        val frameWidth = (width * 2f / 2.5f).toInt()
        val frameHeight = intrinsicHeight * frameWidth / intrinsicWidth
        return getCenterPoint().let {
            it.y = width / 6 + it.y
            Rect(
                it.x - frameWidth / 2,
                it.y - frameHeight / 2,
                it.x + frameWidth / 2,
                it.y + frameHeight / 2
            )
        }
    }

    companion object {
        @JvmField
        val DEFAULT_COLOR = "#990000".toColorInt()
        @JvmField
        val CTF_COLOR = "#731E21".toColorInt()
        /**
         * The window outline turns into the progress animation when color equals this
         * flavor-dependent value.
         */
        @JvmField
        val PRIMARY_COLOR = when (DebugFlags.FLAVOR) {
            "CTF" -> "#0097BC"
            "SyteTix" -> "#00a79d"
            else -> "#008000"
        }.toColorInt()
        /**
         * Fill colour for the barcode corner quads; OVERLAY_COLOR is the translucent white of
         * their stripes.
         */
        @JvmField
        val SCAN_AREA_COLOR = Color.argb(128, 56, 168, 158)
        @JvmField
        val OVERLAY_COLOR = Color.argb(128, 255, 255, 255)
        /**
         * Non-null only in one flavor, and only then is the gradient shader set.
         */
        @JvmField
        val GRADIENT_MID_COLOR: Int? = when (DebugFlags.FLAVOR) {
            "CTF" -> Color.WHITE
            else -> null
        }

        /**
         * Euclidean distance in double precision.
         */
        fun PointF.distance(other: PointF): Double {
            val dx = x - other.x
            val dy = (y - other.y).toDouble()
            return sqrt(dy * dy + dx * dx)
        }

        /**
         * Returns a new point and leaves the receiver unchanged.
         */
        fun PointF.offsetPoint(dx: Float, dy: Float): PointF = PointF(x + dx, y + dy)

        // Weighted mix: ratio 1 gives this point, ratio 0 gives the other.
        fun PointF.lerp(other: PointF, ratio: Float): PointF {
            // For ratio 0.25 from (0,0) toward other (100,0), the x value is 0.25 * 0 + 0.75 * 100
            // = 75. Small ratios stay near other, and values outside 0..1 extrapolate.
            val rest = 1 - ratio
            return PointF(other.x * rest + x * ratio, other.y * rest + y * ratio)
        }

        // Adds a closed polygon through the given points.
        fun Path.path(points: Array<PointF>) {
            // Needs at least one point. The shape is closed by a lineTo back to the first point.
            val first = points[0]
            moveTo(first.x, first.y)
            for (i in 1 until points.size) {
                val point = points[i]
                lineTo(point.x, point.y)
            }
            lineTo(first.x, first.y)
        }
    }
}
