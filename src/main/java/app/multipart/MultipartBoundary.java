/*
 * Holds a multipart boundary and its ASCII start and end delimiter lines, all fixed in the
 * constructor. A null or empty boundary is replaced by a random one drawn from letters, digits,
 * '-' and '_'.
 */
package app.multipart;

import android.text.TextUtils;

import java.util.Random;

import org.apache.http.util.EncodingUtils;

class MultipartBoundary {

    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String boundary;
    private final byte[] startBoundaryBytes;
    private final byte[] endBoundaryBytes;

    MultipartBoundary(String boundary) {
        if (TextUtils.isEmpty(boundary)) {
            // generate a random boundary of 30 to 40 characters
            Random random = new Random();
            // nextInt(11) yields 0 to 10, so the length runs from 30 to 40 inclusive.
            int i = 30 + random.nextInt(11);
            StringBuilder builder = new StringBuilder(i);
            for (int j = 0; j < i; j++)
                builder.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
            boundary = builder.toString();
        }
        this.boundary = boundary;
        StringBuilder startBoundary = new StringBuilder("--");
        startBoundary.append(this.boundary).append("\r\n");
        String startBoundaryStr = startBoundary.toString();
        this.startBoundaryBytes = EncodingUtils.getAsciiBytes(startBoundaryStr);
        StringBuilder endBoundary = new StringBuilder("--");
        // Example: boundary abc gives start bytes "--abc\r\n" and end bytes "--abc--\r\n".
        endBoundary.append(this.boundary).append("--").append("\r\n");
        String endBoundaryStr = endBoundary.toString();
        this.endBoundaryBytes = EncodingUtils.getAsciiBytes(endBoundaryStr);
    }

    String getBoundary() {
        return this.boundary;
    }

    byte[] getEndBoundaryBytes() {
        return this.endBoundaryBytes;
    }

    byte[] getStartBoundaryBytes() {
        return this.startBoundaryBytes;
    }
}
