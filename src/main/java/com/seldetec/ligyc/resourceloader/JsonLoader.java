/*
 * Unpacks JSON files bundled into one asset and maps each lookup name to its extracted file name.
 * loadIndex parses a JSON index asset into entries and captures a shared secret string.
 * extractFiles reads the pack in order, writing each entry to app-private storage. getPath
 * triggers extraction once and returns the stored name.
 */
package com.seldetec.ligyc.resourceloader;

import android.content.Context;
import android.content.res.AssetManager;

import com.seldetec.ligyc.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLoader {
    private static final JsonLoader instance = new JsonLoader();
    private HashMap<String, String> fileNames = new HashMap<>();
    private List<JsonEntry> entries = new ArrayList<>();
    /**
     * Static, and set from the first index element that carries a "secret" key. It stays null
     * until loadIndex reaches such an element, and getSecret does not trigger loading.
     */
    private static String secret;
    private boolean indexLoaded = false;
    private volatile boolean extracted = false;

    public static JsonLoader getInstance() {
        return instance;
    }

    private JsonLoader() {
    }

    public static String getSecret() {
        return secret;
    }

    /**
     * Same index parsing as ImageLoader.loadIndex, plus capture of the secret.
     */
    void loadIndex(Context context) {
        if (indexLoaded) return;
        if (null == context) return;

        final StringBuilder strBuilder = new StringBuilder();
        try {
            final AssetManager assets = context.getAssets();
            final String jsonFilesName = context.getString(R.string.haiwan_json_files_name);
            try (final BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(jsonFilesName)))) {
                String line = null;
                while (null != (line = reader.readLine())) {
                    strBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String entryFileString = strBuilder.toString();
        if (null == entryFileString || 0 == entryFileString.length()) return;

        JSONArray entryArray = null;
        try {
            entryArray = new JSONArray(entryFileString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null != entryArray) {
            final int count = entryArray.length();
            for (int i = 0; i < count; ++i) {
                try {
                    final JSONObject imageItem = (JSONObject) entryArray.get(i);
                    final String originName = imageItem.getString("originName");
                    final String uuidName = imageItem.getString("uuidName");
                    final int size = imageItem.getInt("size");
                    final int preFixSize = imageItem.getInt("preFixSize");

                    // While secret is still null, an element without "secret" throws before it is
                    // added, so it is dropped. Example: if the first element lacks it and the
                    // second has it, the first is skipped and the second sets secret and loads.
                    if (null == secret) {
                        secret = imageItem.getString("secret");
                    }

                    JsonEntry entry = new JsonEntry(originName, uuidName, size, preFixSize);
                    entries.add(entry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            indexLoaded = true;
        }
    }

    /**
     * Unlike images, the JSON payloads sit back to back with no padding skipped; preFixSize is
     * read from the index but not used here. Example: sizes 10 and 20 take bytes 0 to 9 and 10 to
     * 29.
     */
    synchronized void extractFiles(Context context) {
        if (!indexLoaded) {
            loadIndex(context);
        }
        if (extracted) return;

        try {
            final AssetManager assets = context.getAssets();
            final String jsonFilesName = context.getString(R.string.haiwan_jsons_files);
            DataInputStream jsonInputStream = new DataInputStream(assets.open(jsonFilesName));

            FileOutputStream fileOutputStream = null;
            if (null != entries) {
                for (int i = 0; i < entries.size(); ++i) {
                    final ResourceEntry entry = entries.get(i);
                    byte[] jsonBuffer = new byte[entry.getSize()];
                    jsonInputStream.readFully(jsonBuffer);

                    final String uuidName = entry.getUuidName();
                    fileOutputStream = context.openFileOutput(uuidName, Context.MODE_PRIVATE);
                    fileOutputStream.write(jsonBuffer);
                    fileOutputStream.close();

                    final String originName = entry.getOriginName();
                    fileNames.put(originName, uuidName);
                }
            }
            jsonInputStream.close();
            // Set only when all entries are written. An IOException leaves it false, and a later
            // call reads the pack from its start again.
            extracted = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the extracted file's name in app-private storage, not a full path, and adds no
     * suffix. It returns null if extraction produced nothing or the name is not in the index.
     */
    public static String getPath(Context context, String fileName) {
        if (!instance.extracted && null != context) instance.extractFiles(context);
        if (null == instance.fileNames || instance.fileNames.isEmpty()) return null;

        fileName = instance.fileNames.get(fileName);
        return fileName;
    }

    public boolean isExtracted() {
        return extracted;
    }
}
