/*
 * Callbacks that receive the File that was added, removed or updated.
 */
package file.callback;

import java.io.File;

public interface FileListener {
    void onFileAdded(File file);
    
    void onFileRemoved(File file);
    
    void onFileUpdated(File file);
}
