/*
 * One constant per enum; the library offers more.
 */
package com.maning.imagebrowserlibrary.model;

/**
 * Stand-in for MNImageBrowser's options.
 */
public class ImageBrowserConfig {
    public enum TransformType {
        Transform_Default
    }

    public enum IndicatorType {
        Indicator_Number
    }

    public enum ScreenOrientationType {
        Screenorientation_Default
    }
}
