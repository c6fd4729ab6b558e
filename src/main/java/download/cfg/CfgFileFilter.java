/*
 * Accepts directories and .qiyicfg files, so a recursive listing can descend folders and keep
 * config files.
 */
package download.cfg;

import java.io.File;
import java.io.FileFilter;

public final class CfgFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return file.isDirectory() || file.getName().endsWith(".qiyicfg");
    }
}
