package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * TextLineList is a text laid out in lines no wider than a width: words go on a line while they
 * fit, a line break starts a new line, and a word wider than the width has a line of its own.
 */
public class TextLineList {
    private String text;
    private float width;
    private Font font;
    private float fontSize;
    private float height;
    private final List<String> lines = new ArrayList<String>();

    public TextLineList(char[] text, float width, Font font, float fontSize) {
        this.text = new String(text);
        this.width = width;
        this.font = font;
        this.fontSize = fontSize;
        layOut();
    }

    /**
     * Lays the text out again and makes the height that of all its lines.
     */
    private void layOut() {
        lines.clear();
        for (String paragraph : text.split("\n", -1)) {
            String line = null;
            for (String word : paragraph.split(" +")) {
                String longer = line == null ? word : line + ' ' + word;
                if (line != null && font.getTextWidth(longer, fontSize) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(line);
        }
        height = getRequiredHeight(0);
    }

    /**
     * Returns the distance from one line's baseline to the next.
     */
    private float getLineHeight() {
        return fontSize * 1.2f;
    }

    public void setWidth(float width) {
        this.width = width;
        layOut();
    }

    public void setFont(Font font) {
        this.font = font;
        layOut();
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        layOut();
    }

    public void setText(String text) {
        this.text = text;
        layOut();
    }

    /**
     * Sets the height of the box the lines are drawn in: the lines that do not fit whole are left
     * out.
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Returns the height of the lines from the given one to the last.
     */
    public float getRequiredHeight(int start) {
        return (lines.size() - start) * getLineHeight();
    }

    public float getMaximumWidth() {
        float maximum = 0;
        for (String line : lines) {
            maximum = Math.max(maximum, font.getTextWidth(line, fontSize));
        }
        return maximum;
    }

    /**
     * Draws the lines that fit in the height, in the box whose top left corner is x, y, aligned
     * within the width. A null colour keeps the current fill colour; an outline colour, with its
     * width, also strokes the letters; underline and strike-out draw a line under or through each
     * line in the text colour; right to left writes each line's characters in reverse order.
     */
    public void draw(PageWriter writer, float x, float y, TextAlign align, Color color, Color outlineColor,
            float outlineWidth, boolean underline, boolean strikeOut, boolean rightToLeft) {
        for (int i = 0; i < lines.size() && (i + 1) * getLineHeight() <= height; i++) {
            char[] line = lines.get(i).toCharArray();
            float lineWidth = font.getTextWidth(line, fontSize);
            float left = x;
            if (align == TextAlign.CENTER) {
                left += (width - lineWidth) / 2;
            } else if (align == TextAlign.RIGHT) {
                left += width - lineWidth;
            }
            float baseline = y + i * getLineHeight() + fontSize;
            writer.setTextMode();
            writer.setFont(font, fontSize);
            writer.setFillColor(color);
            if (outlineColor != null) {
                writer.setStrokeColor(outlineColor);
                writer.setLineWidth(outlineWidth);
                writer.write("2 Tr\n".getBytes());
            }
            writer.write_Tm(1, 0, 0, 1, left, baseline);
            writer.write_Tj_(line, rightToLeft);
            if (outlineColor != null) {
                writer.write("0 Tr\n".getBytes());
            }
            if (underline) {
                drawRule(writer, left, baseline + fontSize * 0.1f, lineWidth);
            }
            if (strikeOut) {
                drawRule(writer, left, baseline - fontSize * 0.3f, lineWidth);
            }
        }
    }

    private void drawRule(PageWriter writer, float x, float y, float length) {
        writer.setGraphicsMode();
        writer.write_re(x, y, length, fontSize * 0.05f);
        writer.write_f();
    }
}
