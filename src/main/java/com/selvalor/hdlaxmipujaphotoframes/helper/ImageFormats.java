/*
 * Holds one shared, fixed-size list of lowercase image extensions without dots.
 */
package com.selvalor.hdlaxmipujaphotoframes.helper;

import java.util.Arrays;
import java.util.List;

public class ImageFormats {
    public static final List<String> supportedExtensions = Arrays.asList("jpg", "jpeg", "png");
}
