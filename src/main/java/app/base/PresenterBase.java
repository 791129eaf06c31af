package app.base;

/**
 * P层基类
 */
public abstract  class PresenterBase  {

}
