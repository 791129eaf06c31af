/*
 * Extends raw BasePresenter, fixing no model or view type.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class BaseFormPresenter extends BasePresenter {

}
