package app.model.api;

import app.base.PresenterBase;

/**
 * PlaceholderPresenter 的 model，不发请求
 */
public class AppRepository extends PresenterBase {

}
