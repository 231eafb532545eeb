/*
 * Reads an input stream through a pushback wrapper and calls the subclass's encodeLine with a
 * length of 4 again and again, collecting its output in memory. The calls are counted in groups of
 * 18 (72 / 4), but this class writes no separators of its own. The loop exits only when encodeLine
 * throws StreamEndException; the bytes gathered so far are then returned, and any other
 * IOException propagates to the caller.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class StreamEncoder {

    public byte[] encodeStream(InputStream inputstream) throws IOException {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // The default pushback buffer holds one byte, so encodeLine can unread at most one byte at
        // a time.
        PushbackInputStream pushbackinputstream = new PushbackInputStream(inputstream);
        int i;
        // Each line holds up to 72 characters, handled in groups of 4 until the stream ends
        do {
            i = 0;
            i += 4;
            do {
                try {
                    if (i >= 72) {
                        // i runs 4, 8, … 72. At 72 the 18th call is made and the inner loop
                        // breaks, and the outer loop then resets i to 4.
                        if (i == 72) {
                            encodeLine(pushbackinputstream, bytearrayoutputstream, 4);
                            break;
                        }
                        encodeLine(pushbackinputstream, bytearrayoutputstream, 72 - (i - 4));
                        break;
                    }
                    encodeLine(pushbackinputstream, bytearrayoutputstream, 4);
                } catch (StreamEndException endOfStream) {
                    return bytearrayoutputstream.toByteArray();
                }
                i += 4;
            } while (true);
        } while (true);
    }

    protected abstract void encodeLine(PushbackInputStream pushbackinputstream, OutputStream outputstream, int i) throws IOException;
}
