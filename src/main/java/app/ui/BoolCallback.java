/*
 * Callback that reports an on or off state as a boolean.
 */
package app.ui;

public interface BoolCallback {
    void onToggle(boolean open);
}
