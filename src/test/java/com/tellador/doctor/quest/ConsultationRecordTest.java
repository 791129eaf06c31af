/*
 * Robolectric tests for consultation records, the copies of a questionnaire sent to a phone,
 * whether answered or pending. send and answer set up the server side directly, so the screens
 * under test find records already present. send uses the quest/share call; answer posts the
 * patient form over HTTP. The first test checks the record list's paging, pull-to-refresh and row
 * tap. The second checks the detail screen's patient data, checked answers and share request, and
 * how it lays out a record that has no answer yet. Both tests rely on QuestionnaireTest's static
 * helpers to create the questionnaire and build intents.
 */
package com.tellador.doctor.quest;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.judgeTable.JudgeNotesActivity;
import com.tellador.doctor.view.activity.judgeTable.JudgeNotesDescActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.network.client.ShareHelper;

import static com.tellador.doctor.quest.QuestionnaireTest.click;
import static com.tellador.doctor.quest.QuestionnaireTest.intent;
import static com.tellador.doctor.quest.QuestionnaireTest.quest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsultationRecordTest extends AppTestCase {

    /** Sends the questionnaire to a phone as the detail screen does; returns the new record's id. */
    static String send(String quest, String tel) {
        // The share call returns a url whose id query value names the new record.
        String url = call("quest/share", quest, "id", quest, "catid", "0", "type", "1", "form", "5", "tel", tel)
                .getAsJsonObject("data").get("url").getAsString();
        // Takes everything after the first id=, so a url ending in ?id=37 yields 37; this holds
        // only while id is the last parameter.
        return url.substring(url.indexOf("id=") + 3);
    }

    /** The patient fills in the shared page (html/quest) and submits it. */
    static void answer(String record, String form) {
        try {
            // Posts to the same test server that call talks to, as the patient page submits its
            // form.
            HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "html/quest").openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = post.getOutputStream()) {
                // The body is id=<record>&<form>; form is pairs joined by &, written as UTF-8
                // bytes with no further encoding.
                out.write(("id=" + record + "&" + form).getBytes(StandardCharsets.UTF_8));
            }
            // Success is judged by the response body containing 提交成功.
            assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("提交成功"));
        } catch (IOException e) {
            // I/O failures become an AssertionError, so callers need no throws clause and the test
            // fails.
            throw new AssertionError(e);
        }
    }

    @Test
    public void recordsOpenFromHomePageOnRefreshAndOpenARecord() {
        Intent intent = QuestionnaireTest.home(R.id.home_example);
        String quest = quest("失眠问诊");
        // Only the first record is answered; the next ten stay pending, eleven in all.
        String first = send(quest, "13800000001");
        answer(first, "realname=李四&age=45&sex=2&q0=1");
        for (int n = 2; n <= 11; n++) {
            // %02d pads n to two digits: n=2 gives 13800000002 and n=11 gives 13800000011.
            send(quest, String.format("138000000%02d", n));
        }
        JudgeNotesActivity notes = controller(JudgeNotesActivity.class, intent).get();
        RecyclerView rows = notes.findViewById(R.id.judge_recycle);
        // The newest record, 13800000011, is on the first page; the answered one, shown with its
        // title and patient name, appears only after scrolling to the end.
        await(() -> texts(rows).contains("13800000011"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        await(() -> texts(rows).contains("失眠问诊（李四）"));
        assertEquals(11, rows(rows));

        // Sent after the list has loaded, so only a refresh can show it.
        String last = send(quest, "13800000012");
        rows.scrollToPosition(0);
        ((SmartRefreshLayout) notes.findViewById(R.id.judge_refresh)).autoRefresh();
        // Advances the main looper two seconds so the delayed work started by autoRefresh runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> texts(rows).contains("13800000012"));

        click(rows, "13800000012");
        Intent record = shadowOf(notes).getNextStartedActivity();
        assertEquals(JudgeNotesDescActivity.class.getName(), record.getComponent().getClassName());
        // The started intent carries the record id, parsed from the string send returned, under
        // judge_notes_desc_id.
        assertEquals(Integer.parseInt(last), record.getIntExtra("judge_notes_desc_id", 0));
    }

    @Test
    public void recordShowsThePatientAndAnswersAndIsSharedOverWechat() {
        signIn(true);
        String quest = quest("失眠问诊");
        String record = send(quest, "13800000001");
        // q1 is sent twice to choose both options of the second question, and q2 is empty, so 其他情况
        // must show 该题未解答.
        answer(record, "realname=李四&age=45&sex=2&q0=1&q1=0&q1=1&q2=");
        JudgeNotesDescActivity detail = controller(JudgeNotesDescActivity.class, intent(JudgeNotesDescActivity.class, "judge_notes_desc_id", Integer.parseInt(record))).get();
        QuestionnaireTest.shows(detail.getWindow().getDecorView(), "失眠问诊", "姓名　李四", "年龄　45　岁", "电话　13800000001", "睡眠如何");
        assertTrue(((RadioButton) detail.findViewById(R.id.judge_notes_desc_v)).isChecked());
        RecyclerView answers = detail.findViewById(R.id.judge_notes_desc_recycle);
        assertFalse(checked(answers, "好"));
        assertTrue(checked(answers, "差") && checked(answers, "头痛") && checked(answers, "口干"));
        answers.scrollToPosition(2);
        QuestionnaireTest.shows(answers, "其他情况", "该题未解答");

        // Cleared first so the wait below sees only the request built by this tap.
        ShareHelper.sendRequest = null;
        detail.findViewById(R.id.title_right).performClick();
        await(() -> ShareHelper.sendRequest != null);
        assertEquals("问诊记录：失眠问诊", ShareHelper.sendRequest.message.title);
        assertEquals("李四", ShareHelper.sendRequest.message.description);
        // The shared link points at html/answer for this record, not at the html/quest page the
        // patient filled in.
        assertEquals(server.url() + "html/answer?id=" + record, ShareHelper.webpageObject.webpageUrl);

        String waiting = send(quest, "13800000002");
        JudgeNotesDescActivity unanswered = controller(JudgeNotesDescActivity.class, intent(JudgeNotesDescActivity.class, "judge_notes_desc_id", Integer.parseInt(waiting))).get();
        await(() -> texts(unanswered).contains("睡眠如何"));
        // A pending record still lists the questions but hides the patient info block.
        assertEquals(View.GONE, unanswered.findViewById(R.id.judge_notes_desc_info).getVisibility());
    }

    private static boolean checked(View list, String option) {
        // The view found by the option text must implement Checkable, or the cast throws
        // ClassCastException.
        return ((Checkable) find(list, option)).isChecked();
    }
}
