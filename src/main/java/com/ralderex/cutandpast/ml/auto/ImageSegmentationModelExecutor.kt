package com.ralderex.cutandpast.ml.auto

import android.graphics.Bitmap
import android.graphics.Color
import com.ralderex.cutandpast.ml.ColorLegendAdapter

/**
 * Scales an image to the model's input size, runs the model and turns its per-pixel labels into
 * the mask, the overlay bitmap and the list of labels found.
 */
class ImageSegmentationModelExecutor {

    fun execute(data: Bitmap): ModelExecutionResult {
        val scaled = Bitmap.createScaledBitmap(data, IMAGE_SIZE, IMAGE_SIZE, true)
        val pixels = IntArray(IMAGE_SIZE * IMAGE_SIZE)
        scaled.getPixels(pixels, 0, IMAGE_SIZE, 0, 0, IMAGE_SIZE, IMAGE_SIZE)
        val labels = runModel(pixels)

        // The mask paints every pixel in its label's colour; labels found keep their first-seen order.
        val maskPixels = IntArray(labels.size) { COLORS[labels[it]] }
        val mask = Bitmap.createBitmap(maskPixels, IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888)
        val itemsFound = labels.distinct().map { ColorLegendAdapter.ColorLegend(LABELS[it], COLORS[it]) }

        // The overlay is at the input's size: each input pixel looks up the label of its model cell.
        val width = data.width
        val height = data.height
        val overlayPixels = IntArray(width * height)
        data.getPixels(overlayPixels, 0, width, 0, 0, width, height)
        for (y in 0 until height) {
            val row = y * IMAGE_SIZE / height * IMAGE_SIZE
            for (x in 0 until width) {
                if (labels[row + x * IMAGE_SIZE / width] == BACKGROUND) {
                    overlayPixels[y * width + x] = Color.TRANSPARENT
                }
            }
        }
        // Mutable, so the cut editor can draw on it as its mask.
        val overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        overlay.setPixels(overlayPixels, 0, width, 0, 0, width, height)
        return ModelExecutionResult(overlay, mask, itemsFound)
    }

    /**
     * Stand-in for the segmentation model, which nothing served can run on this machine: a pixel
     * is labelled background when its colour is near the top-left corner's (the border colour),
     * foreground otherwise.
     */
    private fun runModel(pixels: IntArray): IntArray {
        val border = pixels[0]
        return IntArray(pixels.size) {
            val p = pixels[it]
            val distance = Math.abs(Color.red(p) - Color.red(border)) +
                    Math.abs(Color.green(p) - Color.green(border)) +
                    Math.abs(Color.blue(p) - Color.blue(border))
            if (distance <= THRESHOLD) BACKGROUND else FOREGROUND
        }
    }

    companion object {
        const val IMAGE_SIZE = 257
        private const val THRESHOLD = 48
        private const val BACKGROUND = 0
        private const val FOREGROUND = 1
        private val LABELS = arrayOf("background", "foreground")
        private val COLORS = intArrayOf(Color.TRANSPARENT, Color.parseColor("#80FF6F3C"))
    }
}
