/*
 * Unpacks images bundled into one asset and serves them as a Bitmap or Drawable. A JSON index
 * asset gives each image's lookup name, stored name, size and leading padding. extractFiles walks
 * the pack in index order, writes each image to app-private storage and maps lookup name to stored
 * name. getBitmap and getDrawable trigger extraction once, then append ".png" and decode the
 * stored file.
 */
package com.seldetec.ligyc.resourceloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.seldetec.ligyc.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    /**
     * Maps an index originName to the uuidName of its extracted file; filled only inside
     * extractFiles.
     */
    private HashMap<String, String> fileNames = new HashMap<>();
    private List<ResourceEntry> entries = new ArrayList<>();
    private boolean indexLoaded = false;
    /**
     * Volatile so the static getters' unlocked check sees a finished extraction; extractFiles
     * checks it again under the lock.
     */
    private volatile boolean extracted = false;

    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoader() {
    }

    /**
     * Joins the index asset's lines without separators, parses the result as a JSON array and adds
     * one entry per well-formed object. Called from extractFiles, it runs under the instance lock.
     */
    void loadIndex(Context context) {
        if (indexLoaded) return;
        if (null == context) return;

        final StringBuilder strBuilder = new StringBuilder();
        try {
            final AssetManager assets = context.getAssets();
            final String imageFilesName = context.getString(R.string.haiwan_image_files_name);
            try (final BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(imageFilesName)))) {
                String line = null;
                while (null != (line = reader.readLine())) {
                    strBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String entryFileString = strBuilder.toString();
        // A missing or unreadable index leaves indexLoaded false, so a later call tries again.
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
                    // An element missing any of the four keys throws here and is skipped; the
                    // elements after it still load.
                    final JSONObject imageItem = (JSONObject) entryArray.get(i);
                    final String originName = imageItem.getString("originName");
                    final String uuidName = imageItem.getString("uuidName");
                    final int size = imageItem.getInt("size");
                    final int preFixSize = imageItem.getInt("preFixSize");

                    ResourceEntry entry = new ResourceEntry(originName, uuidName, size, preFixSize);
                    entries.add(entry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set once the array parses, even if every element was skipped, so the index is not
            // read again.
            indexLoaded = true;
        }
    }

    /**
     * Entry order must match the pack's byte layout, because the images are read one after
     * another. Example: padding 4 with size 100, then padding 8 with size 50, gives bytes 4 to 103
     * and 112 to 161.
     */
    synchronized void extractFiles(Context context) {
        if (!indexLoaded) {
            loadIndex(context);
        }
        if (extracted) return;

        try {
            final AssetManager assets = context.getAssets();
            final String imageFilesName = context.getString(R.string.haiwan_images_files);
            DataInputStream imageInputStream = new DataInputStream(assets.open(imageFilesName));

            FileOutputStream fileOutputStream = null;
            if (null != entries) {
                for (int i = 0; i < entries.size(); ++i) {
                    final ResourceEntry entry = entries.get(i);
                    final int preFixSize = entry.getPreFixSize();
                    final int size = entry.getSize();
                    // each image in the packed asset is preceded by preFixSize bytes of padding
                    imageInputStream.skipBytes(preFixSize);
                    byte[] imageBuffer = new byte[size];
                    // readFully throws EOFException if the pack ends early, which stops extraction
                    // and leaves extracted false.
                    imageInputStream.readFully(imageBuffer);

                    final String uuidName = entry.getUuidName();
                    fileOutputStream = context.openFileOutput(uuidName, Context.MODE_PRIVATE);
                    fileOutputStream.write(imageBuffer);
                    fileOutputStream.close();

                    final String originName = entry.getOriginName();
                    fileNames.put(originName, uuidName);
                }
            }
            imageInputStream.close();
            // Set only after every entry is written. After an IOException, the files and map
            // entries already made stay, and the next call reads the pack from its start.
            extracted = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getBitmap(Context context, String fileName) {
        if (!instance.extracted && null != context) instance.extractFiles(context);
        // Returns null when nothing was extracted, for example after a failed pass, or when the
        // context was null before the first extraction.
        if (null == instance.fileNames || instance.fileNames.isEmpty()) return null;

        // Example: "logo" becomes "logo.png", which is looked up to find the stored file name; a
        // name the index doesn't know yields null.
        fileName += ".png";
        fileName = instance.fileNames.get(fileName);
        if (null == fileName) return null;

        Bitmap bitmap = null;
        try (InputStream in = context.openFileInput(fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }

    /**
     * Same lookup as getBitmap, but wraps the decoded bitmap in a BitmapDrawable.
     */
    public static Drawable getDrawable(Context context, String fileName) {
        if (!instance.extracted && null != context) instance.extractFiles(context);
        if (null == instance.fileNames || instance.fileNames.isEmpty()) return null;

        fileName += ".png";
        fileName = instance.fileNames.get(fileName);
        if (null == fileName) return null;

        Bitmap bitmap = null;
        try (InputStream in = context.openFileInput(fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return new BitmapDrawable(bitmap);
    }

    public boolean isExtracted() {
        return extracted;
    }
}
