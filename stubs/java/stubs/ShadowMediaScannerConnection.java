// Stand-in for the device's media scanner, for tests and runs under Robolectric (registered in
// robolectric.properties): like the scanner, it adds a media-store row for each scanned file that
// exists, drops the row of one that doesn't, then calls the listener with the path.
package stubs;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        ContentResolver resolver = context.getContentResolver();
        for (String path : paths) {
            File file = new File(path);
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
            Uri uri = file.exists() ? resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStoreProvider.row(file)) : null;
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
