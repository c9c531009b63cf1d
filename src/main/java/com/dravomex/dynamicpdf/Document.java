package com.dravomex.dynamicpdf;

/**
 * Document is a PDF document and its licence state.
 *
 * <p>
 *
 * A document holds no licence, so each feature that a writer requires leaves it watermarked.
 * The class is final, so that no subclass can change its licence state.
 */
public final class Document {
    private StructureElement tag;
    private int requiredLicense;

    /**
     * Returns the root structure element; null when the document is not tagged.
     */
    public StructureElement getTag() {
        return tag;
    }

    /**
     * Makes the document tagged, under the given root structure element.
     */
    public void setTag(StructureElement tag) {
        this.tag = tag;
    }

    /**
     * Records the licence level that a writer of this document requires.
     */
    public void requireLicense(int level) {
        if (level > requiredLicense) {
            requiredLicense = level;
        }
    }

    /**
     * Tells whether pages get the evaluation watermark: once any licensed feature is required.
     */
    public boolean hasWatermark() {
        return requiredLicense > 0;
    }

    /**
     * Returns the licence information of the document: none is held.
     */
    public String getLicenseInfo() {
        return null;
    }

    /**
     * Returns the footer text of the watermark: left empty.
     */
    public static char[] getWatermarkFooter() {
        return new char[0];
    }
}
