/*
 * Checks that FileUtils.copyAssetsDir copies an asset folder together with its subfolders and
 * their file contents. The test writes a small zip in apk layout, loads it into its own
 * AssetManager and passes that in through a ContextWrapper. It then copies "models" to a temporary
 * folder and reads both config files back.
 */
package com.dalterex.libs.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Copying an asset folder: the test packs its own assets into an apk the AssetManager reads.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void copyingAnAssetFolderKeepsItsSubfolders() throws Exception {
        File apk = File.createTempFile("assets", ".apk");
        // Removed when the JVM exits; the test does not delete it itself.
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Robolectric lists a folder's subfolders only from entries of their own.
            zip.putNextEntry(new ZipEntry("assets/models/front/"));
            zip.putNextEntry(new ZipEntry("assets/models/rear/"));
            // Each file gets different content, so a copy that mixed up the front and rear folders
            // would fail the checks.
            zip.putNextEntry(new ZipEntry("assets/models/front/config.txt"));
            zip.write("front".getBytes(UTF_8));
            zip.putNextEntry(new ZipEntry("assets/models/rear/config.txt"));
            zip.write("rear".getBytes(UTF_8));
        }
        AssetManager assets = new AssetManager();
        // The zip is read as an asset source, so "models" lists front and rear.
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden, so FileUtils reads the packed zip while every other call
        // goes to the test application.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public AssetManager getAssets() { return assets; }
        };
        File dest = Files.createTempDirectory("models").toFile();

        // True means the copy reported success; the two reads below check what actually landed on
        // disk.
        assertTrue(FileUtils.copyAssetsDir(context, "models", dest));

        // The file appears under dest/front, so the copy keeps the folder's relative paths.
        assertEquals("front", new String(Files.readAllBytes(new File(dest, "front/config.txt").toPath()), UTF_8));
        assertEquals("rear", new String(Files.readAllBytes(new File(dest, "rear/config.txt").toPath()), UTF_8));
    }
}
