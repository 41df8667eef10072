/*
 * Checks that a JPEG save that fails, by writing to /dev/full where writes fail with "no space
 * left", throws IOException and leaves the process's open file count unchanged.
 */
package com.jalmetro.common.common.utils;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** A full disk (/dev/full) fails the save and leaves no file open. */
    @Test
    public void aFailedSaveClosesTheFile() {
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // On Linux, /proc/self/fd lists one entry per open descriptor of this process. An equal
        // count afterwards shows that the stream opened for the save was closed.
        int open = new File("/proc/self/fd").list().length;
        try {
            ImageUtils.compressImageAndSaveAsJpg(image, 100, "/dev/full");
            fail("the write to a full disk succeeded");
        } catch (IOException expected) {
        }
        assertEquals(open, new File("/proc/self/fd").list().length);
    }
}
