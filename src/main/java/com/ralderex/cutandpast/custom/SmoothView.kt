/*
 * SmoothView shows a bitmap scaled into an inset rectangle and softens its outline by fading
 * opaque pixels near transparent ones. The two-argument setBitmap sizes the target rectangle from
 * the current view size and shows the image at once. The four-argument version only stores values;
 * onMeasure builds the pixel buffers once the measured size equals widthNew and heightNew.
 * changeProgress maps a slider value to space and reruns reDrawBitmap, which fills pixelsDraw on a
 * PhotorThread task and copies it into drawBitmap when done. onDraw then paints drawBitmap from
 * srcRect into desRect.
 */
package com.ralderex.cutandpast.custom

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.ralderex.cutandpast.utils.PhotorDialog
import com.ralderex.cutandpast.utils.PhotorThread

import java.util.Random

class SmoothView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var bitmap: Bitmap? = null
    private var drawBitmap: Bitmap? = null
    private var strokePaint = Paint()
    private val paint = Paint()
    val listPoint = ArrayList<Point>()
    private val srcRect = Rect()
    private var desRect: Rect? = null
    private var widthNew = -1
    private var heightNew = -1
    var isDraw = false
    /**
     * Distance in pixels between successive fade rings around an edge pixel.
     */
    private val spacePixel = 1
    private var activity: Activity? = null
    private lateinit var pixels: IntArray
    private lateinit var pixelsDraw: IntArray
    /**
     * Neighbour colours of the pixel being scanned; -1 marks a missing neighbour and never counts
     * as transparent.
     */
    private var colorLeft = 0
    private var colorRight = 0
    private var colorTop = 0
    private var colorBottom = 0
    private var widthBitmap = 0
    private var heightBitmap = 0
    /**
     * Alpha added per ring; changeProgress keeps it between 10 and 50. With 20 the rings get
     * alphas 20, 40 … 200, which is ten rings.
     */
    var space = 20
    /**
     * Coordinates of the edge pixel whose rings are being faded, written from the background task.
     */
    var myX = 0
    var myY = 0
    private var drawArray: FloatArray? = null
    val path = Path()

    init {
        val shader: Shader = LinearGradient(
            0f,
            0f,
            0f,
            40f,
            Color.WHITE,
            Color.BLACK,
            Shader.TileMode.CLAMP
        )
        strokePaint.setStrokeWidth(50f)
        val blur = BlurMaskFilter(30f, BlurMaskFilter.Blur.NORMAL)
        strokePaint.setColor(Color.WHITE)
        strokePaint.setStyle(Paint.Style.STROKE)
    }

    /**
     * Returns the processed copy, not the bitmap passed to setBitmap.
     */
    fun getBitmap(): Bitmap? {
        return drawBitmap
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        return super.onTouchEvent(event)
    }

    /**
     * Only stores the values; setup waits for onMeasure to report exactly widthNew by heightNew.
     */
    fun setBitmap(bitmap: Bitmap, widthNew: Int, heightNew: Int, activity: Activity) {
        this.bitmap = bitmap
        this.activity = activity
        this.widthNew = widthNew
        this.heightNew = heightNew
    }

    /**
     * Reads the view's current width and height, so the view must already be laid out.
     */
    fun setBitmap(bitmap: Bitmap, activity: Activity) {
        this.bitmap = bitmap
        this.activity = activity
        widthBitmap = bitmap.width
        heightBitmap = bitmap.height
        srcRect.top = 0
        srcRect.left = 0
        srcRect.right = widthBitmap
        srcRect.bottom = heightBitmap
        var width = width
        var height = height
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val ratioImg = bitmap.width.toFloat() / bitmap.height.toFloat()
        // fit the bitmap inside the view while keeping its aspect ratio
        if (ratioImg > viewWidth / viewHeight) {
            height = (viewWidth / ratioImg).toInt()
        } else {
            width = (viewHeight * ratioImg).toInt()
        }
        // Example: a 1000x500 bitmap in an 800x800 view keeps width 800 and gets height 400, so
        // desRect becomes (50, 250, 750, 550).
        this.widthNew = width
        this.heightNew = height
        //margin
        desRect = Rect(
            50 + (this.width - this.widthNew) / 2,
            50 + (this.height - this.heightNew) / 2,
            (this.width - this.widthNew) / 2 + this.widthNew - 50,
            this.heightNew - 50 + (this.height - this.heightNew) / 2
        )
        // A mutable copy shows the unfaded image until reDrawBitmap overwrites it.
        drawBitmap = bitmap.copy(bitmap.config, true)
        pixels = IntArray(widthBitmap * heightBitmap)
        pixelsDraw = IntArray(widthBitmap * heightBitmap)
        bitmap.getPixels(pixels, 0, widthBitmap, 0, 0, widthBitmap, heightBitmap)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The isDraw flag makes this setup run at most once, even though onMeasure may be called
        // many times.
        if (measuredWidth == widthNew && measuredHeight == heightNew) {
            if (bitmap != null && !isDraw) {
                isDraw = true
                widthBitmap = bitmap!!.width
                heightBitmap = bitmap!!.height
                srcRect.top = 0
                srcRect.left = 0
                srcRect.right = widthBitmap
                srcRect.bottom = heightBitmap
                desRect = Rect(50, 50, widthNew - 50, heightNew - 50)

                pixels = IntArray(widthBitmap * heightBitmap)
                pixelsDraw = IntArray(widthBitmap * heightBitmap)
                if (bitmap != null) {
                    bitmap!!.getPixels(pixels, 0, widthBitmap, 0, 0, widthBitmap, heightBitmap)
                }
                // Starts blank; reDrawBitmap fills it.
                drawBitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Bitmap.Config.ARGB_8888)
                reDrawBitmap()
            }
        }
    }

    private fun reDrawBitmap() {
        // Without a bitmap there is nothing to process, but the loading dialog still has to close.
        if (!this::pixels.isInitialized) {
            PhotorDialog.getInstance().hideLoading()
            return
        }
        // Drops pending runs so a result from an older progress value does not land after a newer
        // one.
        PhotorThread.getInstance().removeAllBackgroundThreads()
        // At the top of the range no fading is applied and the source pixels are shown as they are.
        if (space == 50) {
            drawBitmap!!.setPixels(pixels, 0, widthBitmap, 0, 0, widthBitmap, heightBitmap)
            invalidate()
            PhotorDialog.getInstance().hideLoading()
            return
        }
        PhotorThread.getInstance().runBackground(object : PhotorThread.IBackground {
            override fun doingBackground() {
                // Neighbour tests read the untouched pixels while fades go into the copy. Where
                // rings from several edges overlap, the lowest alpha stays, because adjustAlpha
                // only lowers alpha.
                pixelsDraw = pixels.clone()
                for (i in pixels.indices) {
                    if (pixels[i] == 0) continue
                    // Index checks: no left neighbour in column 0, no right in the last column, no
                    // top in the first row, no bottom in the last row.
                    colorLeft = if (i % widthBitmap == 0) -1 else pixels[i - 1]
                    colorRight = if ((i + 1) % widthBitmap == 0) -1 else pixels[i + 1]
                    colorTop = if (i < widthBitmap) -1 else pixels[i - widthBitmap]
                    colorBottom =
                        if (i >= pixels.size - widthBitmap) -1 else pixels[i + widthBitmap]

                    // edge pixel: clear it and fade the surrounding rings with growing alpha
                    if (colorLeft == 0 || colorTop == 0 || colorRight == 0 || colorBottom == 0
                    ) {
                        pixelsDraw[i] = 0
                        var p = spacePixel
                        myY = i / widthBitmap
                        myX = i - myY * widthBitmap
                        var ringAlpha = 0
                        // Ring p is the square border at distance p. Its alpha rises by space each
                        // pass until it reaches 200: space 49 gives 49, 98, 147, 196, 245, so five
                        // rings.
                        do {
                            ringAlpha += space
                            if (ringAlpha > 255) {
                                ringAlpha = 255
                            }
                            for (x2 in myX - p..myX + p) {
                                for (y2 in myY - p..myY + p) {
                                    // Skips the square's interior so only its border is faded.
                                    if (y2 != myY - p && y2 != myY + p && x2 != myX - p && x2 != myX + p) {
                                        continue
                                    }
                                    // The x check stops a ring from wrapping into the next or
                                    // previous row; the index range covers rows above and below
                                    // the bitmap.
                                    if (x2 in 0 until widthBitmap && y2 * widthBitmap + x2 >= 0 && y2 * widthBitmap + x2 < pixels.size) {
                                        // Transparent pixels stay transparent.
                                        if (pixelsDraw[y2 * widthBitmap + x2] == 0) continue
                                        pixelsDraw[y2 * widthBitmap + x2] =
                                            adjustAlpha(pixelsDraw[y2 * widthBitmap + x2], ringAlpha)
                                    }
                                }
                            }
                            p += spacePixel
                        } while (ringAlpha < 200)
                    }
                }
            }

            override fun onCompleted() {
                try {
                    // Any exception is swallowed, but finally still redraws and closes the dialog.
                    drawBitmap!!.setPixels(
                        pixelsDraw,
                        0,
                        widthBitmap,
                        0,
                        0,
                        widthBitmap,
                        heightBitmap
                    )
                } catch (e: Exception) {
                } finally {
                    invalidate()
                    PhotorDialog.getInstance().hideLoading()
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * Each read makes a fresh fully opaque colour with random red, green and blue.
     */
    val randomColor: Int
        get() {
            val random = Random()
            return Color.argb(
                255,
                random.nextInt(256), random.nextInt(256),
                random.nextInt(256)
            )
        }

    fun changeProgress(progress: Int) {
        // Progress 0 gives 10, 50 gives 30, and 100 gives 50. Values above 100 are clamped to 50,
        // which shows the source unfaded.
        space = (10 + 40 * (progress / 100f)).toInt()
        if (space > 50) space = 50
        reDrawBitmap()
    }

    /**
     * Lowers alpha to factor but never raises it: alpha 255 with factor 40 becomes 40, while alpha
     * 30 stays 30. Zero stays zero.
     */
    private fun adjustAlpha(color: Int, factor: Int): Int {
        if (color == 0) return 0
        if (Color.alpha(color) < factor) return color
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(factor, red, green, blue)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (drawBitmap != null && canvas != null) {
            // Scales the whole bitmap into desRect, which is set together with drawBitmap in both
            // setup paths.
            canvas.drawBitmap(drawBitmap!!, srcRect, desRect!!, null)
        }
    }
}
