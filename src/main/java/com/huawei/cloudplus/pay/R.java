package com.huawei.cloudplus.pay;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int huaweipay_bg_image=0x7f020000;
        public static final int huaweipay_bg_title=0x7f020001;
        public static final int huaweipay_bg_wave=0x7f020002;
        public static final int huaweipay_bg_wave_xm=0x7f020003;
        public static final int huaweipay_button_cancel=0x7f020004;
        public static final int huaweipay_card1=0x7f020005;
        public static final int huaweipay_card2=0x7f020006;
        public static final int huaweipay_card3=0x7f020007;
        public static final int huaweipay_card4=0x7f020008;
        public static final int huaweipay_card5=0x7f020009;
        public static final int huaweipay_card_bg=0x7f02000a;
        public static final int huaweipay_card_btn1_left=0x7f02000b;
        public static final int huaweipay_card_btn1_middle=0x7f02000c;
        public static final int huaweipay_card_btn1_right=0x7f02000d;
        public static final int huaweipay_card_btn2=0x7f02000e;
        public static final int huaweipay_listview_imagemiddle=0x7f02000f;
        public static final int huaweipay_loading=0x7f020010;
        public static final int huaweipay_product_tiltle=0x7f020011;
        public static final int huaweipay_telpurse_icon=0x7f020012;
        public static final int ic_launcher=0x7f020013;
    }
    public static final class id {
        public static final int cancle_pay=0x7f05000f;
        public static final int cardButton=0x7f050000;
        public static final int huaweipay_card_btn1_left=0x7f050003;
        public static final int huaweipay_card_btn1_middle=0x7f050004;
        public static final int huaweipay_card_btn1_right=0x7f050005;
        public static final int pay_list=0x7f05000e;
        public static final int pay_title=0x7f050006;
        public static final int paytype_descr=0x7f050002;
        public static final int paytype_title=0x7f050001;
        public static final int price_content=0x7f050009;
        public static final int price_unit=0x7f05000c;
        public static final int product_descr=0x7f050007;
        public static final int product_name=0x7f050008;
        public static final int product_pay=0x7f05000a;
        public static final int product_price=0x7f05000b;
        public static final int wave_tile=0x7f05000d;
    }
    public static final class layout {
        public static final int huaweipay_pay_item=0x7f030000;
        public static final int huaweipay_select_pay=0x7f030001;
    }
    public static final class string {
        public static final int BaseHelper_Loading_Text=0x7f040000;
        public static final int bankPay_descr=0x7f040005;
        public static final int huawei_purse=0x7f040007;
        public static final int payDialog_couldpay=0x7f040002;
        public static final int payDialog_option=0x7f040001;
        public static final int payDialog_telpay=0x7f040003;
        public static final int pay_cancle_Button=0x7f040006;
        public static final int telphone_vualueCard_pay_descr=0x7f040004;
    }
}
