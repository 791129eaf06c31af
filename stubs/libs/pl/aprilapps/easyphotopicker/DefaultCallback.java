// Stand-in for EasyImage 3.x (not served by Maven Central), written from the app's calls.
package pl.aprilapps.easyphotopicker;

/** Receives the outcome of EasyImage.handleActivityResult. */
public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
