package com.dravomex.dynamicpdf.io;

/**
 * StreamSettings tells how the content streams of a document are stored.
 */
public class StreamSettings {
    private final int compressionLevel;

    /**
     * @param compressionLevel is the Deflate level, 0 to 9; 0 stores the streams uncompressed.
     */
    public StreamSettings(int compressionLevel) {
        this.compressionLevel = compressionLevel;
    }

    int getCompressionLevel() {
        return compressionLevel;
    }
}
