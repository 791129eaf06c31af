/*
 * A single-choice list lets the user pick an inquiry template, with a synthetic "new blank form"
 * entry always at the top. The selected row index lives in an IntRef shared by the row click
 * handler, the bind code and the confirm button. Confirm posts the selected item under 1000017,
 * clears its check flag and dismisses.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import app.adapter.BaseListAdapter;
import app.eventbus.EventBus;
import app.network.client.ShareHelper;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊单添加模板
 * */

public final class JudgeTempDialog extends BaseAlertDialog<JudgeTempDialog> {

    private View view;
    private BaseListAdapter<JudgeBean.JudgeTempItem> adapter;
    /**
     * Row 0 is always the synthetic entry, so the caller's templates sit one position later than
     * in the passed list.
     */
    private ArrayList<JudgeBean.JudgeTempItem> list = new ArrayList<>();

    public JudgeTempDialog(Context context,List<? extends JudgeBean.JudgeTempItem> data) {
        super(context);
        
        setCanceledOnTouchOutside(false);
        widthScale(0.8F);
        // More than 6 templates caps the height at 80%; for example, 7 templates plus the blank
        // entry make 8 rows.
        if (data.size() > 6)
            heightScale(0.8F);
        
        JudgeBean.JudgeTempItem item = new JudgeBean.JudgeTempItem();
        // An id of -1 marks the blank entry, and starting it checked matches the IntRef's initial
        // value of 0.
        item.setId(-1);
        item.setTitle("新建空白问诊单");
        item.setCheck(1);
        list.add(item);
        list.addAll(data);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_judge_temp, null);
        this.view = view;
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // position of the checked template, shared by the adapter and the confirm button
        Ref.IntRef select = new Ref.IntRef();
        ((RecyclerView)view.findViewById(R.id.dialog_judge_temp_recycle)).setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseListAdapter<JudgeBean.JudgeTempItem>(R.layout.item_judge_dialog) {
            @Override
            public void setEvent(BaseViewHolder holder, JudgeBean.JudgeTempItem item, int position) {
                View b = holder.itemView;
                ShareHelper.observeClicks(b, () -> {
                    // Tapping the already checked row does nothing; otherwise the old row is
                    // unchecked and the tapped one checked, and both rows are refreshed.
                    if (item.getCheck())
                        return;

                    getData().get(select.element).setCheck(0);
                    notifyItemChanged(select.element);
                    item.setCheck(1);
                    notifyItemChanged(position);
                });
            }

            @Override
            public void setViewData(BaseViewHolder holder, JudgeBean.JudgeTempItem item, int position) {
                holder.setText(R.id.item_judge_dialog_check, item.getTitle());
                holder.setChecked(R.id.item_judge_dialog_check, item.getCheck());
                // select.element is updated only here, when the rebind requested by
                // notifyItemChanged reaches the newly checked row.
                if (item.getCheck())
                    select.element = position;
            }
        };
        adapter.setNewData(list);
        ((RecyclerView)view.findViewById(R.id.dialog_judge_temp_recycle)).setAdapter(adapter);
        ShareHelper.observeClicks(view.findViewById(R.id.dialog_judge_temp_button), () -> {
            EventBus.getDefault().postWithPayload(1000017, adapter.getData().get(select.element));
            // The passed templates are the same objects that were added to the list, so clearing
            // the flag here also clears it on the caller's data.
            adapter.getData().get(select.element).setCheck(0);
            dismiss();
        });
    }
}
