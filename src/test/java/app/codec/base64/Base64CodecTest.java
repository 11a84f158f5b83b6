package app.codec.base64;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64CodecTest {
	@Test
	public void roundTripKeepsTrailingPartialGroups() {
		assertEquals("YWJj", Base64Codec.encode("abc"));
		assertEquals("YWJjZA==", Base64Codec.encode("abcd"));
		assertEquals("YWJjZGU=", Base64Codec.encode("abcde"));
		assertEquals("abcde", Base64Codec.decode(Base64Codec.encode("abcde")));
	}

	@Test
	public void decodeSkipsLineBreakAfterPadding() {
		assertEquals("abcd", Base64Codec.decode("YWJjZA==\r\n"));
	}
}
