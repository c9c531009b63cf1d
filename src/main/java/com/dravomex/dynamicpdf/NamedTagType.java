package com.dravomex.dynamicpdf;

/**
 * NamedTagType is a custom structure type that stands for a standard one.
 */
public class NamedTagType extends TagType {
    /**
     * @param name is the name of the custom type.
     * @param standardType is the standard type it stands for.
     */
    public NamedTagType(String name, TagType standardType) {
        super(name);
    }
}
