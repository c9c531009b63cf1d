package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Resource is an object that is written once into the document and used by pages.
 */
public abstract class Resource {
    private static int counter;

    /**
     * Returns the shared resource counter.
     */
    public static int getCounter() {
        return counter;
    }

    /**
     * Sets the shared resource counter.
     */
    public static void setCounter(int value) {
        counter = value;
    }

    /**
     * Writes the resource as an indirect object.
     * @param writer is the writer of the document.
     */
    public abstract void draw(DocumentWriter writer);
}
