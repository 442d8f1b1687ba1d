/*
 * Index record for one packed JSON file, with exactly the fields of ResourceEntry.
 */
package com.seldetec.ligyc.resourceloader;

public class JsonEntry extends ResourceEntry {

    JsonEntry(String originName, String uuidName, int size, int preFixSize) {
        super(originName, uuidName, size, preFixSize);
    }
}
