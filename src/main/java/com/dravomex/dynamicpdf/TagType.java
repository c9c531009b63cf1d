package com.dravomex.dynamicpdf;

/**
 * TagType is the structure type of a tagged element.
 */
public class TagType {
    private static final TagType PARAGRAPH = new TagType("P");

    private final String name;

    TagType(String name) {
        this.name = name;
    }

    /**
     * Returns the standard paragraph type.
     */
    public static TagType getParagraph() {
        return PARAGRAPH;
    }

    String getName() {
        return name;
    }
}
