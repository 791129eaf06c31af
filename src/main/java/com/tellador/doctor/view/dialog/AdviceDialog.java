/*
 * Lets the user tick a usage time and any number of taboos from fixed option lists, shown as two
 * three-column grids. Each Bean carries its own check flag, so the adapters and the confirm
 * handler share the selection through those objects for the life of the dialog instance. The time
 * grid keeps at most one option checked, while the taboo grid toggles freely.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;

import app.adapter.BaseListAdapter;
import app.network.client.ShareHelper;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.base.BaseDialog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class AdviceDialog extends BaseDialog<AdviceDialog> {
    /**
     * The options are fixed. listOf gives a read-only list, but each Bean's check flag can change
     * and holds the selection.
     */
    private final List<Bean> timeData = CollectionsKt.listOf(new Bean("饭前半小时服"),
            new Bean("饭后半小时服"),
            new Bean("空腹服"),
            new Bean("睡前服"),
            new Bean("晨起服"));

    private final List<Bean> tabooData = CollectionsKt.listOf(new Bean("备孕忌用"),
            new Bean("怀孕禁用"),
            new Bean("经期停用"),
            new Bean("感冒停用"),
            new Bean("忌与西药同用"),
            new Bean("忌辛辣"),
            new Bean("忌油腻"),
            new Bean("忌生冷"),
            new Bean("忌烟酒"),
            new Bean("忌发物"),
            new Bean("忌荤腥"),
            new Bean("忌酸涩"),
            new Bean("忌刺激性食物"),
            new Bean("忌光敏性食物"),
            new Bean("忌消化食物"));

    /**
     * Root view kept from onCreateView so that setUiBeforShow can find the two buttons.
     */
    private View v;

    public AdviceDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_advice, null);
        v = inflate;
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        ShareHelper.observeClicks((TextView) v.findViewById(R.id.dialog_advice_left), () -> AdviceDialog.this.dismiss());

        // Confirm gathers the checked titles, time options first and each prefixed by a space,
        // giving for example " 睡前服 忌辛辣", then closes the dialog.
        ShareHelper.observeClicks((TextView) v.findViewById(R.id.dialog_advice_right), () -> {
            StringBuilder sb = new StringBuilder();

            for (Bean bean : timeData) {
                if (bean.isCheck()) {
                    sb.append(" ").append(bean.getTitle());
                }
            }
            for (Bean bean : tabooData) {
                if (bean.isCheck()) {
                    sb.append(" ").append(bean.getTitle());
                }
            }
            AdviceDialog.this.dismiss();
        });
        time();
        taboo();
    }

    /**
     * Multi-select grid: each tap flips only the tapped Bean and redraws that row.
     */
    private final void taboo() {
        ((RecyclerView) findViewById(R.id.dialog_taboo_recycle)).setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager(mContext, 3)));
        ((RecyclerView) findViewById(R.id.dialog_taboo_recycle)).setAdapter((RecyclerView.Adapter) (new BaseListAdapter<Bean>(R.layout.item_dialog_advice, tabooData) {
            @Override
            public void setEvent(BaseViewHolder holder, final Bean item, final int i) {
                ShareHelper.observeThrottledClicks(holder.getView(R.id.check_advice), () -> {
                    item.setCheck(!item.isCheck());
                    notifyItemChanged(i);
                });
            }

            @Override
            public void setViewData(BaseViewHolder holder, Bean item, int i) {
                holder.setText(R.id.check_advice, item.getTitle());
                holder.setChecked(R.id.check_advice, item.isCheck());
            }
        }));
    }

    private final void time() {
        // Position of the last checked time row, starting at 0, so that the previous selection can
        // be redrawn after it is cleared.
        final Ref.IntRef index = new Ref.IntRef();

        ((RecyclerView) findViewById(R.id.dialog_time_recycle)).setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager(mContext, 3)));
        ((RecyclerView) findViewById(R.id.dialog_time_recycle)).setAdapter((RecyclerView.Adapter) (new BaseListAdapter<Bean>(R.layout.item_dialog_advice, timeData) {
            @Override
            public void setEvent(BaseViewHolder holder, final Bean item, final int i) {
                ShareHelper.observeThrottledClicks(holder.getView(R.id.check_advice), () -> {
                    // Tapping a checked row unchecks it. Tapping another row clears every Bean,
                    // checks the tapped one and redraws the old row. For example, with row 1
                    // checked, tapping row 3 clears row 1, redraws position 1, sets index to 3 and
                    // then redraws row 3.
                    if (item.isCheck()) {
                        item.setCheck(!item.isCheck());
                    } else {
                        for (Bean bean : getData()) {
                            bean.setCheck(false);
                        }
                        item.setCheck(!item.isCheck());
                        notifyItemChanged(index.element);
                        index.element = i;
                    }
                    notifyItemChanged(i);
                });
            }

            // Both the row text and the checked state come from the Bean, so a redraw shows the
            // toggled flag.
            @Override
            public void setViewData(BaseViewHolder holder, Bean item, int i) {
                holder.setText(R.id.check_advice, item.getTitle());
                holder.setChecked(R.id.check_advice, item.isCheck());
            }
        }));
    }
}
