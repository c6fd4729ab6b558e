/*
 * Thin wrapper that walks a file tree through Files.walkFileTree with the given visit options,
 * maximum depth and visitor.
 */
package app.util;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public final class FileWalker {
    public static void walkFiles(Path path, Set set, int i, FileVisitor fileVisitor) throws IOException {
        Files.walkFileTree(path, set, i, fileVisitor);
    }
}
