package androidx.camera.core;

import java.io.File;

/**
 * Stand-in for the alpha CameraX ImageCapture (not served): its result listener.
 */
public final class ImageCapture {

    public enum UseCaseError {
        FILE_IO_ERROR
    }

    public interface OnImageSavedListener {
        void onImageSaved(File file);

        void onError(UseCaseError useCaseError, String message, Throwable cause);
    }
}
