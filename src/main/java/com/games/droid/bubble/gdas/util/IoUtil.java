package com.games.droid.bubble.gdas.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IoUtil contains generally useful stream and file manipulation functions.
 */
public class IoUtil {
    /**
     * Copies all data from one stream to another.
     * 
     * @param in
     *            Readable stream to copy data from. Reads until EOF is
     *            encountered.
     * @param out
     *            Writable stream to copy data to. Will <b>not</b> close the
     *            stream.
     * @return count of bytes copied, or -1 if it does not fit in an int
     * @exception IOException
     *                if an I/O error occurs
     */
    public static int copy(final InputStream in, final OutputStream out) throws IOException {
        final long l = copyLong(in, out);
        return l > 0x7fffffffL ? -1 : (int) l;
    }

    /**
     * Uses a fresh 4096-byte buffer for each call. The stream is not closed.
     */
    public static long copyLong(final InputStream in, final OutputStream out) throws IOException {
        return copyWithBuffer(in, out, new byte[4096]);
    }

    /**
     * Reuses the caller's buffer, whose length sets the chunk size. A zero-length buffer makes
     * read return 0 each time, so this loop never ends.
     */
    public static long copyWithBuffer(final InputStream in, final OutputStream out, final byte[] buf) throws IOException {
        long total = 0L;
        for (int count; -1 != (count = in.read(buf));) {
            out.write(buf, 0, count);
            total += count;
        }
        return total;
    }

    /**
     * Open an asset for reading.
     */
    public static InputStream openAsset(final AssetManager am, final String filename) {
        InputStream in = null;
        try {
            in = am.open(filename);
        } catch (final IOException io) {
            io.printStackTrace();
        }
        return in;
    }

    /**
     * Null is allowed. Close failures are swallowed, so this can sit in cleanup paths without
     * masking an earlier exception.
     */
    public static void closeQuietly(final Closeable cl) {
        if (cl != null) {
            try {
                cl.close();
            } catch (final IOException e) {
                // ignore
            }
        }
    }

    /**
     * Casting picks the Closeable overload, so this call does not resolve back to itself.
     */
    public static void closeQuietly(final OutputStream out) {
        closeQuietly((Closeable) out);
    }

    /**
     * Reads the whole stream into memory. Because copy is used here, the byte count it returns is
     * not needed.
     */
    public static byte[] readBytes(final InputStream in) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copy(in, baos);
        return baos.toByteArray();
    }
}
