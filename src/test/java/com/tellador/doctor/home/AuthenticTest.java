/*
 * Drives the certification form end to end and checks the outcome through the server's user/info
 * data. The first test reaches the form from the home tile and trips validation. It then fills the
 * text fields, sex and region, the avatar slot (gallery, then crop), the two credential slots and
 * the signature, and submits. Last it checks the stored fields, the hidden home banner and a
 * reopened form. Each image result starts an upload behind a busy dialog, so every delivered
 * result is followed by settle before the next tap.
 */
package com.tellador.doctor.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.soundcloud.android.crop.CropImageActivity;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.user.AuthenticActivity;
import com.tellador.doctor.view.activity.user.AutographActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticTest extends AppTestCase {

    /** Taps the slot, picks "gallery" in the sheet and returns the gallery's answer as Android would. */
    private static void pick(Activity activity, int slot) throws IOException {
        activity.findViewById(slot).performClick();
        // The item click passes a null view, so the sheet's listener is driven by position alone;
        // position 1 is the gallery row.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The slot id is part of the file name, so each slot gets its own 16 by 16 image in the
        // external cache.
        File image = png(new File(activity.getExternalCacheDir(), "gallery" + slot + ".png"), 16, 16);
        // The result is matched to the intent the screen started, so the screen gets its own
        // request code and the file Uri as data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
    }

    /** Waits until the screen's busy dialog (shown while a request runs) closes. */
    private static void settle() {
        // The dialog is taken before the wait. If no new busy dialog opened, this is an older,
        // closed one and the wait ends at once.
        Dialog busy = ShadowDialog.getLatestDialog();
        await(() -> !busy.isShowing());
    }

    /**
     * One stroke from (10,10) to (60,40), sent as down, move and up events 10 ms apart, so the pad
     * holds a signature.
     */
    private static void draw(View pad) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    /**
     * Reads the profile fresh from the server, so the checks see what was stored rather than what
     * the screen shows.
     */
    private static JsonObject info() {
        return call("user/info", "").getAsJsonObject("data");
    }

    @Test
    public void certificationUploadsEverythingAndSubmitsThenHomeReloads() throws IOException {
        signIn(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner appears only after an asynchronous load, so the tile is tapped only once it
        // is visible.
        await(() -> main.findViewById(R.id.linearLayout).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.home_authentication).performClick();
        AuthenticActivity authentic = opened(main, AuthenticActivity.class);
        settle();
        assertEquals("提交审核", text(authentic, R.id.authentic_button));
        // Submitting an empty form must stop at the first validation toast, which asks for the
        // real name.
        authentic.findViewById(R.id.authentic_button).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) authentic.findViewById(R.id.authentic_name)).setText("李医生");
        ((EditText) authentic.findViewById(R.id.authentic_number)).setText("11010119800101123X");
        ((EditText) authentic.findViewById(R.id.authentic_work)).setText("南山中医馆");
        // The female radio button; the server later stores this as sex 2.
        authentic.findViewById(R.id.authentic_sex_w).performClick();
        authentic.findViewById(R.id.authentic_region).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        ((ListView) address.findViewById(R.id.dialog_omit)).performItemClick(null, 2, 2);
        ((ListView) address.findViewById(R.id.dialog_market)).performItemClick(null, 1, 1);
        ((ListView) address.findViewById(R.id.dialog_county)).performItemClick(null, 1, 1);
        // Positions 2, 1 and 1 in the province, city and county lists give the comma-joined region
        // checked next.
        address.findViewById(R.id.dialog_address_certain).performClick();
        assertEquals("广东省,深圳市,南山区", text(authentic, R.id.authentic_region));

        pick(authentic, R.id.authentic_image);
        // After the gallery result the avatar slot starts the crop activity, whose output extra
        // names the file to fill. The test writes a PNG there and answers as the cropper would, so
        // the cropper itself never runs.
        ShadowActivity.IntentForResult crop = shadowOf(authentic).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri cropped = crop.intent.getParcelableExtra("output");
        png(new File(cropped.getPath()), 16, 16);
        shadowOf(authentic).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", cropped));
        settle();
        // The avatar is uploaded and stored as soon as the crop result arrives, before submission.
        assertFalse(info().get("avatar").getAsString().isEmpty());

        pick(authentic, R.id.authentic_image_implement);
        pick(authentic, R.id.authentic_image_qualifications);
        authentic.findViewById(R.id.authentic_image_autograph).performClick();
        ShadowActivity.IntentForResult sign = shadowOf(authentic).getNextStartedActivityForResult();
        // Built from the intent the screen started, so its result can go back under the matching
        // request.
        AutographActivity autograph = Robolectric.buildActivity(AutographActivity.class, sign.intent).setup().get();
        draw(autograph.findViewById(R.id.autograph_layout));
        autograph.findViewById(R.id.autograph_ok).performClick();
        assertTrue(autograph.isFinishing());
        shadowOf(authentic).receiveResult(sign.intent, shadowOf(autograph).getResultCode(), shadowOf(autograph).getResultIntent());
        settle();

        // Submit was already tapped once, so clickAgain is used here; the screen finishes once the
        // request succeeds.
        clickAgain(authentic.findViewById(R.id.authentic_button));
        await(authentic::isFinishing);
        assertEquals("认证资料已提交，审核通过", ShadowToast.getTextOfLatestToast());
        JsonObject saved = info();
        // After submission the stored status is 3, and region and sex match the form.
        assertEquals(3, saved.get("status").getAsInt());
        assertEquals("广东省,深圳市,南山区", saved.get("region").getAsString());
        assertEquals(2, saved.get("sex").getAsInt());
        await(() -> main.findViewById(R.id.linearLayout).getVisibility() == View.GONE);

        // A fresh form loads the saved profile, so the button shows the update label and name and
        // sex are restored.
        AuthenticActivity again = Robolectric.buildActivity(AuthenticActivity.class).setup().get();
        settle();
        assertEquals("更新资料", text(again, R.id.authentic_button));
        assertEquals("李医生", text(again, R.id.authentic_name));
        assertTrue(((RadioButton) again.findViewById(R.id.authentic_sex_w)).isChecked());
    }

    /**
     * OK with nothing drawn, and OK after a stroke is wiped by the resume button, both end with
     * the same toast and an open screen. ShadowToast.reset makes the second check see a new toast
     * rather than the first one.
     */
    @Test
    public void signaturePadWantsADrawingAndClearEmptiesIt() {
        AutographActivity autograph = Robolectric.buildActivity(AutographActivity.class).setup().get();
        autograph.findViewById(R.id.autograph_ok).performClick();
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        assertFalse(autograph.isFinishing());

        draw(autograph.findViewById(R.id.autograph_layout));
        autograph.findViewById(R.id.autograph_resume).performClick();
        ShadowToast.reset();
        clickAgain(autograph.findViewById(R.id.autograph_ok));
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        assertFalse(autograph.isFinishing());
    }
}
