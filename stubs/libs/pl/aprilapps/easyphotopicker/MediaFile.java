// Stand-in for EasyImage 3.x (not served by Maven Central), written from the app's calls.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

/** A picked image: where it came from and the local file holding it. */
public class MediaFile {
    public final Uri uri;
    public final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
