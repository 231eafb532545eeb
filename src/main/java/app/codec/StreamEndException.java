package app.codec;

import java.io.IOException;

/** Thrown by a StreamEncoder's encodeLine when its input has no more bytes. */
public class StreamEndException extends IOException {
}
