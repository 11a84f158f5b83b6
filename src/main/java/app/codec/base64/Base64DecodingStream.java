/*
 * Decodes Base64 text from a wrapped stream one byte per read call. Each refill reads characters
 * until it has four alphabet or pad characters, skipping CR and LF and rejecting anything else. It
 * then turns the group into up to three bytes, held in buf and handed out in order. A padded group
 * must end the input; after it, or at a clean end of input, read returns -1.
 */
package app.codec.base64;

import java.io.IOException;
import java.io.InputStream;

public final class Base64DecodingStream extends InputStream {
	private InputStream in = null;

	private int[] buf = null;

	private int bufIdx = 0;

	/**
	 * Set once the input has ended or a padded group was decoded; no further refill is attempted
	 * after that.
	 */
	private boolean eof = false;

	public Base64DecodingStream(InputStream inputStream) {
		this.in = inputStream;
	}

	@Override
	public final void close() throws IOException {
		in.close();
	}

	@Override
	public final int read() throws IOException {
		if (buf == null || bufIdx == buf.length) {
			if (eof)
				return -1;
			else {
				int size = 0;
				char[] quadruplet = new char[4];
				while (true) {
					int read = in.read();
					if (read == -1) {
						// input ended in the middle of a quadruplet
						if (size != 0)
							throw new IOException("Bad base64 stream");
						buf = new int[0];
						eof = true;
						break;
					}
					char _char = (char) read;
					if (Base64Constants.ALPHABET.indexOf(_char) != -1 || _char == Base64Constants.PAD) {
						quadruplet[size++] = _char;
					} else if (_char != '\r' && _char != '\n') {
						throw new IOException("Bad base64 stream");
					}
					if (size < 4)
						continue;
					// Once a pad appears, every later character in the group must also be a pad,
					// so "A=B=" is rejected.
					boolean pad = false;
					for (int i = 0; i < 4; i++) {
						if (quadruplet[i] == Base64Constants.PAD) {
							if (!pad)
								pad = true;
						} else if (pad) {
							throw new IOException("Bad base64 stream");
						}
					}
					int count = 0;
					if (quadruplet[3] == Base64Constants.PAD) {
						// A padded group must be the last thing in the stream; any further
						// character other than CR or LF is an error.
						int next;
						while ((next = in.read()) == '\r' || next == '\n')
							;
						if (next != -1)
							throw new IOException("Bad base64 stream");
						eof = true;
						// Two pads leave 12 data bits, which is one byte; one pad leaves 18 bits,
						// which is two bytes.
						count = (quadruplet[2] == Base64Constants.PAD) ? 1 : 2;
					} else
						count = 3;
					int collected = 0;
					for (int i = 0; i < 4; i++) {
						if (quadruplet[i] != Base64Constants.PAD) {
							int idx = Base64Constants.ALPHABET.indexOf(quadruplet[i]);
							// Each character adds 6 bits, the first at bits 23-18; e.g. "TWFu"
							// gives 0x4D616E, which the next loop splits into 0x4D, 0x61 and 0x6E.
							collected |= idx << (3 - i) * 6;
						}
					}
					buf = new int[count];
					for (int i = 0; i < count; i++) {
						buf[i] = collected >>> (2 - i) * 8 & 0xFF;
					}
					break;
				}
				// Only a clean end of input leaves buf empty. Setting it to null makes later reads
				// return -1 through eof.
				if (buf.length == 0) {
					buf = null;
					return -1;
				}
				bufIdx = 0;
			}
		}
		return buf[bufIdx++];
	}
}
