package com.ralderex.cutandpast.ml.auto

import android.graphics.Bitmap
import com.ralderex.cutandpast.ml.ColorLegendAdapter

/**
 * What one segmentation run gives: the input with only the subject kept (the rest transparent,
 * at the input's size), the label mask at the model's size, and the labels found with their
 * colours.
 */
class ModelExecutionResult(
    val overlayBitmap: Bitmap,
    val maskBitmap: Bitmap,
    val itemsFound: List<ColorLegendAdapter.ColorLegend>
)
