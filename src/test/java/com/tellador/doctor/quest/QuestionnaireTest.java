/*
 * Robolectric tests for the questionnaire screens: the list, detail, editor, question editor and
 * template dialog. Its static helpers are shared with ConsultationRecordTest. quest and quests
 * write and read questionnaires through call. home and intent build the intents that controller
 * turns into screens. click, row, answer, shows and dialog act on what is on screen. Most tests
 * seed the server first, drive the UI, then read the server back to check what the screen saved.
 * The dialog helpers take the newest dialog, so each step that opens one is followed by dialog()
 * before the next.
 */
package com.tellador.doctor.quest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeBean;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.judgeTable.JudgeSubjectAddActivity;
import com.tellador.doctor.view.activity.judgeTable.JudgeSubjectEditActivity;
import com.tellador.doctor.view.activity.judgeTable.JudgeTableActivity;
import com.tellador.doctor.view.activity.judgeTable.JudgeTableDescActivity;
import com.tellador.doctor.view.activity.judgeTable.JudgeTableEditActivity;
import com.tellador.doctor.view.dialog.JudgeTempDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.network.client.ShareHelper;
import app.ui.AdapterHelper;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionnaireTest extends AppTestCase {

    /**
     * Three questions, each with its own type: type 1 offers 好 and 差, type 2 offers 头痛 and 口干, and
     * type 3 has no options. Answers refer to questions and options by these positions, e.g.
     * q1=0&q1=1 chooses both options of the second question.
     */
    static final String CONTENT = "[{\"title\":\"睡眠如何\",\"type\":1,\"list\":[{\"title\":\"好\"},{\"title\":\"差\"}]},"
            + "{\"title\":\"哪些不适\",\"type\":2,\"list\":[{\"title\":\"头痛\"},{\"title\":\"口干\"}]},"
            + "{\"title\":\"其他情况\",\"type\":3}]";

    /** Saves a questionnaire as the editor does and returns its id. */
    static String quest(String title) {
        // An empty id makes the server create a new questionnaire; catid 1 is what the editor
        // shows as table_edit_radio_1 checked.
        return call("quest/edit", ShareHelper.getUid(), "id", "", "title", title, "remark", "初诊", "catid", "1",
                "content", CONTENT).getAsJsonObject("data").get("id").getAsString();
    }

    static JsonArray quests() {
        // Reads page 0 of the list; the tests treat get(0) as the questionnaire saved most
        // recently.
        return call("quest/index", "0", "pageid", "0", "total", "").getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Signs a certified doctor in, opens the main screen and taps a home tile; returns the screen it opens. */
    static Intent home(int tile) {
        MainActivity main = home();
        main.findViewById(tile).performClick();
        // Returns the intent the tile started instead of the launched screen, so callers build
        // that screen with controller.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the first visible view under root that shows this text, as a finger would: its nearest clickable view. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text + " in " + texts(root), view != null);
        // Climbs parent views until one is clickable, so text inside a row taps the row or button
        // that holds it.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // Zeroed before every tap, because these tests tap several times within milliseconds.
        AdapterHelper.lastClickTime = 0;
        view.performClick();
    }

    /** The row at a position of a list, once laid out. */
    static View row(RecyclerView list, int position) {
        // Unlike PrescriptionTestCase.row, this one does not scroll: the position must already be
        // laid out or the wait fails.
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static Intent intent(Class<?> type, String key, int value) {
        // Built on the Robolectric application context, so no running activity is needed.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
    }

    /** Types an answer into the dialog that the button opens and confirms it. */
    static void answer(Activity screen, int button, String text) {
        screen.findViewById(button).performClick();
        // dialog() idles the looper first, so the dialog opened by the click is showing before its
        // input is filled.
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dialog_herbs_input)).setText(text);
        click(dialog, "确定");
    }

    /** Waits until the view shows all these texts; fails with what it shows. */
    static void shows(View view, String... expected) {
        try {
            await(() -> texts(view).containsAll(asList(expected)));
        } catch (AssertionError e) {
            // Rethrown with both text lists so the failure shows what was on screen.
            throw new AssertionError("expected " + asList(expected) + " in " + texts(view));
        }
    }

    static View dialog() {
        // Runs queued main-thread work so a dialog opened by the last click exists before the
        // latest dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here if the latest dialog has already been dismissed.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void listOpensFromHomePagesDeletesBySwipeAndOpensDetailAndEditor() {
        // Only the intent is taken from home; the list itself is built by controller from it.
        Intent intent = home(R.id.home_table_image);
        // Eleven questionnaires, 问诊单1 to 问诊单11, need a second page; 问诊单11 is newest and shows
        // first.
        for (int n = 1; n <= 11; n++) {
            quest("问诊单" + n);
        }
        JudgeTableActivity list = controller(JudgeTableActivity.class, intent).get();
        RecyclerView recycle = list.findViewById(R.id.judge_table_recycle);
        await(() -> texts(recycle).contains("问诊单11"));
        // Scrolling to the end loads the next page, where the oldest, 问诊单1, appears.
        recycle.scrollToPosition(recycle.getAdapter().getItemCount() - 1);
        await(() -> texts(recycle).contains("问诊单1"));

        recycle.scrollToPosition(0);
        await(() -> texts(recycle).contains("问诊单11"));
        // click takes the first 删除 it finds, the one in the top row, which belongs to 问诊单11 after
        // scrolling back to 0.
        click(recycle, "删除");
        click(dialog(), "确定");
        // Both the server count, down from 11 to 10, and the list must drop the deleted
        // questionnaire.
        await(() -> quests().size() == 10 && !texts(recycle).contains("问诊单11"));

        click(recycle, "问诊单10");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(JudgeTableDescActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the server id of 问诊单10, now the newest entry, under judge_desc_id.
        assertEquals(quests().get(0).getAsJsonObject().get("id").getAsInt(), detail.getIntExtra("judge_desc_id", 0));

        list.findViewById(R.id.judge_table_add).performClick();
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(JudgeTableEditActivity.class.getName(), editor.getComponent().getClassName());
        // -1 marks a new questionnaire; the same value opens a blank editor in a later test.
        assertEquals(-1, editor.getIntExtra("judge_id", 0));

        quest("新问诊单");
        // Posting event code 1000019 must make the list reload, so the questionnaire saved just
        // above appears without reopening the screen.
        EventBus.getDefault().postCode(1000019);
        await(() -> texts(recycle).contains("新问诊单"));
    }

    @Test
    public void detailShowsQuestionsOpensEditorAndSendsToAPhoneOverWechat() {
        signIn(true);
        String id = quest("失眠问诊");
        JudgeTableDescActivity detail = controller(JudgeTableDescActivity.class, intent(JudgeTableDescActivity.class, "judge_desc_id", Integer.parseInt(id))).get();
        // Questions are numbered from 第1题, one for each entry of CONTENT.
        await(() -> texts(detail).containsAll(asList("失眠问诊", "第1题", "睡眠如何", "好", "差", "第2题", "头痛", "第3题", "其他情况")));

        detail.findViewById(R.id.title_right).performClick();
        Intent editor = shadowOf(detail).getNextStartedActivity();
        assertEquals(JudgeTableEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Integer.parseInt(id), editor.getIntExtra("judge_id", 0));
        assertEquals(1, editor.getIntExtra("judge_type", 0));

        ShareHelper.sendRequest = null;
        detail.findViewById(R.id.judge_table_desc_send).performClick();
        View tel = dialog();
        // Three taps check the phone check in order: empty, ten digits refused, and eleven digits
        // accepted.
        click(tel, "发送");
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) tel.findViewById(R.id.dialog_judge_tel_input)).setText("1380000111");
        click(tel, "发送");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) tel.findViewById(R.id.dialog_judge_tel_input)).setText("13800001111");
        click(tel, "发送");
        await(() -> ShareHelper.sendRequest != null);
        assertEquals("张医生医生请您填写问诊单", ShareHelper.sendRequest.message.title);
        assertEquals("失眠问诊", ShareHelper.sendRequest.message.description);
        // Sending creates a record on the server, read back through quest/list: its remark holds
        // the phone number and its id forms the html/quest link that was shared.
        JsonObject record = call("quest/list", "0", "pageid", "0", "total", "").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("13800001111", record.get("remark").getAsString());
        assertEquals(server.url() + "html/quest?id=" + record.get("id").getAsString(), ShareHelper.webpageObject.webpageUrl);
    }

    @Test
    public void editorMovesEditsAndDeletesQuestionsThenSavesTheSameQuestionnaire() {
        signIn(true);
        String id = quest("失眠问诊");
        JudgeTableDescActivity detail = controller(JudgeTableDescActivity.class, intent(JudgeTableDescActivity.class, "judge_desc_id", Integer.parseInt(id))).get();
        await(() -> texts(detail).contains("睡眠如何"));
        detail.findViewById(R.id.title_right).performClick();
        JudgeTableEditActivity editor = opened(detail, JudgeTableEditActivity.class);
        RecyclerView rows = editor.findViewById(R.id.table_edit_recycle);
        shows(rows, "其他情况");
        assertEquals("失眠问诊", ((EditText) editor.findViewById(R.id.table_edit_name)).getText().toString());
        assertTrue(((Checkable) editor.findViewById(R.id.table_edit_radio_1)).isChecked());

        // Moving the first question up is refused with a toast; moving row 1 up swaps the first
        // two, so 哪些不适 is now first.
        click(row(rows, 0), "上移");
        assertEquals("该题已位于最顶部", ShadowToast.getTextOfLatestToast());
        click(row(rows, 1), "上移");
        await(() -> texts(row(rows, 0)).contains("哪些不适"));
        // After the swap, row 2 is still 其他情况 and is deleted, leaving two questions; row 1 is then
        // last and cannot move down.
        click(row(rows, 2), "删除");
        await(() -> !texts(rows).contains("其他情况"));
        click(row(rows, 1), "下移");
        assertEquals("该题已位于最底部", ShadowToast.getTextOfLatestToast());

        click(row(rows, 0), "编辑");
        JudgeSubjectEditActivity subject = opened(editor, JudgeSubjectEditActivity.class);
        ((EditText) subject.findViewById(R.id.subject_edit_title)).setText("哪些症状");
        // Adds a third option, 乏力, to 哪些不适 after 头痛 and 口干; it is later read back at list index 2.
        answer(subject, R.id.subject_edit_edit, "乏力");
        subject.findViewById(R.id.subject_edit_button).performClick();
        assertTrue(subject.isFinishing());
        await(() -> texts(rows).containsAll(asList("哪些症状", "乏力")));

        // Switching to radio 2 must change catid from 1 to 2 on save.
        editor.findViewById(R.id.table_edit_radio_2).performClick();
        editor.findViewById(R.id.title_right).performClick();
        await(editor::isFinishing);
        // Still one questionnaire: saving an existing one updates it instead of adding a copy.
        assertEquals(1, quests().size());
        JsonObject saved = call("quest/info", id, "id", id).getAsJsonObject("data");
        assertEquals("2", saved.get("catid").getAsString());
        JsonArray content = saved.getAsJsonArray("content");
        assertEquals(2, content.size());
        assertEquals("哪些症状", content.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("乏力", content.get(0).getAsJsonObject().getAsJsonArray("list").get(2).getAsJsonObject().get("title").getAsString());
        assertEquals("睡眠如何", content.get(1).getAsJsonObject().get("title").getAsString());
        // The detail screen, still open under the editor, must reload to show the renamed
        // question.
        await(() -> texts(detail).contains("哪些症状"));
    }

    @Test
    public void newQuestionnaireGetsAQuestionWithAnswersAndIsSavedOnLeaving() {
        signIn(true);
        JudgeTableEditActivity editor = controller(JudgeTableEditActivity.class, intent(JudgeTableEditActivity.class, "judge_id", -1)).get();
        ((EditText) editor.findViewById(R.id.table_edit_name)).setText("饮食问诊");
        // Saving is refused first for having no type, then for having no questions, each with its
        // own toast.
        editor.findViewById(R.id.title_right).performClick();
        assertEquals("缺少问诊单类型", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.table_edit_radio_1).performClick();
        editor.findViewById(R.id.title_right).performClick();
        assertEquals("问诊单题目不可为空", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.table_edit_add).performClick();
        ListView sheet = (ListView) find(dialog(), "单选题").getParent();
        // Position 0, 单选题, must start the question editor with JudgeType 1; the intent is captured
        // and the screen is built from it.
        sheet.performItemClick(null, 0, 0);
        Intent add = shadowOf(editor).getNextStartedActivity();
        assertEquals(1, add.getIntExtra("JudgeType", 0));
        JudgeSubjectAddActivity subject = controller(JudgeSubjectAddActivity.class, add).get();
        RecyclerView answers = subject.findViewById(R.id.subject_add_recycle);
        // An empty answer is refused with a toast while the dialog stays open, so it is cancelled
        // next.
        answer(subject, R.id.subject_add_edit, "");
        assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
        click(dialog(), "取消");
        pause();
        answer(subject, R.id.subject_add_edit, "清淡");
        pause();
        answer(subject, R.id.subject_add_edit, "油腻");
        pause();
        answer(subject, R.id.subject_add_edit, "辛辣");
        await(() -> texts(answers).containsAll(asList("清淡", "油腻", "辛辣")));
        // Drags row 2, 辛辣, to row 0's place, so the order becomes 辛辣, 清淡, 油腻.
        drag(answers, row(answers, 2), row(answers, 2), row(answers, 0));
        assertEquals(asList("辛辣", "清淡", "油腻"), asList(texts(row(answers, 0)).get(0), texts(row(answers, 1)).get(0), texts(row(answers, 2)).get(0)));
        pause();
        answer(subject, R.id.subject_add_edit, "生冷");
        await(() -> texts(answers).contains("生冷"));
        // With 生冷 added, row 0 is checked and row 1 is not; the two deletes that follow remove 辛辣
        // and then 清淡, leaving 油腻 and 生冷.
        assertTrue(((Checkable) row(answers, 0).findViewById(R.id.item_subject_answer_text)).isChecked());
        assertFalse(((Checkable) row(answers, 1).findViewById(R.id.item_subject_answer_text)).isChecked());
        row(answers, 0).findViewById(R.id.item_subject_answer_image).performClick();
        click(dialog(), "删除");
        await(() -> asList("清淡", "油腻", "生冷").equals(texts(answers)));
        pause();
        row(answers, 0).findViewById(R.id.item_subject_answer_image).performClick();
        click(dialog(), "删除");
        await(() -> !texts(answers).contains("清淡"));

        subject.findViewById(R.id.subject_add_button).performClick();
        assertEquals("题目不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) subject.findViewById(R.id.subject_add_title)).setText("饮食如何");
        // clickAgain is used for the second tap on the same button, after the empty title was
        // refused.
        clickAgain(subject.findViewById(R.id.subject_add_button));
        assertTrue(subject.isFinishing());
        await(() -> texts(editor.findViewById(R.id.table_edit_recycle)).containsAll(asList("第1题", "饮食如何", "油腻")));

        // Leaving the editor asks whether to save; choosing 保存 must save before the editor
        // finishes.
        editor.onBackPressed();
        click(dialog(), "保存");
        await(editor::isFinishing);
        JsonObject saved = quests().get(0).getAsJsonObject();
        assertEquals("饮食问诊", saved.get("title").getAsString());
        String id = saved.get("id").getAsString();
        JsonObject question = call("quest/info", id, "id", id).getAsJsonObject("data").getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals(1, question.get("type").getAsInt());
        // Two options remain, 油腻 first, matching the list after both deletes.
        assertEquals(2, question.getAsJsonArray("list").size());
        assertEquals("油腻", question.getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());
    }

    /**
     * Event subscriber for code 1000017 that keeps the last template the dialog sent, so the test
     * can wait for it.
     */
    public static class Picked {
        /**
         * Set by pick and polled by the test; reset to null between the two dialogs.
         */
        JudgeBean.JudgeTempItem item;

        @Subscribe(code = 1000017)
        public void pick(JudgeBean.JudgeTempItem item) {
            this.item = item;
        }
    }

    @Test
    public void templateDialogPicksTheBlankOneOrATemplate() {
        signIn(true);
        quest("失眠问诊");
        // The server's list is parsed straight into the dialog's item type with Gson.
        List<JudgeBean.JudgeTempItem> templates = new Gson().fromJson(quests(), new TypeToken<List<JudgeBean.JudgeTempItem>>() { }.getType());
        Activity host = Robolectric.buildActivity(JudgeTableActivity.class).setup().get();
        Picked picked = new Picked();
        // Registered before try and unregistered in finally, so a failed assertion does not leave
        // it subscribed.
        EventBus.getDefault().register(picked);
        try {
            new JudgeTempDialog(host, templates).show();
            click(dialog(), "确定");
            await(() -> picked.item != null);
            // Confirming without a choice sends the blank entry, whose id is -1.
            assertEquals(-1, picked.item.getId());

            picked.item = null;
            new JudgeTempDialog(host, templates).show();
            View dialog = dialog();
            click(dialog, "失眠问诊");
            await(() -> ((Checkable) find(dialog, "失眠问诊")).isChecked());
            click(dialog, "确定");
            await(() -> picked.item != null);
            assertEquals(templates.get(0).getId(), picked.item.getId());
            // The picked template is expected to come back with its check flag off, although it
            // was shown checked in the dialog.
            assertFalse(picked.item.getCheck());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }
}
