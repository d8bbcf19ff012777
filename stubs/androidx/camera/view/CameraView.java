/*
 * This stub only stores and returns the capture mode and lens facing, whereas the CameraX
 * CameraView switches its use case and camera when these are set.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.VideoCapture;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the alpha CameraX CameraView (not served; a camera is a device): no preview and no
 * torch; a picture is a plain grey JPEG, a video an empty file written at stop.
 */
public class CameraView extends FrameLayout {

    public enum CaptureMode {
        IMAGE, VIDEO
    }

    private CaptureMode captureMode = CaptureMode.IMAGE;
    private CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;
    private File videoFile;
    private VideoCapture.OnVideoSavedListener videoListener;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptureMode getCaptureMode() {
        return captureMode;
    }

    public void setCaptureMode(CaptureMode captureMode) {
        this.captureMode = captureMode;
    }

    public CameraX.LensFacing getCameraLensFacing() {
        return lensFacing;
    }

    public void setCameraLensFacing(CameraX.LensFacing lensFacing) {
        this.lensFacing = lensFacing;
    }

    public void bindToLifecycle(LifecycleOwner owner) {
    }

    public void enableTorch(boolean torch) {
    }

    public boolean isRecording() {
        return videoFile != null;
    }

    public void takePicture(File file, ImageCapture.OnImageSavedListener listener) {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF808080);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onError(ImageCapture.UseCaseError.FILE_IO_ERROR, e.getMessage(), e);
            return;
        }
        listener.onImageSaved(file);
    }

    public void startRecording(File file, VideoCapture.OnVideoSavedListener listener) {
        videoFile = file;
        videoListener = listener;
    }

    public void stopRecording() {
        File file = videoFile;
        videoFile = null;
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            videoListener.onError(VideoCapture.UseCaseError.FILE_IO_ERROR, e.getMessage(), e);
            return;
        }
        videoListener.onVideoSaved(file);
    }
}
