/*
 * Segments a bitmap in one of two ways. segmentImage builds a new SegmentationProcessor on each
 * call, chains its initialization and then segmentation as tasks, and passes the overlay bitmap to
 * the optional callback. segmentImageNew instead hands the bitmap and model executor to the view
 * model, along with a dispatcher backed by its own thread.
 */
package com.ralderex.cutandpast.ml

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.ralderex.cutandpast.ml.auto.ImageSegmentationModelExecutor
import com.ralderex.cutandpast.ml.auto.MLExecutionViewModel
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

class AutoCutUtil {

    fun segmentImage(context: Context, inputBitmap: Bitmap, autoCutInterface: AutoCutInterface?){
        val segmentationProcessor = SegmentationProcessor(context)
        // Segmentation is chained after initialize's task; failures are only logged, so the
        // callback is not called then.
        segmentationProcessor
            .initialize() // Initialize processor
            .continueWithTask { segmentationProcessor.runSegmentationAsync(inputBitmap) } // Run segmentation on input bitmap
            .addOnSuccessListener { result ->
                // Return the overlay bitmap to the caller
                autoCutInterface?.hasBitmap(result.overlayBitmap)
            }
            .addOnFailureListener { e ->
                Log.e("SegmentationActivity", "Inference failed.", e)
            }
    }

    fun segmentImageNew(
        viewModel: MLExecutionViewModel,
        inputBitmap: Bitmap,
        imageSegmentationModel: ImageSegmentationModelExecutor
    ){
        // A new single-thread executor per call means this call's model work runs on one dedicated
        // thread.
        val executor = Executors.newSingleThreadExecutor()
        viewModel.onApplyModel(inputBitmap, imageSegmentationModel, executor.asCoroutineDispatcher())
    }

    interface AutoCutInterface {
        fun hasBitmap(bitmap: Bitmap)
    }
}
