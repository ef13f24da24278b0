package com.ralderex.cutandpast.ml

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ralderex.cutandpast.ml.auto.ImageSegmentationModelExecutor
import com.ralderex.cutandpast.ml.auto.ModelExecutionResult
import java.util.concurrent.Executors

/**
 * Runs the segmentation executor on a worker thread as Tasks; their listeners are answered on the
 * main thread.
 */
class SegmentationProcessor(context: Context) {
    companion object {
        /** One worker for every processor: AutoCutUtil makes a new processor for each cut. */
        private val executorService = Executors.newSingleThreadExecutor()
    }

    private var modelExecutor: ImageSegmentationModelExecutor? = null

    fun initialize(): Task<Void> {
        return Tasks.call(executorService) {
            modelExecutor = ImageSegmentationModelExecutor()
            null
        }
    }

    /**
     * Fails when initialize() has not finished first.
     */
    fun runSegmentationAsync(bitmap: Bitmap): Task<ModelExecutionResult> {
        return Tasks.call(executorService) {
            modelExecutor!!.execute(bitmap)
        }
    }
}
