// Stand-in for the Huawei cashier SDK's view id constants (com.huawei.cloudplus.pay.Constant); members the code calls only.
package com.huawei.cloudplus.pay;

public final class Constant {
	public static final int ONLINEPAYD = 0x48570001;
	public static final int OTHERPAYD = 0x48570002;
	public static final int CALCELD = 0x48570003;
	public static final int MYDIALOGLISTVIEW = 0x48570004;

	private Constant() {
	}
}
