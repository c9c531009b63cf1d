package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Bounds;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.UrlAction;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Link is an area of a page that runs an action when it is clicked.
 */
public class Link {
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final UrlAction action;
    private StructureElement tag;
    private Bounds rectangle;

    /**
     * The area is given in layout coordinates.
     */
    public Link(float x, float y, float width, float height, UrlAction action) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.action = action;
    }

    /**
     * Sets the structure element the link belongs to.
     */
    public void setTag(StructureElement tag) {
        this.tag = tag;
    }

    /**
     * Adds the link to the annotations of the writer's page, its area in PDF coordinates.
     */
    public void drawLink(PageWriter writer) {
        PageDimensions d = writer.getDimensions();
        rectangle = new Bounds(d.getPdfX(x), d.getPdfY(y), d.getPdfX(x + width), d.getPdfY(y + height));
        writer.getAnnotations().add(this);
    }
}
