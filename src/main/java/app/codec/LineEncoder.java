/*
 * Turns a byte array into text by reading it in chunks of up to 57 bytes and passing each chunk to
 * the subclass's encodeAtom, three bytes at a time. Each full chunk is followed by a line
 * separator. Subclasses write their output to the same in-memory stream, and the collected bytes
 * are returned as an ISO-8859-1 string.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class LineEncoder {

    public String encode(byte data[]) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        InputStream inputStream = new ByteArrayInputStream(data);
        try {
            byte bytes[] = new byte[57];
            printStream = new PrintStream(outputStream);
            // Up to 57 bytes per line, encoded 3 bytes per atom
            do {
                int lineLength = 0;
                for (int index = 0; index < 57; index++) {
                    int value = inputStream.read();
                    if (value == -1)
                        break;
                    bytes[index] = (byte) value;
                    lineLength++;
                }

                if (lineLength == 0)
                    break;
                int end = 0;
                while (end < lineLength) {
                    end += 3;
                    // The last atom of a chunk may be short. For lineLength 5, end goes 3 then 6,
                    // giving atoms (offset 0, length 3) and (offset 3, length 5-3=2).
                    encodeAtom(outputStream, bytes, end - 3, end <= lineLength ? 3 : lineLength - (end - 3));
                }
                // A short chunk means the input is used up, so no separator follows it. An input
                // of exactly 57 bytes still gets a separator, and the next pass reads 0 bytes and
                // stops.
                if (lineLength < 57)
                    break;
                printStream.println();
            } while (true);
            return outputStream.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    protected abstract void encodeAtom(OutputStream outputstream, byte data[], int i, int length);

    /**
     * Set on each encode call and wrapping the same output stream that encodeAtom writes to.
     */
    protected PrintStream printStream;
}
