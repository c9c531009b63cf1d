package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.CmykColor;
import com.dravomex.dynamicpdf.ColorSpace;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Gradient;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.NamedTagType;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceType;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.SpotColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.UrlAction;
import com.dravomex.dynamicpdf.WatermarkInfo;
import com.dravomex.dynamicpdf.pageelements.Link;
import com.dravomex.dynamicpdf.text.IFontSubsettable;

public class PageWriter extends OperatorWriter
{
    private static final String[] stringTable;

    private static char[] watermarkChars;

    private static float watermarkTextWidth;

    private static byte[] blankNameBytes;

    private static byte[] blankParamBytes;

    private static byte[] blankDecodeBytes;

    private static byte[] blankFilterBytes;

    static
    {
        // Decodes the packed string table
        String[] strings = new String[7];
        int index = 0;
        char partLength = '\u0005';
        int secondStart = -1;
        int firstStart = -1;
        int nextIndex;
        while (true)
        {
            firstStart++;
            int end = partLength + firstStart;
            String decoded = decodeString(9, toDecodeChars("xxxxxPxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx".substring(firstStart, end)));
            nextIndex = index + 1;
            strings[index] = decoded;
            if (end >= 86)
            {
                break;
            }

            partLength = "xxxxxPxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx".charAt(end);
            firstStart = end;
            index = nextIndex;
        }

        char secondPartLength = '#';
        while (true)
        {
            secondStart++;
            int end = secondPartLength + secondStart;
            String decoded = decodeString(53, toDecodeChars("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\u000fxxxxxxxxxxxxxxx\u000fxxxxxxxxxxxxxxx\u000fxxxxxxxxxxxxxxx\u0011xxxxxxxxxxxxxxxxx".substring(secondStart, end)));
            int following = nextIndex + 1;
            strings[nextIndex] = decoded;
            if (end >= 101)
            {
                break;
            }

            secondPartLength = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\u000fxxxxxxxxxxxxxxx\u000fxxxxxxxxxxxxxxx\u000fxxxxxxxxxxxxxxx\u0011xxxxxxxxxxxxxxxxx".charAt(end);
            secondStart = end;
            nextIndex = following;
        }

        stringTable = strings;
        watermarkChars = stringTable[6].toCharArray();
        watermarkTextWidth = Font.getHelvetica().getTextWidth(watermarkChars, 10.0f);
        blankNameBytes = new byte[] {};
        blankParamBytes = new byte[] {};
        blankDecodeBytes = new byte[] {};
        blankFilterBytes = new byte[] {};
    }

    private Page page;

    private PageResources resources;

    private PageAnnotationList annotations = new PageAnnotationList();

    private int pageNumber;

    private int sectionPageNumber;

    private PathTracker pathTag = null;

    private int markedContentId = -1;

    private boolean pendingTag = false;

    private StructureElement structureElement = null;

    private static GeneratorException wrapException(GeneratorException e)
    {
        return e;
    }

    private void prependWatermarkImage()
    {
        boolean tagged = false;
        try
        {
            if (this.getDocument().getTag() != null)
            {
                tagged = this.getPage().isTagged();
            }
        }
        catch (GeneratorException e1)
        {
            throw PageWriter.wrapException(e1);
        }

        float scale = this.getDimensions().getWidth() * 0.6f / 1000.0f;
        float heightScale = this.getDimensions().getHeight() * 0.6f / 954.0f;
        if (scale > heightScale)
        {
            scale = heightScale;
        }

        float left = (this.getDimensions().getWidth() - scale * 1000.0f) / 2.0f + this.getDimensions().getEdge().getLeft();
        float bottom = (this.getDimensions().getHeight() - scale * 954.0f) / 2.0f + this.getDimensions().getEdge().getBottom() - this.getDimensions().getHeight();
        try
        {
            setGraphicsMode();
            if (tagged)
            {
                writeName(PageWriter.blankNameBytes);
                writeSpace();
                writeTagMarker();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        try
        {
            write_q_(false);
            write_cm(left, bottom);
            write_cm(scale, 0f, 0f, scale);
            write(PageWriter.stringTable[2].getBytes());
            write_Do(LogoImages.getLogo());
            write_Q(false);
            if ((this.getDocument().getTag() != null) && tagged)
            {
                endMarkedContent();
            }
        }
        catch (GeneratorException e) {
            throw PageWriter.wrapException(e);
        }
    }

    private void appendWatermarkImage()
    {
        boolean tagged = false;
        try
        {
            if (this.getDocument().getTag() != null)
            {
                tagged = this.getPage().isTagged();
            }
        }
        catch (GeneratorException e2)
        {
            throw PageWriter.wrapException(e2);
        }

        float scale = this.getDimensions().getWidth() * 0.6f / 1000.0f;
        float heightScale = this.getDimensions().getHeight() * 0.6f / 954.0f;
        if (scale > heightScale)
        {
            scale = heightScale;
        }

        float left = (this.getDimensions().getWidth() - scale * 1000.0f) / 2.0f + this.getDimensions().getEdge().getLeft();
        float bottom = (this.getDimensions().getHeight() - scale * 954.0f) / 2.0f + this.getDimensions().getEdge().getBottom() - this.getDimensions().getHeight();
        try
        {
            setGraphicsMode();
            if (tagged)
            {
                Tag.getArtifact().open(this, null);
            }
        }
        catch (GeneratorException e1)
        {
            throw PageWriter.wrapException(e1);
        }

        try
        {
            write_q_(false);
            write_cm(left, bottom);
            write_cm(scale, 0.0f, 0.0f, scale);
            write(PageWriter.stringTable[0].getBytes());
            write_Do(LogoImages.getLogo());
            write_Q(false);
            if (tagged)
            {
                Tag.close(this);
            }
        }
        catch (GeneratorException e) {
            throw PageWriter.wrapException(e);
        }
    }

    // Writes the integer as ASCII digits into the buffer and returns the new position.
    private int writeInt(int num, byte[] buf, int curPos)
    {
        String[] flags = DocumentWriter.getFlags();
        if (num < 0)
        {
            num = -num;
            buf[curPos] = 45;
            ++curPos;
        }

        int div = 10;
        if (num < 10 && flags == null)
        {
            div = 1;
        }
        else if (num >= 100 || flags != null)
        {
            div = 1000;
            if (num < 1000 && flags == null)
            {
                div = 100;
            }
            else if (num >= 10000 || flags != null)
            {
                if (num < 1000000 && flags == null)
                {
                    div = 100000;
                }
                else
                {
                    div = 1000000000;
                }
            }
        }

        boolean wroteDigit = false;
        while (div >= 1)
        {
            byte digit = (byte) (num / div);
            if (wroteDigit || digit > 0)
            {
                buf[curPos] = ((byte)(digit + 48));
                ++curPos;
                wroteDigit = true;
            }

            num -= digit * div;
            div /= 10;
            if (flags != null)
            {
                break;
            }
        }

        if (!wroteDigit)
        {
            try
            {
                buf[curPos] = 48;
                ++curPos;
            }
            catch (GeneratorException e)
            {
                throw PageWriter.wrapException(e);
            }
        }

        return curPos;
    }

    private static String decodeString(int dec, char[] str)
    {
        int length = str.length;
        int pos;
        for (pos = 0; length > pos; ++pos)
        {
            int key = 2;
            switch (pos % 7)
            {
                case 0:
                {
                    key = 118;
                    break;
                }
                case 1:
                {
                    key = 36;
                    break;
                }
                case 2:
                {
                    key = 44;
                    break;
                }
                case 3:
                {
                    break;
                }
                case 4:
                {
                    key = 38;
                    break;
                }
                case 5:
                {
                    key = 36;
                    break;
                }
            }

            str[pos] = ((char)(str[pos] ^ dec ^ key));
        }

        return new String(str).intern();
    }

    private static char[] toDecodeChars(String original)
    {
        char[] letterArray = original.toCharArray();
        if (letterArray.length < 2)
        {
            letterArray[0] = ((char)(letterArray[0] ^ 2));
        }

        return letterArray;
    }

    // Writes the value with up to two decimals as ASCII into the buffer and returns the new position.
    private int writeFloatHundredths(float num, byte[] buf, int curPos)
    {
        int scaled = ((int)(num * 100f));
        String[] flags = DocumentWriter.getFlags();
        if (scaled < 0)
        {
            scaled = -scaled;
            buf[curPos] = 45;
            ++curPos;
        }

        boolean endedWithDigit = true;
        boolean wroteDigit = false;
        int div;
        if (scaled < 10 && flags == null)
        {
            div = 10;
        }
        else if (scaled < 100 && flags == null)
        {
            div = 10;
        }
        else
        {
            div = 1000;
            if (scaled < 1000 && flags == null)
            {
                div = 100;
            }
            else if (scaled >= 10000 || flags != null)
            {
                if (scaled < 1000000 && flags == null)
                {
                    div = 100000;
                }
                else
                {
                    if (scaled >= 100000000 || flags != null)
                    {
                        try
                        {
                            throw new GeneratorException(PageWriter.stringTable[4]);
                        }
                        catch (GeneratorException e)
                        {
                            throw PageWriter.wrapException(e);
                        }
                    }

                    div = 10000000;
                }
            }
        }

        while (div >= 100)
        {
            int digit = scaled / div;
            if (wroteDigit || digit > 0)
            {
                buf[curPos] = ((byte)(digit + 48));
                ++curPos;
                wroteDigit = true;
            }

            scaled -= digit * div;
            div /= 10;
            if (flags != null)
            {
                break;
            }
        }

        if (scaled > 0)
        {
            try
            {
                buf[curPos] = 46;
                ++curPos;
            }
            catch (GeneratorException e)
            {
                throw PageWriter.wrapException(e);
            }
        }

        while (true)
        {
            if (scaled <= 0)
            {
                endedWithDigit = wroteDigit;
                break;
            }

            int digit = scaled / div;
            buf[curPos] = ((byte)(digit + 48));
            scaled -= digit * div;
            div /= 10;
            ++curPos;
            if (flags != null)
            {
                break;
            }

            wroteDigit = true;
        }

        if (!endedWithDigit)
        {
            try
            {
                buf[curPos] = 48;
                ++curPos;
            }
            catch (GeneratorException e)
            {
                throw PageWriter.wrapException(e);
            }
        }

        return curPos;
    }

    public PageWriter(Page page, PageResources pageResources, DocumentWriter documentWriter, StreamSettings contentSettings, int pageNumber, int sectionPageNumber)
    {
        super(documentWriter, contentSettings, page.getDimensions());
        this.page = page;
        resources = pageResources;
        this.pageNumber = pageNumber;
        this.sectionPageNumber = sectionPageNumber;
    }

    public PathTracker getPathTag()
    {
        return pathTag;
    }

    public int getMarkedContentId()
    {
        return markedContentId;
    }

    public StructureElement getStructureElement()
    {
        return structureElement;
    }

    public boolean hasPendingTag()
    {
        return pendingTag;
    }

    // Writes the value with up to three decimals as ASCII into the buffer and returns the new position.
    int writeFloat(float v, byte[] buf, int curPos)
    {
        int scaled = ((int)(v * 1000f));
        String[] flags = DocumentWriter.getFlags();
        if (scaled < 0)
        {
            scaled = -scaled;
            buf[curPos] = 45;
            ++curPos;
        }

        boolean endedWithDigit = true;
        boolean wroteDigit = false;
        int div;
        if (scaled < 10 && flags == null)
        {
            div = 100;
        }
        else
        {
            div = 100;
            if (scaled < 100 && flags == null)
            {
                div = 100;
            }
            else if (scaled >= 1000 || flags != null)
            {
                if (scaled < 10000 && flags == null)
                {
                    div = 1000;
                }
                else if (scaled < 1000000 && flags == null)
                {
                    div = 100000;
                }
                else
                {
                    if (scaled >= 100000000 || flags != null)
                    {
                        try
                        {
                            throw new GeneratorException(PageWriter.stringTable[1]);
                        }
                        catch (GeneratorException e)
                        {
                            throw PageWriter.wrapException(e);
                        }
                    }

                    div = 10000000;
                }
            }
        }

        while (div >= 1000)
        {
            int digit = scaled / div;
            if (wroteDigit || digit > 0)
            {
                buf[curPos] = ((byte)(digit + 48));
                ++curPos;
                wroteDigit = true;
            }

            scaled -= digit * div;
            div /= 10;
            if (flags != null)
            {
                break;
            }
        }

        if (scaled > 0)
        {
            try
            {
                buf[curPos] = 46;
                ++curPos;
            }
            catch (GeneratorException e)
            {
                throw PageWriter.wrapException(e);
            }
        }

        while (true)
        {
            if (scaled <= 0)
            {
                endedWithDigit = wroteDigit;
                break;
            }

            int digit = scaled / div;
            buf[curPos] = ((byte)(digit + 48));
            scaled -= digit * div;
            div /= 10;
            ++curPos;
            if (flags != null)
            {
                break;
            }

            wroteDigit = true;
        }

        if (!endedWithDigit)
        {
            try
            {
                buf[curPos] = 48;
                ++curPos;
            }
            catch (GeneratorException e)
            {
                throw PageWriter.wrapException(e);
            }
        }

        return curPos;
    }

    public void setStructureElement(StructureElement value)
    {
        structureElement = value;
    }

    public void setPathTag(PathTracker value)
    {
        pathTag = value;
    }

    public void setPendingTag(boolean value)
    {
        pendingTag = value;
    }

    public void setMarkedContentId(int value)
    {
        markedContentId = value;
    }

    @Override
    public void draw(DocumentWriter documentWriter)
    {
        try
        {
            documentWriter.writeBeginObject();
            documentWriter.writeDictionaryOpen();
            if (this.getContentStream().isCompressed())
            {
                documentWriter.writeName(text_Filter);
                documentWriter.writeName(text_FlateDecode);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        documentWriter.writeName(text_Length);
        documentWriter.writeNumber(documentWriter.getStreamLength(this.getContentStream().getLength()));
        documentWriter.writeDictionaryClose();
        documentWriter.writeStream(this.getContentStream());
        documentWriter.writeEndObject();
        this.setStreamSettings(null);
    }

    public final void drawWatermarkAppend()
    {
        try
        {
            this.getDocument().requireLicense(this.getLicense());
            if (!this.getDocument().hasWatermark())
            {
                return;
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        boolean tagged = false;
        try
        {
            if (this.getDocument().getTag() != null)
            {
                tagged = this.getPage().isTagged();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        StructureElement element = null;
        String watermarkData = WatermarkInfo.getWatermarkData(this.getDocument().getLicenseInfo());
        String codesText = WatermarkInfo.getWatermarkCodesText(this.getDocument().getLicenseInfo());
        float boxWidth = PageWriter.watermarkTextWidth + Font.getHelvetica().getTextWidth(codesText, 10.0f);
        try
        {
            this.setGraphicsMode();
            if (tagged)
            {
                Tag.getArtifact().open(this, null);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        try
        {
            this.setFillColor(new CmykColor(0.25f, 0.1424f, 0.0f, 0.0926f));
            this.setLineWidth(0.0f);
            this.write_re(12.0f - this.getDimensions().getLeftMargin(), 12.0f - this.getDimensions().getTopMargin(), boxWidth, 10.25f);
            this.write_f();
            if (tagged)
            {
                Tag.close(this);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        this.setTextMode();
        if (tagged)
        {
            element = new StructureElement(new NamedTagType(PageWriter.stringTable[3], TagType.getParagraph()));
            try
            {
                if (this.getStructureElement() != null)
                {
                    element.setParent(this.getStructureElement());
                }
            }
            catch (GeneratorException e)
            {
                throw PageWriter.wrapException(e);
            }

            element.open(this, null);
        }

        this.setFont(Font.getHelvetica(), 10.0f);
        this.setFillColor(new Grayscale(0.25f));
        this.write_Tm(1.0f, 0.0f, 0.0f, 1.0f, 12.0f - this.getDimensions().getLeftMargin(), 20.0f - this.getDimensions().getTopMargin());
        this.write_Tj_(PageWriter.watermarkChars, false);
        this.write_Tj_(codesText.toCharArray(), false);
        Link link = new Link(12.0f - this.getDimensions().getLeftMargin(), 12.0f - this.getDimensions().getTopMargin(), boxWidth, 10.0f, new UrlAction(new StringBuffer().append(PageWriter.stringTable[5]).append(watermarkData).toString()));
        if (tagged)
        {
            try
            {
                link.setTag(element);
                Tag.close(this);
            }
            catch (GeneratorException e)
            {
                throw PageWriter.wrapException(e);
            }
        }

        try
        {
            link.drawLink(this);
            if (tagged)
            {
                Tag.getArtifact().open(this, null);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        try
        {
            this.write_Tm(1.0f, 0.0f, 0.0f, 1.0f, 12.0f - this.getDimensions().getLeftMargin(), this.getDimensions().getBody().getBottom() - 12.0f);
            this.write_Tj_(Document.getWatermarkFooter(), false);
            if (tagged)
            {
                Tag.close(this);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        this.appendWatermarkImage();
    }

    public final void drawWatermarkPrepend()
    {
        try
        {
            this.getDocument().requireLicense(this.getLicense());
            if (!this.getDocument().hasWatermark())
            {
                return;
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        this.prependWatermarkImage();
    }

    public PageAnnotationList getAnnotations()
    {
        return annotations;
    }

    public Page getPage()
    {
        return page;
    }

    public int getPageNumber()
    {
        return pageNumber;
    }

    @Override
    public ResourceType getResourceType()
    {
        return ResourceType.PAGECONTENTS;
    }

    public PageResources getResources()
    {
        return resources;
    }

    public int getSectionPageNumber()
    {
        return sectionPageNumber;
    }

    public void setFillColorSpace(ColorSpace value)
    {
        try
        {
            if (this.getGraphicsState().fillColorSpace != value)
            {
                this.write_cs_(value);
            }

            return;
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }
    }

    public void setStrokeColorSpace(ColorSpace value)
    {
        try
        {
            if (this.getGraphicsState().strokeColorSpace != value)
            {
                this.write_CS(value);
            }

            return;
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }
    }

    public void writeInlineImage(float left, float bottom, float imageWidth, float imageHeight, int pixelWidth, int pixelHeight, byte[] bytes)
    {
        try
        {
            if (this.getPathTag() != null)
            {
                this.getPathTag().addPoint(left, bottom);
                this.getPathTag().addPoint(left + imageWidth, bottom + imageHeight);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        this.write_q_();
        this.write_cm(imageWidth, 0.0f, 0.0f, imageHeight, this.getDimensions().getPdfX(left), this.getDimensions().getPdfY(bottom));
        this.write_BI();
        this.writeName(((byte)87));
        this.writeSpace();
        this.write(pixelWidth);
        this.writeName(((byte)72));
        this.writeSpace();
        this.write(pixelHeight);
        this.write(PageWriter.blankFilterBytes);
        this.writeSpace();
        this.write(PageWriter.blankDecodeBytes);
        this.write(PageWriter.blankParamBytes);
        this.writeNewLine();
        this.write_ID();
        this.write(bytes);
        this.write_EI();
        this.write_Q();
    }

    @Override
    public void write_B()
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.fillAndStroke();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_B();
    }

    @Override
    public void write_BI()
    {
        try
        {
            if (this.getPathTag() != null)
            {
                this.getPathTag().begin(this);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_BI();
    }

    @Override
    public void write_Bx()
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.fillAndStroke();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_Bx();
    }

    public void write_CS(ColorSpace value)
    {
        value.drawName(this);
        ChunkedBuffer buffer = this.getPdfContent().reserve(4);
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)67));
        buffer.writeByte(((byte)83));
        buffer.writeByte(((byte)10));
        this.getGraphicsState().strokeColorSpace = value;
    }

    @Override
    public void write_Do(Resource resource)
    {
        ChunkedBuffer buffer = this.getPdfContent().reserve(17);
        this.resources.getXObjects().add(resource, this);
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)68));
        buffer.writeByte(((byte)111));
        buffer.writeByte(((byte)10));
    }

    @Override
    public void write_EI()
    {
        try
        {
            if (this.getPathTag() != null)
            {
                this.getPathTag().fill();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_EI();
    }

    @Override
    public void write_G(Grayscale value)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag = this.pathTag.withStrokeColor();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_G(value);
    }

    @Override
    public void write_K(CmykColor value)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag = this.pathTag.withStrokeColor();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_K(value);
    }

    @Override
    public void write_RG(RgbColor value)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag = this.pathTag.withStrokeColor();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_RG(value);
    }

    @Override
    public void write_S()
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.stroke();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_S();
    }

    public void write_SCN(Gradient value)
    {
        ChunkedBuffer buffer = this.getPdfContent().reserve(18);
        this.resources.getPatterns().add(value.getResource(this), this);
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)83));
        buffer.writeByte(((byte)67));
        buffer.writeByte(((byte)78));
        buffer.writeByte(((byte)10));
        this.getGraphicsState().strokeColor = value;
    }

    public void write_SCN(SpotColor value)
    {
        ChunkedBuffer buffer = this.getPdfContent().reserve(10);
        buffer.writeFloat4(value.getTint());
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)83));
        buffer.writeByte(((byte)67));
        buffer.writeByte(((byte)78));
        buffer.writeByte(((byte)10));
        this.getGraphicsState().strokeColor = value;
    }

    @Override
    public void write_Tf(Font value, float size)
    {
        String[] flags = DocumentWriter.getFlags();
        selectSubsetter:
        {
            try
            {
                if (value instanceof IFontSubsettable)
                {
                    this.getDocumentWriter().setFontSubsetter(((IFontSubsettable)value));
                    if (flags == null)
                    {
                        break selectSubsetter;
                    }
                }

                this.getDocumentWriter().clearFontSubsetter();
            }
            catch (GeneratorException e)
            {
                throw PageWriter.wrapException(e);
            }
        }

        ChunkedBuffer buffer = this.getPdfContent().reserve(27);
        this.resources.getFonts().add(value, this);
        buffer.writeByte(((byte)32));
        buffer.writeFloat2(size);
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)84));
        buffer.writeByte(((byte)102));
        buffer.writeByte(((byte)10));
        this.getGraphicsState().font = value;
        this.getGraphicsState().fontSize = size;
    }

    @Override
    public void write_b_()
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.fillAndStroke();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_b_();
    }

    @Override
    public void write_bx_()
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.fillAndStroke();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_bx_();
    }

    @Override
    public void write_c(float x1, float y1, float x2, float y2, float x3, float y3)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.begin(this);
                this.pathTag.addPoint(x3, y3);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_c(x1, y1, x2, y2, x3, y3);
    }

    public void write_cs_(ColorSpace value)
    {
        value.drawName(this);
        ChunkedBuffer buffer = this.getPdfContent().reserve(4);
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)99));
        buffer.writeByte(((byte)115));
        buffer.writeByte(((byte)10));
        this.getGraphicsState().fillColorSpace = value;
    }

    @Override
    public void write_f()
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.fill();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_f();
    }

    @Override
    public void write_fx()
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.fill();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_fx();
    }

    @Override
    public void write_g_(Grayscale fillColor)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag = this.pathTag.withFillColor();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_g_(fillColor);
    }

    public void write_gs(Resource resource)
    {
        ChunkedBuffer buffer = this.getPdfContent().reserve(18);
        this.resources.getExtGStates().add(resource, this);
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)103));
        buffer.writeByte(((byte)115));
        buffer.writeByte(((byte)10));
    }

    @Override
    public void write_k_(CmykColor value)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag = this.pathTag.withFillColor();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_k_(value);
    }

    @Override
    public void write_l_(float px, float py)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.begin(this);
                this.pathTag.addPoint(px, py);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_l_(px, py);
    }

    @Override
    public void write_m_(float px, float py)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.begin(this);
                this.pathTag.addPoint(px, py);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_m_(px, py);
    }

    @Override
    public void write_re(float x, float y, float width, float height)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.begin(this);
                this.pathTag.addPoint(x, y);
                this.pathTag.addPoint(x + width, y + height);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_re(x, y, width, height);
    }

    @Override
    public void write_rg_(RgbColor value)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag = this.pathTag.withFillColor();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_rg_(value);
    }

    @Override
    public void write_s_()
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.stroke();
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_s_();
    }

    public void write_scn_(Gradient value)
    {
        ChunkedBuffer buffer = this.getPdfContent().reserve(18);
        this.resources.getPatterns().add(value.getResource(this), this);
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)115));
        buffer.writeByte(((byte)99));
        buffer.writeByte(((byte)110));
        buffer.writeByte(((byte)10));
        this.getGraphicsState().fillColor = value;
    }

    public void write_scn_(SpotColor value)
    {
        ChunkedBuffer buffer = this.getPdfContent().reserve(10);
        buffer.writeFloat4(value.getTint());
        buffer.writeByte(((byte)32));
        buffer.writeByte(((byte)115));
        buffer.writeByte(((byte)99));
        buffer.writeByte(((byte)110));
        buffer.writeByte(((byte)10));
        this.getGraphicsState().fillColor = value;
    }

    @Override
    public void write_v(float x2, float y2, float x3, float y3)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.begin(this);
                this.pathTag.addPoint(x3, y3);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_v(x2, y2, x3, y3);
    }

    @Override
    public void write_y(float x1, float y1, float x3, float y3)
    {
        try
        {
            if (this.pathTag != null)
            {
                this.pathTag.begin(this);
                this.pathTag.addPoint(x3, y3);
            }
        }
        catch (GeneratorException e)
        {
            throw PageWriter.wrapException(e);
        }

        super.write_y(x1, y1, x3, y3);
    }
}
