package errorcode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorCodeParseTest {

	private static final String ACTION = "VelnoLia.ApplyElveDor$1";

	@Test
	public void knownTrailingCodeGivesItsMessage() {
		assertEquals(ErrorCodeParse.getErrorMsg(37), ErrorCodeParse.parse("already@37", ACTION));
		assertEquals(ErrorCodeParse.getErrorMsg(50), ErrorCodeParse.parse("x@y@50", ACTION));
	}

	@Test
	public void unknownCodeShowsTheServerText() {
		assertEquals("联盟人数已满", ErrorCodeParse.parse("联盟人数已满@999", ACTION));
	}

	@Test
	public void unknownCodeWithoutTextNamesTheCode() {
		assertEquals("操作失败（错误码999）", ErrorCodeParse.parse("@999", ACTION));
	}

	@Test
	public void messageWithoutCodeIsShownAsItIs() {
		assertEquals("等级不足", ErrorCodeParse.parse("等级不足", ACTION));
		assertEquals("mail@home", ErrorCodeParse.parse("mail@home", ACTION));
	}

	@Test
	public void noMessageGivesTheDefault() {
		assertEquals(ErrorCodeParse.DEFAULT_MSG, ErrorCodeParse.parse(null, ACTION));
		assertEquals(ErrorCodeParse.DEFAULT_MSG, ErrorCodeParse.parse("", ACTION));
	}
}
