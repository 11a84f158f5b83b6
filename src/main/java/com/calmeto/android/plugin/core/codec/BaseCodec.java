/*
 * Shared engine for block codecs that map 3 input bytes to 4 output bytes with '=' padding.
 * Subclasses implement encodeBlock, decodeBlock and isInAlphabet, and their output is read back
 * from buffer up to bufferLength. modulus, eof and currentLinePos carry state between block calls.
 * encode and decode reset that state, feed the whole array once, call the block method again with
 * -1 to flush a partial final block, then copy the result out with readResults. Because all state
 * lives in fields, one instance must not run two conversions at once.
 */
package com.calmeto.android.plugin.core.codec;

public abstract class BaseCodec {

	/**
	 * Byte used to pad output.
	 */
	protected static final byte PAD = '=';

	/**
	 * Current buffer holding the data to be encoded or decoded
	 */
	protected byte[] buffer;
	/**
	 * Index of the last character in buffer ready to be read
	 */
	protected int bufferLength;
	/**
	 * Holds the read position after a read operation
	 */
	private int readPos;
	/**
	 * Position within the current block
	 */
	protected int modulus;
	/**
	 * Boolean flag to indicate the EOF has been reached.
	 */
	protected boolean eof;

	/**
	 * Number of bytes in a decoded block.
	 * 以字节为单位
	 */
	private final int unencodedBlockSize;
	/**
	 * Number of bytes in an encoded block.
	 * 以字节为单位
	 */
	private final int encodedBlockSize;

	/**
	 * Chunksize for encoding. Not used when decoding. A value of zero or less
	 * implies no chunking of the encoded data.
	 * 以字节为单位
	 */
	protected final int lineLength;
	/**
	 * Size of chunk separator. Not used unless <code>lineLength</code> > 0.
	 * 以字节为单位
	 */
	private final int chunkSeparatorLength;
	/**
	 * Current position in the encoded block. Already encoded characters are not
	 * taken in account.
	 * 以字节为单位
	 */
	protected int currentLinePos;

	/**
	 * Creates a codec with 3-byte unencoded blocks, 4-byte encoded blocks and
	 * no chunking.
	 * 
	 * @param chunkSeparatorLength
	 *            the number of bytes in the line separator (e.g. CRLF = 2)
	 */
	protected BaseCodec(int chunkSeparatorLength) {
		// The fixed 3-to-4 block sizes and a lineLength of 0 mean getEncodedLength counts only
		// padded blocks and adds no separator space.
		this.unencodedBlockSize = 3;
		this.encodedBlockSize = 4;
		this.lineLength = 0;
		this.chunkSeparatorLength = chunkSeparatorLength;
	}

	/**
	 * Copies buffered data into the given array.
	 * 
	 * @param buffer
	 *            Write buffered data here
	 * @param size
	 *            maximum number of bytes to copy
	 * @return number of bytes copied, or -1 when nothing is buffered and EOF
	 *         has been reached.
	 */
	private int readResults(byte[] buffer, int size) {
		int available = 0;
		if (this.buffer != null) {
			// Copies at most size bytes starting at readPos. Once everything has been read the
			// buffer is dropped, so the next ensureCapacity allocates a fresh one.
			available = Math.min(this.buffer != null ? bufferLength - readPos
					: 0, size);
			System.arraycopy(this.buffer, readPos, buffer, 0, available);
			readPos += available;
			if (readPos >= bufferLength) {
				this.buffer = null;
			}
		} else {
			if (eof) {
				// nothing buffered and no more input will come
				available = -1;
			}
		}
		// Returns 0, not -1, when nothing is buffered and eof is not yet set.
		return available;
	}

	/**
	 * Resets this object to its initial newly constructed state.
	 */
	private void reset() {
		this.buffer = null;
		this.bufferLength = 0;
		this.readPos = 0;
		this.currentLinePos = 0;
		this.modulus = 0;
		this.eof = false;
	}

	/**
	 * Ensure that the buffer has room for <code>size</code> bytes
	 * 
	 * @param size
	 *            minimum spare space required
	 */
	protected final void ensureCapacity(final int size) {
		// The first call allocates 8192 bytes whatever size is asked for, and later calls double
		// the array when bufferLength + size would overflow it. For example, with 8192 bytes and
		// bufferLength 8190, asking for 4 grows the array to 16384.
		if (buffer == null) {
			buffer = new byte[8192];
			bufferLength = 0;
			readPos = 0;
		} else {
			if (buffer.length >= bufferLength + size) {
				return;
			} else {
				byte[] b = new byte[buffer.length * 2];

				// The whole old array is copied, so bytes already written below bufferLength and
				// the readPos offset stay valid.
				System.arraycopy(buffer, 0, b, 0, buffer.length);

				buffer = b;
			}
		}
	}

	/**
	 * Encodes a series of bytes and performs any post-processing required by
	 * the implementation.
	 * 
	 * @param in
	 *            the byte buffer to encode
	 * @param inPos
	 *            index of where to start encoding
	 * @param inAvail
	 *            the number of bytes to encode, or -1 to signal EOF
	 */
	abstract void encodeBlock(byte[] in, int inPos, int inAvail);

	/**
	 * Implementation is required to determine whether or not this byte is an
	 * alphabet character to be decoded or not.
	 * 
	 * @param octet
	 * @return true if this byte is an alphabet character, false otherwise.
	 */
	protected abstract boolean isInAlphabet(byte octet);

	/**
	 * decode data
	 * 
	 * @param in
	 * @param position
	 * @param length
	 *            the number of bytes to decode, or -1 to signal EOF
	 */
	abstract void decodeBlock(byte[] in, int position, int length);

	/**
	 * Decodes an byte array
	 * 
	 * @param buffer
	 * @return the decoded data; null or empty input is returned unchanged
	 */
	public final byte[] decode(byte[] buffer) {
		byte[] ret = buffer;
		// Clearing every field first lets one instance be reused across conversions.
		reset();
		// Null or empty input skips the codec and is returned as the same reference.
		if (null != buffer && 0 != buffer.length) {
			decodeBlock(buffer, 0, buffer.length);
			// The -1 call signals end of input so that decodeBlock flushes any partial block it is
			// holding.
			decodeBlock(buffer, 0, -1);

			// Nothing has been read since reset, so bufferLength is the full decoded size.
			ret = new byte[bufferLength];
			readResults(ret, ret.length);
		}
		return ret;
	}

	/**
	 * Encodes a byte array and return the encoded data as a byte array.
	 * 
	 * @param buffer
	 *            Data buffer to be encoded
	 * @return A new byte array with the encoded data contents; null or empty
	 *         input is returned unchanged.
	 */
	public final byte[] encode(byte[] buffer) {
		byte[] ret = buffer;
		reset();
		if (null != buffer && 0 != buffer.length) {
			encodeBlock(buffer, 0, buffer.length);
			// The -1 call lets encodeBlock emit the last partial block with its padding.
			encodeBlock(buffer, 0, -1);
			ret = new byte[bufferLength - readPos];
			readResults(ret, ret.length);
		}
		return ret;
	}

	/**
	 * Returns whether or not the array contains a pad byte or a byte of the
	 * current alphabet.
	 * 
	 * @param arrayOctet
	 *            The bytes to test
	 * @return <code>true</code> if a pad or alphabet byte is found,
	 *         <code>false</code> otherwise.
	 */
	protected final boolean containsAlphabetOrPad(byte[] arrayOctet) {
		if (arrayOctet == null) {
			return false;
		}
		// Stops at the first pad or alphabet byte; an empty array gives false.
		for (byte b : arrayOctet) {
			if (PAD == b || isInAlphabet(b)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Calculates the amount of space needed to encode the supplied array.
	 * 
	 * @param pArray
	 *            byte[] array which will later be encoded
	 * 
	 * @return amount of space needed to encoded the supplied array. Returns a
	 *         long since a max-len array will require > Integer.MAX_VALUE
	 */
	public final long getEncodedLength(byte[] pArray) {
		// Calculate non-chunked size - rounded up to allow for padding
		// cast to long is needed to avoid possibility of overflow
		long len = (long) ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize)
				* encodedBlockSize;
		// len now counts whole 4-byte blocks; 10 input bytes give (10+2)/3 = 4 blocks, so 16
		// bytes. A null array throws NullPointerException above.
		if (lineLength > 0) { // We're using chunking
			// Round up to nearest multiple
			len += ((len + lineLength - 1) / lineLength) * chunkSeparatorLength;
		}
		return len;
	}
}
