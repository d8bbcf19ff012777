package androidx.camera.core;

import java.io.File;

/**
 * Stand-in for the alpha CameraX VideoCapture (not served): its result listener.
 */
public final class VideoCapture {

    public enum UseCaseError {
        FILE_IO_ERROR
    }

    public interface OnVideoSavedListener {
        void onVideoSaved(File file);

        void onError(UseCaseError useCaseError, String message, Throwable cause);
    }
}
