/*
 * Checks the list of issued prescriptions and the order detail screen, with orders sent straight
 * to the server in the shape the prescription screen submits. The list test fills it with thirteen
 * orders, one withdrawn and one paid through the shared page. It then checks paging, the status
 * tabs and the search box. The detail test checks the fees, the share message, saving the herbs as
 * a template, withdrawing twice and prescribing again from the order.
 */
package com.tellador.doctor.prescription;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionDescActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionListActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionStartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import app.network.client.ShareHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends PrescriptionTestCase {

    /** An order as the app's prescription screen submits it: 白术 9g a dose, 7 doses at 仁和堂, diagnosis fee 10. */
    private static String order(String name, String signature) {
        // The signature goes both as the call's second argument and as the signature field; every
        // order carries the same herbs and fees, so detail amounts do not depend on the name.
        return call("order/add", signature, "realname", name, "sex", "2", "age", "30", "tel", "13900000000", "remark", "咳嗽",
                "advice", "忌辛辣", "notes", "夜咳", "typeid", "1", "shopid", "1", "isboil", "0", "signature", signature, "total", "7",
                "dose", "{\"bag\":\"2\",\"every\":\"1\",\"daily\":\"2\",\"capacity\":\"200\"}",
                "content", "[{\"id\":2,\"name\":\"白术\",\"weight\":\"9\",\"unit\":\"g\"}]",
                "diagfee", "10", "chargefee", "0", "caseids", "").getAsJsonObject("data").get("id").getAsString();
    }

    /** The patient pays the shared prescription page. */
    private static void pay(String id) throws Exception {
        // After this post of the order id to the patient's page, the list shows the order as 已支付;
        // any answer but 200 fails the test.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "html/order?id=" + id).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(("id=" + id).getBytes());
        assertEquals(200, http.getResponseCode());
    }

    private static PrescriptionListActivity issued(MainActivity main) {
        main.findViewById(R.id.home_method).performClick();
        return opened(main, PrescriptionListActivity.class);
    }

    @Test
    public void issuedListTabsSearchPagesAndOpensTheDetail() throws Exception {
        MainActivity main = home();
        String signature = upload("4");
        // 11 plain orders plus one withdrawn and one paid make 13 orders: a first page of 10 and a
        // second of 3.
        for (int i = 1; i <= 11; i++) {
            order("患者" + i, signature);
        }
        call("order/cancel", "", "id", order("撤回者", signature));
        pay(order("已付者", signature));
        PrescriptionListActivity list = issued(main);
        RecyclerView recycle = list.findViewById(R.id.prescription_list_recycle);
        await(() -> rows(recycle) == 10);
        // The paid order was created last, so it heads the newest-first list.
        assertEquals("已付者 女 30岁", text(row(recycle, 0), R.id.item_prescription_title));
        assertEquals("已支付", text(row(recycle, 0), R.id.item_prescription_status));
        recycle.scrollToPosition(recycle.getAdapter().getItemCount() - 1);
        await(() -> rows(recycle) == 13);

        // Tab 4 holds just the withdrawn order and tab 3 just the paid one. Tab 2 holds the eleven
        // unpaid ones, of which the first page shows 10.
        list.findViewById(R.id.prescription_list_radio_4).performClick();
        await(() -> rows(recycle) == 1);
        assertEquals("已撤回", text(row(recycle, 0), R.id.item_prescription_status));
        list.findViewById(R.id.prescription_list_radio_3).performClick();
        await(() -> rows(recycle) == 1 && "已付者 女 30岁".equals(text(row(recycle, 0), R.id.item_prescription_title)));
        list.findViewById(R.id.prescription_list_radio_2).performClick();
        await(() -> rows(recycle) == 10);

        EditText search = list.findViewById(R.id.prescription_list_search_input);
        // With 11 unpaid orders, the unsent query leaves paging as it was: 10 rows plus the 1 of
        // page 2.
        search.setText("患者11");
        recycle.scrollToPosition(recycle.getAdapter().getItemCount() - 1);
        await(() -> rows(recycle) == 11); // the next page keeps the tab's search until this one is sent
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(recycle) == 1 && "患者11 女 30岁".equals(text(row(recycle, 0), R.id.item_prescription_title)));
        row(recycle, 0).findViewById(R.id.item_prescription_desc).performClick();
        PrescriptionDescActivity desc = opened(list, PrescriptionDescActivity.class);
        await(() -> "患者11 女 30岁".equals(text(desc, R.id.prescription_desc_name)));
        // A query with no match empties the list.
        search.setText("无此人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(recycle) == 0);
    }

    @Test
    public void detailShowsTheOrderSharesSavesWithdrawsAndPrescribesAgain() {
        MainActivity main = home();
        String id = order("赵六", upload("4"));
        PrescriptionListActivity list = issued(main);
        RecyclerView recycle = list.findViewById(R.id.prescription_list_recycle);
        row(recycle, 0).findViewById(R.id.item_prescription_desc).performClick();
        PrescriptionDescActivity desc = opened(list, PrescriptionDescActivity.class);
        await(() -> "赵六 女 30岁".equals(text(desc, R.id.prescription_desc_name)));
        assertTrue(((CheckBox) desc.findViewById(R.id.checkBox1)).isChecked());
        assertTrue(!((CheckBox) desc.findViewById(R.id.checkBox2)).isChecked());
        assertEquals("仁和堂中药房", text(desc, R.id.prescription_desc_shop_title));
        assertEquals("中药饮片", text(desc, R.id.prescription_desc_shop_type));
        assertEquals("每日2次", text(desc, R.id.prescription_desc_dose_info));
        assertTrue(texts(desc.findViewById(R.id.prescription_desc_recycler)).containsAll(java.util.Arrays.asList("白术", "9g")));
        // 9 g of 白术 at 0.12 a gram over 7 doses is 7.56, and processing is 3.00 × 7 = 21.00; with
        // the diagnosis fee of 10 the total is 7.56 + 21.00 + 10 = 38.56.
        assertEquals("7.56元", text(desc, R.id.prescription_desc_drugfee));
        assertEquals("21.00元", text(desc, R.id.prescription_desc_oemfee));
        assertEquals("38.56元", text(desc, R.id.prescription_desc_money));
        assertTrue(text(desc, R.id.prescription_desc_ordersn).endsWith(id));

        // Cleared first so that the wait below passes on the request sent by this share and not an
        // earlier one.
        ShareHelper.sendRequest = null;
        desc.findViewById(R.id.title_right).performClick();
        await(() -> ShareHelper.sendRequest != null);
        assertEquals("张医生医生为您开具的处方", ShareHelper.sendRequest.message.title);
        // The message carries the doctor's name, the diagnosis from the order's remark field and
        // the total of 38.56.
        assertEquals("诊断：咳嗽，金额 38.56 元", ShareHelper.sendRequest.message.description);

        desc.findViewById(R.id.prescription_desc_save).performClick();
        nameInDialog("止咳方");
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved template is looked up on the server by keyword and must hold 白术 at 9 g.
        assertTrue(call("user/remedy_list", "0", "pageid", "0", "total", "", "keyword", "止咳").toString().contains("白术9g"));

        View withdraw = desc.findViewById(R.id.prescription_desc_withdraw);
        withdraw.performClick();
        // Withdrawing shows the withdrawn status on the detail and also updates row 0 of the list
        // screen behind it.
        await(() -> desc.findViewById(R.id.prescription_desc_status_9).getVisibility() == View.VISIBLE);
        await(() -> "已撤回".equals(text(row(recycle, 0), R.id.item_prescription_status)));
        // A second withdraw of the same order is refused with the 不能撤回 toast.
        clickAgain(withdraw);
        await(() -> "该处方已支付或已撤回，不能撤回".equals(ShadowToast.getTextOfLatestToast()));

        desc.findViewById(R.id.prescription_desc_only).performClick();
        PrescriptionStartActivity again = opened(desc, PrescriptionStartActivity.class);
        // Prescribing again copies the name, the diagnosis and the sex; the order's sex 2 shows as
        // sex_v checked.
        assertEquals("赵六", text(again, R.id.online_patient_name));
        assertEquals("咳嗽", text(again, R.id.online_patient_msg));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.online_patient_sex_v)).isChecked());
    }
}
