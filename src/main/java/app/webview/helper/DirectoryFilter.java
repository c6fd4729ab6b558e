/*
 * FileFilter that accepts only directories when built with true, and only non-directories when
 * built with false.
 */
package app.webview.helper;

import java.io.File;
import java.io.FileFilter;

/**
 * 目录过滤器
 */
public final class DirectoryFilter implements FileFilter {

    public final boolean directory;

    public DirectoryFilter(boolean directory) {
        this.directory = directory;
    }

    @Override
    public boolean accept(File file) {
        boolean isDir = file.isDirectory();
        return directory == isDir;
    }
}
