// Stand-in for EasyImage 3.x (not served by Maven Central), written from the app's calls.
package pl.aprilapps.easyphotopicker;

public enum ChooserType {CAMERA_AND_GALLERY}
