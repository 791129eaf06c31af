// Stand-in for EasyImage 3.x (not served by Maven Central), written from the app's calls.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the system camera or gallery and turns the result into files in the cache folder "EasyImage". The
 * camera writes into a file shared through the FileProvider "<package>.provider" (a file Uri when the
 * manifest has none); a gallery pick is copied from its content Uri.
 */
public class EasyImage {
    static final int GALLERY = 34962, CAMERA = 34963;
    private final boolean allowMultiple;
    private File cameraFile;

    EasyImage(Builder builder) {
        allowMultiple = builder.allowMultiple;
    }

    public static class Builder {
        boolean allowMultiple;

        public Builder(Context context) {
        }

        /** Picked images stay in the app's cache; copying them to the public gallery is not done. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        /** The type only matters to a chooser, which the app does not open. */
        public Builder setChooserType(ChooserType type) {
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    private static File newFile(Context context, String prefix) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return new File(dir, prefix + System.nanoTime() + ".jpg");
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(intent, GALLERY);
    }

    public void openCameraForImage(Activity activity) {
        cameraFile = newFile(activity, "camera_");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile);
        } catch (IllegalArgumentException noProvider) {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != GALLERY && requestCode != CAMERA) return;
        MediaSource source = requestCode == CAMERA ? MediaSource.CAMERA_IMAGE : MediaSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source);
            return;
        }
        List<MediaFile> files = new ArrayList<>();
        try {
            if (source == MediaSource.CAMERA_IMAGE) {
                if (cameraFile == null || !cameraFile.exists()) throw new IOException("The camera saved no image");
                files.add(new MediaFile(Uri.fromFile(cameraFile), cameraFile));
            } else if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) files.add(copy(activity, clip.getItemAt(i).getUri()));
            } else {
                files.add(copy(activity, data.getData()));
            }
        } catch (IOException e) {
            callback.onImagePickerError(e, source);
            return;
        }
        callback.onMediaFilesPicked(files.toArray(new MediaFile[0]), source);
    }

    private static MediaFile copy(Context context, Uri uri) throws IOException {
        File file = newFile(context, "gallery_");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot read " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return new MediaFile(uri, file);
    }
}
