package com.dravomex.dynamicpdf;

/**
 * WatermarkInfo gives the texts of the evaluation watermark that depend on the licence: left empty.
 */
public class WatermarkInfo {
    public static String getWatermarkData(String licenseInfo) {
        return "";
    }

    public static String getWatermarkCodesText(String licenseInfo) {
        return "";
    }
}
