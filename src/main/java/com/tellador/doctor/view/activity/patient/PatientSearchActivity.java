/*
 * Searches patients by text typed into one input. The screen swaps between a history panel while
 * the input has focus and, without focus, group tags plus patient results. Typing calls the
 * presenter's selectHerbs, and the search key, or losing focus, runs search. search calls
 * removeHerbs, queryHerbs and deleteHerbs in that order, then empties the result list. The
 * PatientDetailView callbacks fill three adapters: vNotes the history strings, vGroup the group
 * tags, and vFirst, vPatient(list) and vPatient() the paged patient rows. Tapping a history entry
 * copies it into the input, its close icon calls loadHerbs and drops it, a group opens
 * PatientGroupDescActivity, and a patient opens PatientArchivesActivity.
 */
package com.tellador.doctor.view.activity.patient;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.PatientBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseMvpActivity;
import app.base.core.util.statusbar.StatusBarUtils;
import app.contract.DrugPresenter;
import app.contract.PatientDetailView;
import app.network.client.ShareHelper;
import app.doctor.presenter.PatientPresenter;
import app.ui.AdapterHelper;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  @Description: 患者信息搜索
 */
public final class PatientSearchActivity extends BaseMvpActivity<DrugPresenter> implements PatientDetailView {
    /**
     * Group tags laid out by a FlexboxLayoutManager, which wraps them across lines; filled only by
     * vGroup.
     */
    private
    BaseListAdapter<PatientBean.GroupItem> groupAdapter;

    /**
     * Paged patient results; vFirst replaces its rows, vPatient(list) appends them, and search
     * empties them.
     */
    private
    BaseListAdapter<PatientBean.PatientDesc> patientAdapter;

    /**
     * History entries shown while the input has focus; replaced wholesale by vNotes.
     */
    private
    BaseListAdapter<String> notesAdapter;

    @Override
    public DrugPresenter initPresenter() {
        return new PatientPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every adapter is created here before initInput, whose focus and text callbacks use them.
        initNotesRecycle();

        initGroupRecycle();

        initPatientRecycle();

        initInput();
    }

    private
    void initPatientRecycle() {
        ((RecyclerView) findViewById(R.id.patient_search_recycle)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Starts with an empty list, so vPatient() can check the size before any page has arrived.
        patientAdapter = new BaseListAdapter<PatientBean.PatientDesc>(R.layout.item_main_patient, new ArrayList<>()) {
            @Override
            public void setViewData(BaseViewHolder holder, PatientBean.PatientDesc item, int index) {
                holder.setText(R.id.item_patient_name, item.getRealname());
                holder.setText(R.id.item_patient_time, ShareHelper.formatDate("yyyy-MM-dd HH:mm", item.getAddtime()));
                holder.setText(R.id.item_patient_phone, item.getTel());
                holder.addOnClickListener(R.id.item_patient_item);
                ((SwipeMenuLayout) holder.getView(R.id.item_patient_layout)).setSwipeEnable(false);
            }
        };
        AdapterHelper.bindChildClick(patientAdapter, new AdapterHelper.ChildClickCallback<PatientBean.PatientDesc>() {
            @Override
            public void click(int position, PatientBean.PatientDesc item) {
                Bundle bundle = new Bundle();
                bundle.putString("patient_id", item.getId());
                startNewActivity(PatientArchivesActivity.class, bundle);
            }
        });
        patientAdapter.setOnLoadMoreListener(() -> {
            if (mPresenter != null) {
                // The next page is requested with the input's current text, not the text of the
                // last search, so editing the input between pages changes the query.
                mPresenter.addHerbs(((EditText) findViewById(R.id.patient_search_input)).getText().toString());
            }
        }, (RecyclerView) findViewById(R.id.patient_search_recycle));
        ((RecyclerView) findViewById(R.id.patient_search_recycle)).setAdapter(patientAdapter);
    }

    private
    void initGroupRecycle() {
        ((RecyclerView) findViewById(R.id.patient_search_group)).setLayoutManager(new FlexboxLayoutManager(this));
        groupAdapter = new BaseListAdapter<PatientBean.GroupItem>(R.layout.item_text) {
            @Override
            public void setViewData(BaseViewHolder holder, PatientBean.GroupItem item, int index) {
                holder.setText(R.id.item_text_txt, item.getTitle());
                // The title view is registered as the click target, so taps elsewhere on the tag
                // do nothing.
                holder.addOnClickListener(R.id.item_text_txt);
            }
        };
        AdapterHelper.bindChildClick(groupAdapter, new AdapterHelper.ChildClickCallback<PatientBean.GroupItem>() {
            @Override
            public void click(int position, PatientBean.GroupItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("group_id", item.getId());
                startActivity(PatientGroupDescActivity.class, bundle);
            }
        });
        ((RecyclerView) findViewById(R.id.patient_search_group)).setAdapter(groupAdapter);
    }

    private
    void initInput() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F4F4F4"));
        // The flag passed to the callback shows the close icon when true. INVISIBLE, unlike GONE,
        // keeps the icon's space so the input does not shift. Each time the callback fires,
        // selectHerbs also receives the current text.
        ShareHelper.observeNonEmptyText((EditText) findViewById(R.id.patient_search_input), aBoolean -> {
            ((ImageView) findViewById(R.id.patient_search_close)).setVisibility(aBoolean ? View.VISIBLE : View.INVISIBLE);
            if (mPresenter != null) {
                mPresenter.selectHerbs(((EditText) findViewById(R.id.patient_search_input)).getText().toString());
            }
        });

        ShareHelper.setSearchAction((EditText) findViewById(R.id.patient_search_input), () -> {
            search(((EditText) findViewById(R.id.patient_search_input)).getText().toString());
        });

        // The close icon and the cancel text below do the same thing: clear the input and reopen
        // the keyboard.
        ShareHelper.observeClicks((ImageView) findViewById(R.id.patient_search_close), () -> {
            ((EditText) findViewById(R.id.patient_search_input)).setText("");
            AppUtils.showKeyboard(this, (EditText) findViewById(R.id.patient_search_input));
        });

        ShareHelper.observeClicks((TextView) findViewById(R.id.patient_search_cancel), () -> {
            ((EditText) findViewById(R.id.patient_search_input)).setText("");
            AppUtils.showKeyboard(this, (EditText) findViewById(R.id.patient_search_input));
        });

        ((EditText) findViewById(R.id.patient_search_input)).setOnFocusChangeListener((view, hasFocus) -> {
            showHide(hasFocus);
        });
        // Calls selectHerbs once at startup with whatever the input holds then.
        if (mPresenter != null) {
            mPresenter.selectHerbs(((EditText) findViewById(R.id.patient_search_input)).getText().toString());
        }
        AppUtils.showKeyboard(this, (EditText) findViewById(R.id.patient_search_input));
    }

    private
    void initNotesRecycle() {
        ((RecyclerView) findViewById(R.id.patient_search_notes)).setLayoutManager(new FlexboxLayoutManager(this));
        notesAdapter = new BaseListAdapter<String>(R.layout.item_patient_search_notes, new ArrayList<>()) {
            @Override
            public void setViewData(BaseViewHolder holder, String item, int index) {
                holder.setText(R.id.item_search_notes_text, item);
                // Both the text and the close icon of a history entry are registered, and the
                // click handler tells them apart by view id.
                holder.addOnClickListener(R.id.item_search_notes_text, R.id.item_search_notes_close);
            }
        };
        AdapterHelper.bindChildClick(notesAdapter, new AdapterHelper.ChildClickCallback<String>() {
            @Override
            public void click(BaseListAdapter<String> adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_search_notes_close: {
                        if (mPresenter != null) {
                            // The entry is read before remove(position), because after removal the
                            // same index points at the next entry.
                            mPresenter.loadHerbs(adapter.getData().get(position));
                        }
                        notesAdapter.remove(position);
                        break;
                    }
                    case R.id.item_search_notes_text: {
                        String history = adapter.getData().get(position);
                        ((EditText) findViewById(R.id.patient_search_input)).setText(history);
                        ((EditText) findViewById(R.id.patient_search_input)).setSelection(history.length());
                        AppUtils.hideKeyboard((EditText) findViewById(R.id.patient_search_input));
                    }
                }
            }
        });
        ((RecyclerView) findViewById(R.id.patient_search_notes)).setAdapter(notesAdapter);
    }

    private
    void search(String s) {
        // Empty text returns before any presenter call, so losing focus with a blank input starts
        // no search.
        if (AppUtils.isEmpty(s)) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.removeHerbs(s);
        }
        if (mPresenter != null) {
            mPresenter.queryHerbs(s);
        }
        if (mPresenter != null) {
            mPresenter.deleteHerbs(s);
        }
        // The result list is emptied after the three presenter calls; vFirst later installs new
        // rows with setNewData.
        patientAdapter.setNewData(new ArrayList<>());
    }

    private
    void showHide(boolean mark) {
        // With focus, only the history panel is visible. Without focus, the group label, group
        // tags and results return, and search runs on the current text.
        if (mark) {
            ((LinearLayout) findViewById(R.id.patient_search_notes_layout)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.patient_search_group_text)).setVisibility(View.GONE);
            ((RecyclerView) findViewById(R.id.patient_search_group)).setVisibility(View.GONE);
            ((RecyclerView) findViewById(R.id.patient_search_recycle)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.patient_search_notes_layout)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.patient_search_group_text)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewById(R.id.patient_search_group)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewById(R.id.patient_search_recycle)).setVisibility(View.VISIBLE);
            search(((EditText) findViewById(R.id.patient_search_input)).getText().toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev, (EditText) findViewById(R.id.patient_search_input), (ImageView) findViewById(R.id.patient_search_close), (LinearLayout) findViewById(R.id.patient_search_notes_layout));
    }

    @Override
    public void vGroup(List<PatientBean.GroupItem> item) {
        // A null or empty group list hides the label and clears the tags, so no heading is shown
        // above an empty area.
        if (item == null || item.size() == 0) {
            ((TextView) findViewById(R.id.patient_search_group_text)).setVisibility(View.GONE);
            groupAdapter.setNewData(new ArrayList<>());
        } else {
            ((TextView) findViewById(R.id.patient_search_group_text)).setVisibility(View.VISIBLE);
            groupAdapter.setNewData(item);
        }
    }

    @Override
    public void vPatient() {
        // With no rows at all, the not-found message is shown; with rows already shown, paging is
        // ended instead, so the message never replaces earlier results.
        if (patientAdapter.getData().size() == 0) {
            patientAdapter.setEmptyView(AdapterHelper.createEmptyView(this, "很抱歉！没有您要找的患者"));
        } else {
            patientAdapter.loadMoreEnd();
        }
    }

    @Override
    public void vPatient(List<PatientBean.PatientDesc> list) {
        // Appends a next page and re-enables load-more for the page after it.
        patientAdapter.addData(list);
        patientAdapter.loadMoreComplete();
    }

    @Override
    public void vFirst(List<PatientBean.PatientDesc> patient) {
        // Replaces all rows with the first page; loadMoreComplete lets scrolling request further
        // pages.
        patientAdapter.setNewData(patient);
        patientAdapter.loadMoreComplete();
    }

    @Override
    public void vNotes(List<String> list) {
        notesAdapter.setNewData(list);
    }
}
