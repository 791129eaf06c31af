/*
 * Image dialog callbacks: close by position and ids, show, and receive a file.
 */
package app.ui;

import java.io.File;

public interface ImageDialogCallback {

    void close(int position,String catId,String id);

    void show();

    void file(File file);
}
