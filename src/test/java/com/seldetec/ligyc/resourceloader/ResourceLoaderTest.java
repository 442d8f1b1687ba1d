/*
 * Checks that the packed images and JSON files shipped as assets are written to the app's files
 * directory once extraction finishes, and that the loaders then serve them by name. Each pack is
 * an index JSON array plus a binary blob. The blob is walked with the index, and every slice is
 * compared with the extracted file named by that entry's uuidName. Lookups of a missing image give
 * null, and GameSdk's product list is the bundled products asset.
 */
package com.seldetec.ligyc.resourceloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.host.AppSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ResourceLoaderTest extends AppSession {
    @Test
    public void packedImagesAndJsonAreUnpackedAtStartAndServedByName() throws Exception {
        assertTrue(host.waitUntil(5000, () -> ImageLoader.getInstance().isExtracted() && JsonLoader.getInstance().isExtracted()));

        // every packed image and JSON file is in the app's files under its own name, byte for byte
        for (String[] pack : new String[][]{{"haiwan_images.json", "haiwan_images.bin"}, {"haiwan_jsons.json", "haiwan_jsons.bin"}}) {
            JSONArray index = new JSONArray(new String(asset(pack[0]), StandardCharsets.UTF_8));
            byte[] blob = asset(pack[1]);
            // at walks the blob: each entry first skips preFixSize bytes and then takes size
            // bytes, so entries (4, 10) and (2, 5) give the files bytes 4 to 14 and 16 to 21.
            int at = 0;
            for (int i = 0; i < index.length(); i++) {
                JSONObject e = index.getJSONObject(i);
                at += e.getInt("preFixSize");
                byte[] file = Files.readAllBytes(new File(host.app.getFilesDir(), e.getString("uuidName")).toPath());
                assertArrayEquals(e.getString("originName"), Arrays.copyOfRange(blob, at, at + e.getInt("size")), file);
                at += e.getInt("size");
            }
        }
        assertEquals(new JSONArray(new String(asset("haiwan_jsons.json"), StandardCharsets.UTF_8)).getJSONObject(0).getString("uuidName"),
                JsonLoader.getPath(host.app, "placeholder.json"));

        // the screens get an image by its name
        Bitmap button = ImageLoader.getBitmap(host.app, "mosdk_fw_bg");
        assertTrue(button.getWidth() > 0);
        assertNull(ImageLoader.getBitmap(host.app, "no_such_image"));
        assertNull(ImageLoader.getDrawable(host.app, "no_such_image"));

        // the bundled product list is what the platform API is answered when it asks for it
        String products = new String(asset("haiwan_products.json"), StandardCharsets.UTF_8).replace("\n", "").replace("\r", "");
        assertEquals(products, GameSdk.shared().getProductsInfor());
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = host.app.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }
}
