/*
 * Single-value enum; ClickObservable emits INSTANCE for each click.
 */
package d.h.rxcore.util;

/**
 * 点击事件发出的占位值
 *
 * */
public enum Unit {
    INSTANCE
}
