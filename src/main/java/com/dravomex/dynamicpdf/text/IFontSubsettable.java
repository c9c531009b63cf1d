package com.dravomex.dynamicpdf.text;

/**
 * IFontSubsettable marks a font that is embedded with only the glyphs a document uses.
 */
public interface IFontSubsettable {
}
