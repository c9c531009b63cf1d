package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

import java.nio.charset.StandardCharsets;

/**
 * Tag marks a sequence of page content, as an artifact or as a structure element.
 */
public abstract class Tag {
    private static final Tag ARTIFACT = new Tag() {
        @Override
        public void open(PageWriter writer, Object context) {
            writer.writeName("Artifact".getBytes(StandardCharsets.US_ASCII));
            writer.writeSpace();
            writer.writeTagMarker();
        }
    };

    /**
     * Returns the tag of content that is not part of the document's structure.
     */
    public static Tag getArtifact() {
        return ARTIFACT;
    }

    /**
     * Begins the marked content of this tag.
     * @param writer is the page's writer.
     * @param context is the context the content is opened in; none is needed here.
     */
    public abstract void open(PageWriter writer, Object context);

    /**
     * Ends the innermost marked content.
     */
    public static void close(PageWriter writer) {
        writer.endMarkedContent();
    }
}
