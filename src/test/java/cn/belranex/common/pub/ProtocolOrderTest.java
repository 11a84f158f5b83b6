package cn.belranex.common.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import cn.belranex.common.alliance.AlliancePosition;

/** Enums sent to the server by ordinal keep their order. */
public class ProtocolOrderTest {

	@Test
	public void moneyAndAlliancePositionIds() {
		assertArrayEquals(new Money[] { Money.Gold, Money.Shengwang, Money.Yuanbao, Money.Coupon }, Money.values());
		assertSame(Money.Yuanbao, Money.ordinal(2));
		assertArrayEquals(new AlliancePosition[] { AlliancePosition.undefined, AlliancePosition.Tuanzhang,
				AlliancePosition.Futuanzhang, AlliancePosition.Dujun, AlliancePosition.Junshi, AlliancePosition.Chengyuan },
				AlliancePosition.values());
		assertSame(AlliancePosition.Dujun, AlliancePosition.ordinal(3));
	}
}
