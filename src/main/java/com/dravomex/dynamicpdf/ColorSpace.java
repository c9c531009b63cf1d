package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

import java.nio.charset.StandardCharsets;

/**
 * ColorSpace is a colour space that content selects by name.
 */
public class ColorSpace {
    public static final ColorSpace DEVICE_GRAY = new ColorSpace("DeviceGray");
    public static final ColorSpace DEVICE_RGB = new ColorSpace("DeviceRGB");
    public static final ColorSpace DEVICE_CMYK = new ColorSpace("DeviceCMYK");
    public static final ColorSpace PATTERN = new ColorSpace("Pattern");

    private final byte[] name;

    private ColorSpace(String name) {
        this.name = name.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Writes the name of the colour space into the page's content.
     */
    public void drawName(PageWriter writer) {
        writer.writeName(name);
    }
}
