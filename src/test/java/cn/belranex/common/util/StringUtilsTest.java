package cn.belranex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** User text travels inside '@', '|' and ',' delimited strings. */
public class StringUtilsTest {

	@Test
	public void encodedTextKeepsTheDelimitersOutAndComesBackWhole() {
		String text = "主公@你好|a,b 100% +1";
		String encoded = StringUtils.incodeUtf8String(text);
		assertFalse(encoded, encoded.contains("@") || encoded.contains("|") || encoded.contains(","));

		// an alliance row as AllianceListAction splits it: field [8] is the encoded name
		String[] sp = ("1@2@3@4@5@6@7@8@" + encoded).split("@");
		assertEquals(9, sp.length);
		assertEquals(text, StringUtils.deCodeUtf8String(sp[8]));
	}

	@Test
	public void textThatCannotBeDecodedIsReturnedUnchanged() {
		assertEquals("100%", StringUtils.deCodeUtf8String("100%"));
	}
}
