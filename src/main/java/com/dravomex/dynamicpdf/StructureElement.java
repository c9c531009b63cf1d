package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

import java.nio.charset.StandardCharsets;

/**
 * StructureElement is an element of the structure of a tagged document.
 */
public class StructureElement extends Tag {
    private final TagType tagType;
    private StructureElement parent;

    public StructureElement(TagType tagType) {
        this.tagType = tagType;
    }

    public void setParent(StructureElement parent) {
        this.parent = parent;
    }

    /**
     * Begins marked content of this element under the page's next marked-content id.
     */
    @Override
    public void open(PageWriter writer, Object context) {
        int id = writer.getMarkedContentId() + 1;
        writer.setMarkedContentId(id);
        writer.writeName(tagType.getName().getBytes(StandardCharsets.UTF_8));
        writer.write(" <</MCID ".getBytes(StandardCharsets.US_ASCII));
        writer.write(id);
        writer.write(">> BDC\n".getBytes(StandardCharsets.US_ASCII));
    }
}
