// Stand-in for libpag (org.libpag, a renderer with native libraries): a PAG file read from the
// assets; Load answers null when the file can't be read, as the real loader does for a bad file.
package org.libpag;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {
    private PAGFile(byte[] bytes) {
        super(bytes);
    }

    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new PAGFile(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }
}
