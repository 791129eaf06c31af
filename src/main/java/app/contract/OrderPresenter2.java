/*
 * Abstract presenter that pairs OrderListApi with JudgeNotesView and declares refresh, loadMore
 * and release, none of which take arguments.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class OrderPresenter2 extends BasePresenter<OrderListApi, JudgeNotesView> {

    public abstract void refresh();

    public abstract void loadMore();

    public abstract void release();
}
