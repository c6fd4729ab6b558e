/*
 * Walks a file tree with a maximum depth of 1, so only the start path and its direct entries are
 * visited. Any failure, including a checked IOException, is rethrown unchanged without being
 * declared.
 */
package app.device2;

import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

/**
 * 遍历器
 *
 */
public final class FileTreeWalker {

    public static void walkTree(Path path, Set<FileVisitOption> options, FileVisitor<Path> visitor) {
        try {
            Files.walkFileTree(path, options, 1, visitor);
        } catch (Throwable t) {
            // sneakyThrow throws on its own; the throw keyword here only tells the compiler that
            // this path ends.
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows the given throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
