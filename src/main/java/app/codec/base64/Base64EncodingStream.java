/*
 * Encodes bytes written to it as Base64 onto a wrapped stream. write packs each byte into a 24-bit
 * buffer, and every third byte triggers flushBuffer, which emits four alphabet characters. A
 * partial group is emitted, with pads, only when flushBuffer or close is called.
 */
package app.codec.base64;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64EncodingStream extends OutputStream {
    private OutputStream out = null;

    private int bitBuffer = 0;

    private int bufferedCount = 0;

    private int lineCharCount = 0;

    private int lineLength = 0;

    public Base64EncodingStream(OutputStream out) {
        this.out = out;
        this.lineLength = 0;
    }

    protected final void flushBuffer() throws IOException {
        if (bufferedCount > 0) {
            if (lineLength > 0)
                if (lineCharCount == lineLength) {
                    out.write("\r\n".getBytes());
                    lineCharCount = 0;
                }
            // Each character takes 6 bits of the 24-bit group: shifting left by 8 and then
            // unsigned right by 26 keeps bits 23-18, and the later shifts keep bits 17-12, 11-6
            // and 5-0.
            char byte1 = Base64Constants.ALPHABET.charAt(bitBuffer << 8 >>> 26);
            char byte2 = Base64Constants.ALPHABET.charAt(bitBuffer << 14 >>> 26);
            char byte3 = (bufferedCount < 2) ? Base64Constants.PAD : Base64Constants.ALPHABET.charAt(bitBuffer << 20 >>> 26);
            char byte4 = (bufferedCount < 3) ? Base64Constants.PAD : Base64Constants.ALPHABET.charAt(bitBuffer << 26 >>> 26);
            out.write(byte1);
            out.write(byte2);
            out.write(byte3);
            out.write(byte4);
            lineCharCount += 4;
            bufferedCount = 0;
            bitBuffer = 0;
        }
    }

    @Override
    public final void close() throws IOException {
        flushBuffer();
        out.close();
    }

    @Override
    public final void write(int _byte) throws IOException {
        // The first byte lands in bits 23-16, the second in 15-8 and the third in 7-0; the mask
        // drops the sign bits of the int.
        bitBuffer |= (_byte & 0xFF) << 16 - bufferedCount * 8;
        bufferedCount++;
        if (bufferedCount == 3)
            flushBuffer();
    }
}
