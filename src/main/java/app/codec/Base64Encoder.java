package app.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes each atom of up to three bytes as four characters of the standard Base64 alphabet,
 * padded with '='; LineEncoder puts 57 bytes, so 76 characters, on a line.
 */
public class Base64Encoder extends LineEncoder {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    protected void encodeAtom(OutputStream out, byte[] data, int offset, int length) {
        int bits = (data[offset] & 0xff) << 16;
        if (length > 1)
            bits |= (data[offset + 1] & 0xff) << 8;
        if (length > 2)
            bits |= data[offset + 2] & 0xff;
        try {
            for (int i = 0; i < 4; i++) {
                out.write(i <= length ? ALPHABET[(bits >> (18 - 6 * i)) & 0x3f] : '=');
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
