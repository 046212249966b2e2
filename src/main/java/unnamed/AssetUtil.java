/*
 * Opens the asset through PclApp's context and decodes it. Try-with-resources closes the stream,
 * and a missing asset throws IOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvetra.ctyh.hicamera.PclApp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images packed in the app's assets.
 */
public class AssetUtil {

    public static Bitmap loadBitmap(String assetPath) throws IOException {
        try (InputStream in = PclApp.context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
