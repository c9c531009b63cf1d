package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;

import java.nio.charset.StandardCharsets;

/**
 * LogoImages holds the logo of the watermark: a placeholder, one solid light blue rectangle
 * that fills the 1000 x 954 box the watermark places it in. It is a quarter opaque, so that
 * the page's text under it and over it stays readable.
 */
class LogoImages {
    private static final byte[] SHAPE = "/GS1 gs\n.5 .7 1 rg\n0 0 1000 954 re\nf\n"
            .getBytes(StandardCharsets.US_ASCII);

    private static final Resource LOGO = new Resource() {
        @Override
        public void draw(DocumentWriter writer) {
            ContentBuffer data = new ContentBuffer(SHAPE.length, null);
            data.reserve(SHAPE.length).writeBytes(SHAPE);
            writer.writeBeginObject();
            writer.writeDictionaryOpen();
            writer.writeName("Type");
            writer.writeName("XObject");
            writer.writeName("Subtype");
            writer.writeName("Form");
            writer.writeName("BBox");
            writer.writeArray(0, 0, 1000, 954);
            writer.writeName("Resources");
            writer.writeDictionaryOpen();
            writer.writeName("ExtGState");
            writer.writeDictionaryOpen();
            writer.writeName("GS1");
            writer.writeDictionaryOpen();
            writer.writeName("ca");
            writer.writeNumber(.25f);
            writer.writeDictionaryClose();
            writer.writeDictionaryClose();
            writer.writeDictionaryClose();
            writer.writeName("Length");
            writer.writeNumber(writer.getStreamLength(data.getLength()));
            writer.writeDictionaryClose();
            writer.writeStream(data);
            writer.writeEndObject();
        }
    };

    static Resource getLogo() {
        return LOGO;
    }
}
