package com.dravomex.dynamicpdf;

/**
 * Page is a page of a document.
 */
public class Page {
    private final PageDimensions dimensions;

    public Page(PageDimensions dimensions) {
        this.dimensions = dimensions;
    }

    public PageDimensions getDimensions() {
        return dimensions;
    }

    /**
     * Tells whether the page's content is tagged when its document is: every page is.
     */
    public boolean isTagged() {
        return true;
    }
}
