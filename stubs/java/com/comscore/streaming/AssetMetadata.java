/*
 * STAND-IN for the comScore streaming SDK, whose served build needs its Android native library
 * and fails off a device: metadata of a played asset, kept as labels. The measurement service is
 * not part of this app.
 */
package com.comscore.streaming;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssetMetadata {
    final Map<String, Object> labels = new LinkedHashMap<>();

    @Override
    public String toString() {
        return labels.toString();
    }
}
