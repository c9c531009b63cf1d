package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;

/**
 * LogoImages holds the logo image of the watermark: a placeholder, one solid gray square.
 */
class LogoImages {
    private static final Resource LOGO = new Resource() {
        @Override
        public void draw(DocumentWriter writer) {
            ContentBuffer data = new ContentBuffer(1, null);
            data.reserve(1).writeByte((byte) 0xC0);
            writer.writeBeginObject();
            writer.writeDictionaryOpen();
            writer.writeName("Type");
            writer.writeName("XObject");
            writer.writeName("Subtype");
            writer.writeName("Image");
            writer.writeName("Width");
            writer.writeNumber(1);
            writer.writeName("Height");
            writer.writeNumber(1);
            writer.writeName("ColorSpace");
            writer.writeName("DeviceGray");
            writer.writeName("BitsPerComponent");
            writer.writeNumber(8);
            writer.writeName("Length");
            writer.writeNumber(1);
            writer.writeDictionaryClose();
            writer.writeStream(data);
            writer.writeEndObject();
        }
    };

    static Resource getLogo() {
        return LOGO;
    }
}
