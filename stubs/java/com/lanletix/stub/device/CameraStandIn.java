// Stand-in for the device camera, used by the gallery's camera mode and the QR scan screen. No
// camera is opened: the picture taken is the image file named by the system property
// "stub.camera.image" (no default).
package com.lanletix.stub.device;

import android.content.Context;

import java.io.File;

public final class CameraStandIn {

    private static final String PROPERTY_IMAGE = "stub.camera.image";

    private CameraStandIn() {
    }

    /** The picture taken, or null when the setting is unset or names no file. */
    public static File takePicture(Context ctx) {
        String path = System.getProperty(PROPERTY_IMAGE);
        if (path == null || path.isEmpty()) return null;
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
