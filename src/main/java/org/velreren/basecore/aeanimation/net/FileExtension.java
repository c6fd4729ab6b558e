package org.velreren.basecore.aeanimation.net;

/** The kinds of animation file that the network cache keeps, by their file name ending. */
public enum FileExtension {
    JSON(".json"),
    ZIP(".zip"),
    PAG(".pag");

    public final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }

    /** The ending of a file still being written. */
    public String tempExtension() {
        return ".temp" + extension;
    }
}
