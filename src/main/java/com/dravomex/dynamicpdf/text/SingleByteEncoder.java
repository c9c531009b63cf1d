package com.dravomex.dynamicpdf.text;

/**
 * SingleByteEncoder maps characters to the single-byte codes of a font's encoding.
 */
public interface SingleByteEncoder {
    /**
     * Returns the code of the character, or 0 when the encoding has none.
     */
    byte encode(char c);
}
