/*
 * Pairs getLength, the byte count for a boundary, with send, which writes the part and updates a
 * ProgressDialog.
 */
package app.multipart;

import android.app.ProgressDialog;

import java.io.IOException;
import java.io.OutputStream;

public abstract interface PartSource
{
    public abstract long getLength(MultipartBoundary multipartBoundary);

    public abstract void send(OutputStream outputStream, MultipartBoundary multipartBoundary, ProgressDialog progressDialog)
            throws IOException;
}
