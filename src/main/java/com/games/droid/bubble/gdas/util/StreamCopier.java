package com.games.droid.bubble.gdas.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Util class for stream copy operation.
 *
 */
public class StreamCopier {

    /**
     * Performs the copy operation.
     *
     * @param in the input stream.
     * @param out the output stream.
     * @return count of bytes copied
     * @throws IOException
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int read = 0;
        int total = 0;
        
        // Only the bytes actually read are written, because the last read usually fills the buffer
        // only partly.
        while (-1 != (read = in.read(buffer))) {
        	out.write(buffer, 0, read);
        	total += read;
        }
        
        return total;
    }
}
