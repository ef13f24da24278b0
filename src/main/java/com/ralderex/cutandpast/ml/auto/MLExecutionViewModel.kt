/*
 * Runs the segmentation executor on a dispatcher the caller gives and publishes each result
 * through resultingBitmap. postValue hands each result to the main thread for observers. onCleared
 * cancels the scope, so launches that have not started do not run.
 */
package com.ralderex.cutandpast.ml.auto

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs the segmentation off the main thread and posts each result for a screen to observe.
 */
class MLExecutionViewModel : ViewModel() {
    /**
     * With a SupervisorJob, one failed run does not cancel the scope for later runs.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val _resultingBitmap = MutableLiveData<ModelExecutionResult>()

    val resultingBitmap: LiveData<ModelExecutionResult>
        get() = _resultingBitmap

    fun onApplyModel(
        inputBitmap: Bitmap,
        imageSegmentationModel: ImageSegmentationModelExecutor,
        inferenceThread: CoroutineDispatcher
    ) {
        scope.launch(inferenceThread) {
            // If several results are posted before the main thread takes them, observers receive
            // only the latest.
            _resultingBitmap.postValue(imageSegmentationModel.execute(inputBitmap))
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
