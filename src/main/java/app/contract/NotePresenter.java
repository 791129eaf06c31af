/*
 * Presenter on NotesModel and JudgeTempView; only loadNotes takes arguments, a String id and an
 * int size.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class NotePresenter extends BasePresenter<NotesModel, JudgeTempView> {

    public abstract void loadNotes(String id, int size);

    public abstract void addNote();

    public abstract void saveNote();

    public abstract void deleteNote();
}
