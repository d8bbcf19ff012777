package androidx.camera.core;

/**
 * Stand-in for the alpha CameraX API (not served): the lens facings only.
 */
public final class CameraX {

    public enum LensFacing {
        FRONT, BACK
    }
}
