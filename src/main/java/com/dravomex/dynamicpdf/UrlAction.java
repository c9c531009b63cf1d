package com.dravomex.dynamicpdf;

/**
 * UrlAction opens a URL.
 */
public class UrlAction {
    private final String url;

    public UrlAction(String url) {
        this.url = url;
    }
}
