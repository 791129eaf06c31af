/*
 * Callback that receives one string of text.
 */
package app.ui;

public interface TextCallback {
    void text(String text);
}
