/*
 * Single no-argument click callback that the consumers and handlers here invoke.
 */
package app.ui;

public interface ClickListener {
    void onClick();
}
