/*
 * Writes one file as a multipart form-data part: a header block built from the boundary plus the
 * name, file name and content type kept in a StringPart, then the raw file bytes, then CRLF.
 * Header bytes are built on the first call to getLength or send and cached, so later calls reuse
 * them even when given a different boundary. send reports progress to a ProgressDialog as a
 * percentage of the file length.
 */
package app.multipart;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public final class FilePart implements PartSource
{

    /**
     * One CRLF ends each header line, a second marks the end of the header block, and one more
     * follows the file content.
     */
    protected static final byte[] CRLF = EncodingUtils.getAsciiBytes("\r\n");

    private final File file;
    private byte[] headerBytes;
    protected Part headers;

    public FilePart(String name, File file, String fileName, String contentType)
    {
        // Only name is required; a null fileName falls back to the File's own name.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.file = file;
        String encodedName;
        try {
            // URL encoding turns characters outside ASCII into %XX escapes, and a space into +, so
            // the header stays plain ASCII.
            encodedName = URLEncoder.encode(name, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        String partFileName;
        if (fileName == null) {
            partFileName = file.getName();
        } else {
            partFileName = fileName;
        }

        try {
            String encodedFileName = URLEncoder.encode(partFileName, "US-ASCII");
            // The result is stored as a Part, but buildHeaders reads it back as a StringPart.
            this.headers = new StringPart(this, encodedName, encodedFileName, contentType);
        } catch (UnsupportedEncodingException e2) {
            throw new IllegalArgumentException(e2);
        }
    }
    private byte[] buildHeaders(MultipartBoundary multipartBoundary) {
        if (this.headers == null) {
            throw new RuntimeException("Uninitialized headersProvider");
        }
        ByteArrayBuffer buffer = new ByteArrayBuffer(256);

        appendBytes(buffer, multipartBoundary.getStartBoundaryBytes());

        // This cast relies on the constructor having stored a StringPart.
        StringPart part = (StringPart)this.headers;
        StringBuilder dispositionLine = new StringBuilder();
        dispositionLine.append("Content-Disposition: form-data; name=\"").append(part.name).append("\"; filename=\"").append(part.fileName).append("\"");
        appendString(buffer, dispositionLine.toString());
        appendBytes(buffer, CRLF);

        StringBuilder typeLine = new StringBuilder();
        typeLine.append("Content-Type: ").append(part.contentType);
        appendString(buffer, typeLine.toString());
        appendBytes(buffer, CRLF);

        appendString(buffer, "Content-Transfer-Encoding: binary");
        appendBytes(buffer, CRLF);
        // The second CRLF leaves the empty line that separates headers from content.
        appendBytes(buffer, CRLF);

        return buffer.toByteArray();
    }

    @Override
    public long getLength(MultipartBoundary multipartBoundary)
    {
        if (this.headerBytes == null)
            this.headerBytes = buildHeaders(multipartBoundary);
        // Example: 120 header bytes, a 1000-byte file and a 2-byte CRLF give 1122.
        return this.headerBytes.length + this.file.length() + CRLF.length;
    }
    @Override
    public void send(OutputStream outputStream, MultipartBoundary multipartBoundary, ProgressDialog progressDialog) throws IOException {
        if (this.headerBytes == null) {
            this.headerBytes = buildHeaders(multipartBoundary);
        }
        outputStream.write(this.headerBytes);
        InputStream inputStream = new FileInputStream(this.file);
        long length = this.file.length();
        long progress = 0L;
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int count = inputStream.read(buffer);
                if (count != -1) {
                    outputStream.write(buffer, 0, count);
                    progress += count;
                    // Example: 512 of 2048 bytes sent gives 100*512/2048 = 25. For an empty file
                    // the first read returns -1, so this division is never reached.
                    int percentage = (int)((float)(100L * progress) / length);
                    progressDialog.setProgress(percentage);
                } else {
                    // Only the part's trailing CRLF is written here; the end boundary is not.
                    outputStream.write(CRLF);
                    return;
                }
            }
        } finally {
            // The finally block closes the file even when a write throws.
            inputStream.close();
        }
    }

    private static void appendString(ByteArrayBuffer buffer, String text)
    {
        appendBytes(buffer, EncodingUtils.getAsciiBytes(text));
    }

    private static void appendBytes(ByteArrayBuffer buffer, byte[] bytes)
    {
        buffer.append(bytes, 0, bytes.length);
    }
}
