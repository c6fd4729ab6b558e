/*
 * Checks a downloaded archive against its LibraryItem, either directly or after unpacking it.
 */
package org.velreren.android.coreplayer.bigcore.update;

public interface IDLFileVerifier {
    /**
     * 校验文件
     */
    boolean verify(final String fileFullName, final LibraryItem libItem);

    /**
     * 校验解压文件
     */
    boolean unzipAndVerfy(final String fileFullName, final LibraryItem libItem);
}
