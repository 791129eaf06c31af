/*
 * Each test fills Robolectric's media provider through saveImage, grants or refuses permissions,
 * then drives a screen's image grid. cell brings a row into layout, chooseRow taps the action
 * sheet, and openPicker starts the picker from the intent the screen asked for. takePhoto and
 * returnResult play the camera and hand results back the way Android would. Tests keep the list
 * from data and await on it as the adapter changes. Uploads are checked by fetching their urls
 * from the test server.
 */
package com.tellador.doctor.image;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soundcloud.android.crop.CropImageActivity;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.PatientBean;
import com.tellador.doctor.camera.ImageSelectActivity;
import com.tellador.doctor.view.activity.PreviewImageActivity;
import com.tellador.doctor.view.activity.patient.PatientAddActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionUploadActivity;
import com.tellador.doctor.view.activity.user.AuthenticActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.client.ShareHelper;
import gallery.media.Media;
import image.select.FolderDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image jobs from the screens that use them: the single-shot picker (patient add), the
 * multi-picker with gallery and camera (prescription upload), the preview and the avatar crop
 * (certification). The device's images live in Robolectric's media provider; camera and gallery
 * answer through the activity results Android would deliver.
 */
public class ImagesTest extends AppTestCase {

    private ContentResolver resolver;
    /**
     * Incremented before each save, so images get DATE_TAKEN 1, 2, 3 in save order. JUnit builds a
     * new instance per test, so the count restarts at 0.
     */
    private long taken;

    @Before
    public void mediaStore() {
        // Registered before any screen starts, so the screens and saveImage share one store.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank bitmap stored as lossless PNG, so bytes written and bytes read back can be
        // compared exactly.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Saves a PNG into the device's MediaStore in the folder; then sets the columns the media scanner fills in. */
    private Uri saveImage(String folder, int width, int height) throws Exception {
        byte[] png = png(width, height);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The folder name becomes the path under Pictures.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + folder);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, ++taken);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(png);
        }
        // A second update sets the columns a scanner would fill. BUCKET_ID is the folder's
        // hashCode, so images saved under the same folder name share one bucket, which the
        // picker's folder list counts.
        values.clear();
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        values.put(MediaStore.MediaColumns.BUCKET_ID, folder.hashCode());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.MediaColumns.SIZE, png.length);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        resolver.update(uri, values, null, null);
        return uri;
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps a row of the action sheet that is showing. */
    private static void chooseRow(int row) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The click passes a real row view built by the adapter along with the position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** A view of the grid's row at the position, scrolled to and laid out. */
    private static View cell(RecyclerView grid, int position, int id) {
        // RecyclerView binds only rows in layout, so the row is scrolled to and waited for before
        // its view is read.
        grid.scrollToPosition(position);
        await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int status(String url) throws Exception {
        // Only the status code is read; a deleted upload answers 404.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView grid) {
        // Tests keep the returned list and await on its size as the adapter adds or removes items.
        return ((BaseQuickAdapter<T, ?>) grid.getAdapter()).getData();
    }

    /** Taps the add tile (the grid's last cell) and opens the picker with the action sheet's row. */
    private static ImageSelectActivity openPicker(Activity screen, RecyclerView grid, int row) {
        cell(grid, grid.getAdapter().getItemCount() - 1, R.id.item_online_start_image).performClick();
        chooseRow(row);
        // Built from the intent the screen started for result, so returnResult can answer that
        // same request.
        return Robolectric.buildActivity(ImageSelectActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands what a finished activity set back to the screen that started it. */
    private static void returnResult(Activity screen, Activity finished) {
        // Requires that the activity called finish, so its result code and data are final.
        assertTrue(finished.isFinishing());
        // getIntent is the intent the screen started, which receiveResult matches to the pending
        // request.
        shadowOf(screen).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Acts as the camera app: writes the photo where the capture intent asks and reports success. */
    private void takePhoto(Activity screen, byte[] photo) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen chooses the EXTRA_OUTPUT Uri. The test fills it through the resolver and
        // returns no data, so the screen reads the photo from its own Uri.
        try (OutputStream out = resolver.openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Answers the last permission request with a refusal; askAgain false is "don't ask again". */
    private static void refuse(Activity screen, boolean askAgain) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The platform treats a denial with no rationale to show as "don't ask again"; the
        // rationale flag sets which case the screen sees.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[0], askAgain);
        // Only the first requested permission gets an answer, a single denial.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    /**
     * Patient add with one image: the gallery row, a 30 by 20 image from the provider, an upload
     * with category 8, and deletion through the close button, which also removes the file from the
     * server.
     */
    @Test
    public void pickedImageIsUploadedShownAndDeletedWithItsCloseButton() throws Exception {
        signIn(false);
        Uri picked = saveImage("Camera", 30, 20);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PatientAddActivity screen = Robolectric.buildActivity(PatientAddActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.patient_add_recycle);
        List<ImageBean> images = data(grid);

        // Position 0 is the add tile while the grid holds no images.
        cell(grid, 0, R.id.item_online_start_image).performClick();
        chooseRow(1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Two items means the uploaded image followed by the add tile.
        await(() -> images.size() == 2);
        ImageBean uploaded = images.get(0);
        assertEquals(8, uploaded.getCatid());
        try (InputStream served = new URL(uploaded.getUrl()).openStream()) {
            // The server returns the uploaded pixels, still 30 wide as saved.
            assertEquals(30, BitmapFactory.decodeStream(served).getWidth());
        }
        assertEquals(View.VISIBLE, cell(grid, 0, R.id.item_online_start_close).getVisibility());
        // The add tile at position 1 hides its close button.
        assertEquals(View.INVISIBLE, cell(grid, 1, R.id.item_online_start_close).getVisibility());

        cell(grid, 0, R.id.item_online_start_close).performClick();
        await(() -> images.size() == 1);
        // Deleting from the grid also deleted the file on the server.
        assertEquals(404, status(uploaded.getUrl()));
    }

    /**
     * No permission is granted here. Refusing the camera with the rationale flag set only shows a
     * toast. Refusing storage for good shows the settings prompt, whose positive button opens the
     * app's details page.
     */
    @Test
    public void refusedPermissionShowsTheMessageOrTheSettingsPrompt() throws Exception {
        PatientAddActivity screen = Robolectric.buildActivity(PatientAddActivity.class).setup().get();
        View addTile = cell(screen.findViewById(R.id.patient_add_recycle), 0, R.id.item_online_start_image);
        addTile.performClick();
        chooseRow(0);
        refuse(screen, true);
        assertEquals("拍摄照片需要访问相机权限", ShadowToast.getTextOfLatestToast());

        clickAgain(addTile); // taps closer than a second apart are dropped
        chooseRow(1);
        refuse(screen, false);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("\n选择图片需要存储权限,是否前往设置同意？\n", shadowOf(prompt).getMessage().toString());
        // Earlier starts are dropped, so started sees the settings intent.
        shadowOf(screen).clearNextStartedActivities();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(screen).getAction());
    }

    /**
     * older gets DATE_TAKEN 1 and newer gets 2. Tapping position 1 then 0 returns older then
     * newer, so the picker lists newest first and keeps tap order. The 2/9 label shows a limit of
     * nine, and the preview opens on the first pick.
     */
    @Test
    public void galleryPickerReturnsTheChosenImagesInTheOrderTapped() throws Exception {
        Uri older = saveImage("Camera", 8, 8);
        Uri newer = saveImage("Camera", 8, 8);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        PrescriptionUploadActivity screen = Robolectric.buildActivity(PrescriptionUploadActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.prescription_upload_recycle);

        ImageSelectActivity picker = openPicker(screen, grid, 1);
        RecyclerView list = picker.findViewById(R.id.image_select_recycler);
        cell(list, 1, R.id.item_image_select_iv).performClick();
        cell(list, 0, R.id.item_image_select_iv).performClick();
        await(() -> "确定（2/9）".equals(text(picker, R.id.image_select_button)));
        picker.findViewById(R.id.title_right).performClick();
        PreviewImageActivity preview = opened(picker, PreviewImageActivity.class);
        await(() -> "1 / 2".equals(text(preview, R.id.title_content)));
        picker.findViewById(R.id.image_select_button).performClick();
        returnResult(screen, picker);

        List<Media> shown = data(grid);
        // The add tile follows the picks with a null uri; each pick also carries a local file
        // path.
        assertEquals(Arrays.asList(older, newer, null), Arrays.asList(shown.get(0).uri, shown.get(1).uri, shown.get(2).uri));
        assertTrue(new File(shown.get(0).path).isFile());
    }

    /**
     * There are 102 images: 101 in Camera and 1 in Screenshots. Eight picks fill the grid to 9
     * cells (8 images and the add tile), leaving one free slot of nine, so the second picker stops
     * at one pick.
     */
    @Test
    public void pickerPagesListsFoldersAndKeepsToTheFreeSlots() throws Exception {
        for (int i = 0; i < 101; i++) {
            saveImage("Camera", 2, 2);
        }
        Uri screenshot = saveImage("Screenshots", 2, 2);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        PrescriptionUploadActivity screen = Robolectric.buildActivity(PrescriptionUploadActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.prescription_upload_recycle);
        ImageSelectActivity picker = openPicker(screen, grid, 1);
        RecyclerView list = picker.findViewById(R.id.image_select_recycler);
        for (int i = 0; i < 8; i++) {
            cell(list, i, R.id.item_image_select_iv).performClick();
        }
        picker.findViewById(R.id.image_select_button).performClick();
        returnResult(screen, picker);
        assertEquals(9, grid.getAdapter().getItemCount());

        // one slot is left
        picker = openPicker(screen, grid, 1);
        RecyclerView more = picker.findViewById(R.id.image_select_recycler);
        List<Media> listed = data(more);
        // The first page holds 100 of the 102 rows; scrolling to position 100 loads the other two.
        await(() -> listed.size() == 100);
        more.scrollToPosition(100);
        await(() -> listed.size() == 102);
        cell(more, 0, R.id.item_image_select_iv).performClick();
        cell(more, 1, R.id.item_image_select_iv).performClick();
        // A tap beyond the free slot only shows a toast, and the count stays at one of one.
        assertEquals("最大支持选择1张", ShadowToast.getTextOfLatestToast());
        assertEquals("确定（1/1）", text(picker, R.id.image_select_button));

        picker.findViewById(R.id.image_select_all).performClick();
        RecyclerView folders = ((FolderDialog) ShadowDialog.getLatestDialog()).recyclerView;
        // Three rows: all images, Camera and Screenshots, each showing a name and a count.
        await(() -> folders.getChildCount() == 3);
        assertTrue(texts(folders).containsAll(Arrays.asList("所有图片", "102张", "Camera", "101张", "Screenshots", "1张")));
        // Each row gives two texts, name then count, so halving the text index gives the row; for
        // example, index 4 gives row 2.
        int row = texts(folders).indexOf("Screenshots") / 2;
        cell(folders, row, R.id.item_folder_click).performClick();
        // The same list is refilled with the chosen folder's one image.
        await(() -> listed.size() == 1 && screenshot.equals(listed.get(0).uri));

        picker.findViewById(R.id.image_select_button).performClick();
        returnResult(screen, picker);
        List<Media> shown = data(grid);
        // With nine images the grid drops the add tile. Removing one brings it back as a null-uri
        // last cell, so the size stays 9.
        assertEquals(9, shown.size());
        assertNotNull(shown.get(8).uri);
        cell(grid, 0, R.id.item_online_start_close).performClick();
        assertEquals(9, shown.size());
        assertNull(shown.get(8).uri);
    }

    /**
     * The camera row: the picker asks for a capture, and the test writes a 6 by 4 PNG to the
     * output Uri. The grid then holds those exact bytes behind its content Uri, plus the add tile.
     */
    @Test
    public void cameraPhotoComesBackThroughTheFileProvider() throws Exception {
        grant(Manifest.permission.CAMERA);
        PrescriptionUploadActivity screen = Robolectric.buildActivity(PrescriptionUploadActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.prescription_upload_recycle);
        ImageSelectActivity picker = openPicker(screen, grid, 0);

        byte[] photo = png(6, 4);
        takePhoto(picker, photo);
        returnResult(screen, picker);

        List<Media> shown = data(grid);
        assertEquals(2, shown.size());
        assertArrayEquals(photo, read(shown.get(0).uri));
    }

    /**
     * An existing patient's two case images arrive through the changePatient extra. Tapping the
     * second opens the preview at 2 of 2, and moving the pager to page 0 updates the title.
     */
    @Test
    public void previewPagesThroughTheCaseImages() {
        PatientBean.PatientDesc patient = new PatientBean.PatientDesc();
        patient.setCaselist(new ArrayList<>(Arrays.asList(caseImage("1"), caseImage("2"))));
        PatientAddActivity screen = Robolectric.buildActivity(PatientAddActivity.class,
                new Intent().putExtra("changePatient", patient)).setup().get();
        cell(screen.findViewById(R.id.patient_add_recycle), 1, R.id.item_online_start_image).performClick();

        PreviewImageActivity preview = opened(screen, PreviewImageActivity.class);
        await(() -> "2 / 2".equals(text(preview, R.id.title_content)));
        ((ViewPager2) preview.findViewById(R.id.image_preview_viewpager)).setCurrentItem(0);
        await(() -> "1 / 2".equals(text(preview, R.id.title_content)));
    }

    /**
     * Read fresh from the server for the signed-in uid.
     */
    private static String avatar() {
        return call("user/info", ShareHelper.getUid()).getAsJsonObject("data").get("avatar").getAsString();
    }

    private static ImageBean caseImage(String id) {
        ImageBean image = new ImageBean();
        image.setId(id);
        // Category 8, the same one the uploaded case image carries in the first test.
        image.setCatid(8);
        image.setUrl(server.url() + "uploads/" + id + ".jpg");
        return image;
    }

    /**
     * A 40 by 30 camera photo goes through the real crop activity, and the avatar the server
     * stores must come out square.
     */
    @Test
    public void avatarIsCroppedSquareBeforeItsUpload() throws Exception {
        signIn(false);
        grant(Manifest.permission.CAMERA);
        AuthenticActivity screen = Robolectric.buildActivity(AuthenticActivity.class).setup().get();
        screen.findViewById(R.id.authentic_image).performClick();
        chooseRow(0);
        takePhoto(screen, png(40, 30));

        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // "done" acts once the photo is loaded in the crop view (a background job): tap until it does.
        await(() -> cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick() && cropper.isFinishing());
        returnResult(screen, cropper);

        // The upload runs after the crop result, so the wait polls the server until an avatar url
        // is stored.
        await(() -> !avatar().isEmpty());
        try (InputStream served = new URL(avatar()).openStream()) {
            Bitmap square = BitmapFactory.decodeStream(served);
            assertEquals(square.getWidth(), square.getHeight());
        }
    }
}
