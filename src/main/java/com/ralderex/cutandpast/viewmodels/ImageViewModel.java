/*
 * Keeps two bitmaps, a main image and one marked for saving, in LiveData that observers of this
 * view model share.
 */
package com.ralderex.cutandpast.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ImageViewModel extends AndroidViewModel {

    private MutableLiveData<Bitmap> bitmapSave = new MutableLiveData<>();
    private MutableLiveData<Bitmap> bitmapMain = new MutableLiveData<>();
    public ImageViewModel(Application application) {
        super(application);
    }

    public void setBitmapSave(Bitmap bitmap) {
        // setValue must be called on the main thread, and it notifies active observers
        // immediately.
        bitmapSave.setValue(bitmap);
    }

    /**
     * Returns the mutable object itself, so callers can also set values on it directly.
     */
    public MutableLiveData<Bitmap> getBitmapSave() {
        return this.bitmapSave;
    }

    public void setBitmapMain(Bitmap bitmap) {
        bitmapMain.setValue(bitmap);
    }

    public MutableLiveData<Bitmap> getBitmapMain() {
        return this.bitmapMain;
    }
}
