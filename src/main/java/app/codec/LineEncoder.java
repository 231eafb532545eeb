package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class LineEncoder {

    public String encode(byte data[]) {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        InputStream bytearrayinputstream = new ByteArrayInputStream(data);
        try {
            byte bytes[] = new byte[57];
            printStream = new PrintStream(bytearrayoutputstream);
            // Up to 57 bytes per line, encoded 3 bytes per atom
            do {
                int i = 0;
                for (int k = 0; k < 57; k++) {
                    int j = bytearrayinputstream.read();
                    if (j == -1)
                        break;
                    bytes[k] = (byte) j;
                    i++;
                }

                if (i == 0)
                    break;
                int i1 = 0;
                while (i1 < i) {
                    i1 += 3;
                    encodeAtom(bytearrayoutputstream, bytes, i1 - 3, i1 <= i ? 3 : i - (i1 - 3));
                }
                if (i < 57)
                    break;
                printStream.println();
            } while (true);
            return bytearrayoutputstream.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    protected abstract void encodeAtom(OutputStream outputstream, byte data[], int i, int length);

    protected PrintStream printStream;
}
