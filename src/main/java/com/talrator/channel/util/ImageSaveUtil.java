package com.talrator.channel.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveUtil {

    /**
     * Writes the bitmap as PNG on the calling thread; the listener gets the file path on success,
     * the error message otherwise.
     */
    public static void saveBitmapToExternalStorage(Bitmap bitmap, String filePath, SaveImageToSdcardListener listener) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // The boolean result of compress is not checked, and PNG ignores the quality 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            listener.saveListener(false, e.getMessage());
            return;
        }
        // This runs after try-with-resources has closed the stream, so the file is complete.
        listener.saveListener(true, filePath);
    }
}
