/*
 * Presenter on GroupModel and JudgeTableDescView; both operations take an int index.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class JudgePresenter extends BasePresenter<GroupModel, JudgeTableDescView> {

    public abstract void selectJudge(int index);

    public abstract void deleteJudge(int index, String id);
}
