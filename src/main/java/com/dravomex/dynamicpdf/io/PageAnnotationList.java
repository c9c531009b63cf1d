package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.pageelements.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * PageAnnotationList holds the annotations of a page.
 */
public class PageAnnotationList {
    private final List<Link> links = new ArrayList<>();

    public void add(Link link) {
        links.add(link);
    }
}
