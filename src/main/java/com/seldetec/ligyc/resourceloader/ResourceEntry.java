/*
 * Immutable record of one packed resource: its lookup name, extracted file name, payload length in
 * bytes, and the padding bytes before the payload, which only ImageLoader skips.
 */
package com.seldetec.ligyc.resourceloader;

public class ResourceEntry {
    private final String originName;
    private final String uuidName;
    private final int size;
    private final int preFixSize;

    /**
     * The constructor is package-private, so only code in the loaders' package creates entries.
     */
    ResourceEntry(String originName, String uuidName, int size, int preFixSize) {
        this.originName = originName;
        this.uuidName = uuidName;
        this.size = size;
        this.preFixSize = preFixSize;
    }

    public String getOriginName() {
        return originName;
    }

    public String getUuidName() {
        return uuidName;
    }

    public int getPreFixSize() {
        return preFixSize;
    }

    public int getSize() {
        return size;
    }
}
