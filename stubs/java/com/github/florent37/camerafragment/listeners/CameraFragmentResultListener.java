// Stand-in for the camerafragment library (com.github.florent37.camerafragment): told when a photo
// has been written.
package com.github.florent37.camerafragment.listeners;

public interface CameraFragmentResultListener {
    void onPhotoTaken(byte[] bytes, String filePath);
}
