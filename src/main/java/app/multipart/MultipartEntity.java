/*
 * Builds a multipart/form-data HTTP body from PartSource parts that share one boundary. The
 * constructor puts that boundary into the content type. getContentLength adds each part's length
 * to the closing boundary, and writeTo sends the parts in order and then the closing boundary, so
 * the two must count the same bytes. Parts and the progress dialog must be set before writing,
 * since writeTo passes the dialog to every part's send.
 */
package app.multipart;

import android.app.ProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body built from parts, each sent in turn between boundary lines; the
 * dialog follows the progress of each file part.
 */
public class MultipartEntity extends AbstractHttpEntity {
    private final MultipartBoundary boundary = new MultipartBoundary(null);
    private final List<PartSource> parts = new ArrayList<PartSource>();
    private ProgressDialog progressDialog;

    public MultipartEntity() {
        setContentType("multipart/form-data; boundary=" + boundary.getBoundary());
    }

    public void addPart(PartSource part) {
        parts.add(part);
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public long getContentLength() {
        // The closing boundary is counted once, after all parts; with no parts the length is just
        // that boundary.
        long length = boundary.getEndBoundaryBytes().length;
        for (PartSource part : parts) {
            length += part.getLength(boundary);
        }
        return length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (PartSource part : parts) {
            part.send(out, boundary, progressDialog);
        }
        out.write(boundary.getEndBoundaryBytes());
        out.flush();
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public InputStream getContent() {
        throw new UnsupportedOperationException("Multipart body is only written");
    }
}
