/*
 * Builds and switches the recharge screens shown inside a container view of a PayActivity. The
 * constructor parses the charge_type_list setting into ChargeType entries. startCharge then shows
 * a selection grid filtered by ChargeTypeSupport and, for types 3 to 5, by the SIM's IMSI. Tapping
 * a tile replaces the container content with one of four form layouts, which a setup method fills
 * and wires to listener objects that receive this helper. Validation helpers, the shared static
 * orderId and dispatchCharge (which switches on chargeKindCode) serve those listeners, and
 * subclasses supply the abstract hooks.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.stats.cache.PayStatistics;
import com.selrovan.pay.mobile.core.config.ChargeTypeSupport;
import com.selrovan.pay.mobile.protocol.request.ChargeRequest;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.activity.item.PayTypeItem;
import com.selrovan.pay.mobile.appchinasecservice.adapter.PayGridAdapter;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.ui.MyGridView;
import com.selrovan.pay.mobile.appchinasecservice.ui.NetworkErrorDialog;
import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Subclasses supply three hooks: onPrepare runs at the start of startCharge, onNoChargeType runs
 * when no charge type was parsed, and onChargeFailed receives a result string.
 */
public abstract class ChargeHelper
{

    /**
     * Static, so every helper instance shares one order id; dispatchCharge appends it after a "#"
     * for the channel task or copies it into the ChargeRequest.
     */
    public static String orderId;
    /**
     * Every type parsed from charge_type_list in the constructor, before any filtering; if it is
     * empty, startCharge shows the no-charge-type dialog instead of the grid.
     */
    private List chargeTypes;
    /**
     * Types actually placed in the grid, added in the same order as the adapter items, so the
     * click listener resolves grid position i with visibleTypes.get(i).
     */
    private List visibleTypes;

    /**
     * Text shown in ld_tip on the selection screen; when it is empty, ld_tip and its title are
     * hidden and select_tip stays visible.
     */
    private String tip;
    /**
     * When nonzero, setupAmountForm prefills the amount field with it through
     * AmountFormatter.formatAmount; zero leaves the field empty.
     */
    private int customAmount;
    View chargeLayout;
    private MyGridView chargeGrid;
    TextView titleView;
    /**
     * Entered amount in hundredths, written only by validateAmount on success (for example "12.5"
     * becomes 1250); resetChargeState sets it back to zero.
     */
    int amountFen;
    int minGroupSize;
    int loadState;
    int selectedPosition;
    ArrayList cardDenoms;
    /**
     * Used as the channel index for findLianDongChannel and as the ChargeRequest productIndex in
     * dispatchCharge.
     */
    int selectedTypeIndex;
    int chargeKind;
    /**
     * Shortest card number accepted for the chosen card type (set by the card type spinner).
     */
    int selectedIndex;
    int cardDenoIndex;
    int selectedCardType;
    private ViewGroup container;
    /**
     * Carrier code from detectSimType (3, 4, 5 or -1), set when a tile of type 3, 4 or 5 is
     * tapped; dispatchCharge switches on it and does nothing for -1.
     */
    int chargeKindCode;
    /**
     * Raw price strings taken from the third colon-separated field of each configured entry;
     * setupMobAccForm clears and refills it.
     */
    final ArrayList prices;
    /**
     * Display strings for the account spinner, for example "500" shown as "5.00" followed by the
     * selrovan_pay_unit string.
     */
    private final ArrayList priceTexts;
    ArrayList denoms;
    /**
     * Filled from PayConfigHelper only when setupShenzhoufuForm runs with cardCode 1.
     */
    ArrayList channelList;
    /**
     * Along with cardId, cardPassword and cardTypeName, read by showGameCardConfirm, which parses
     * denomination with Integer.parseInt.
     */
    String denomination;
    String cardId;
    String cardPassword;
    String cardNo;
    int pendingFlag;
    String remark;
    String cardTypeName;
    private ActivityHelper settings;
    /**
     * Host activity: it serves as the Context for resources, toasts, dialogs and settings, and
     * getCoins() supplies the balance on the selection screen.
     */
    PayActivity activity;
    String description;

    /**
     * settings is created before loadChargeTypes because that parse reads charge_type_list through
     * it; when the constructor returns, chargeTypes is filled but no view has been built.
     */
    public ChargeHelper(PayActivity payActivity, ViewGroup viewgroup, String s)
    {
        super();
        chargeTypes = new ArrayList();
        visibleTypes = new ArrayList();
        customAmount = 0;
        amountFen = 0;
        minGroupSize = 5;
        loadState = 0;
        selectedPosition = 0;
        cardDenoms = new ArrayList();
        selectedTypeIndex = 0;
        chargeKindCode = 0;
        prices = new ArrayList();
        priceTexts = new ArrayList();
        denoms = new ArrayList();
        channelList = new ArrayList();
        activity = payActivity;
        container = viewgroup;
        tip = s;
        settings = new ActivityHelper(activity);
        loadChargeTypes();
    }
    
    /**
     * One "id:name" entry of charge_type_list; typeId chooses the form branch in the click
     * listener, and typeName is shown on the tile and in the form's tip text.
     */
    final class ChargeType {

        public ChargeType(int i, String s)
        {
            super();
            typeId = i;
            typeName = s;
        }

        int typeId;
        String typeName;
    }

    /**
     * Rebuilds the selection screen from scratch. It is used to go back from a form, for example
     * when setupGameCardForm finds no card types configured.
     */
    public final void showChargeSelect()
    {
        container.removeAllViews();
        buildChargeSelect();
    }

    /**
     * Forgets the card type, denomination and amount chosen on the phone card form.
     */
    final void resetChargeState()
    {
        loadState = 0;
        cardDenoIndex = 0;
        amountFen = 0;
    }

    /**
     * Takes effect only when setupAmountForm next builds a form; an amount field already on screen
     * is not updated.
     */
    public final void setCustomAmount(int i)
    {
        customAmount = i;
    }

    public abstract void onChargeFailed(String result);

    public final void startCharge()
    {
        Logger.log("UserChargeHelper", "handler()", "Entry charge UI");
        // The hook runs before any view is built, whether or not the grid follows.
        onPrepare();
        if (!chargeTypes.isEmpty())
            buildChargeSelect();
        else
        {
            // The subclass hook runs before the dialog is shown; nothing is added to the container
            // in this branch.
            onNoChargeType();
            (new NetworkErrorDialog(activity, "selrovan_pay_no_charge_type", null)).show();
        }
    }

    public abstract void onPrepare();

    public abstract void onNoChargeType();

    /**
     * 隐藏输入法
     */
    final void hideKeyboard()
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (view != null)
        {
            android.os.IBinder ibinder = view.getWindowToken();
            inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
        }
    }

    /**
     * 设置按金额充值（支付宝、财付通、现在支付、联动优势）的输入界面
     * @param layoutview 输入区域的布局
     * @param paytype 支付方式序号
     * @param chargeType 充值类型
     * @param chargeTypeName 充值类型名称
     */
    final void setupAmountForm(View layoutview, int paytype, int chargeType, String chargeTypeName)
    {
        // Rate example with the defaults: rate "10" and decimal "1" give the format "%1.1f", and
        // 100/10 gives "10.0". That ends in "0", so it goes through
        // AmountFormatter.trimTrailingZeros before the unit is appended for the tip text.
        float f2 = Float.parseFloat(settings.getString("yingyongdou_rate", "10"));
        String s9 = settings.getString("yingyongdou_decimal", "1");
        String s11 = settings.getString("yingyongdou_unit", "豆");
        String s10 = String.format((new StringBuilder("%1.")).append(s9).append("f").toString(), new Object[] {
            Float.valueOf(100F / f2)
        });
        if (s10.endsWith("0"))
        	s10 = AmountFormatter.trimTrailingZeros(s10);
        TextView textview = (TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "total"));
        EditText etAmount = (EditText)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "amount"));
        ((TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "warn_text"))).setText(String.format(ResourceHelper.getString("selrovan_pay_chargetip"), new Object[] {
        		chargeTypeName, (new StringBuilder()).append(s10).append(s11).toString()
        }));
        if (customAmount != 0)
            etAmount.setText(AmountFormatter.formatAmount(customAmount, ""));
        // The watcher gets the decimal count, rate and unit so it can update the total view as the
        // user types.
        etAmount.addTextChangedListener(new AmountTextWatcher(this, etAmount, s9, f2, s11, textview));
        Button button2 = (Button)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "submit1"));
        ((Button)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "back1"))).setOnClickListener(new ClearInputClickListener(this, etAmount));
        button2.setOnClickListener(new ChargeAmountClickListener(this, etAmount, chargeType, paytype));
    }

    /**
     * Listeners go through this entry point so that a successful check also stores amountFen.
     */
    final boolean checkAmount(EditText etAmount)
    {
        return validateAmount(etAmount);
    }

    /**
     * 检查是否符合校验码的要求
     * 
     * @param s
     *            设置的正则表达式
     * @param s1
     *            要检查的字符
     * @param s2
     *            出错提示
     * 
     * @return boolean
     */
    final boolean checkCardFormat(String s, String s1, String s2)
    {
        // find() accepts a match anywhere in the input, so an unanchored pattern such as "\\d{5}"
        // also passes "ab12345cd"; only a pattern with ^ and $ checks the whole string.
        boolean flag = Pattern.compile(s).matcher(s1).find();
        if (!flag)
        {
            String s3 = String.format(ResourceHelper.getString("selrovan_pay_card_input_error"), new Object[] {
                s2
            });
            // The card_input_error format string receives s2, the field name, as its single
            // argument.
            Toast.makeText(activity, s3, 0).show();
        }
        return flag;
    }

    /**
     * 设置游戏点卡输入的界面
     * 
     * @param layoutview 输入区域的布局
     * @param szfCardType 充值类型名称
     */
    final void setupGameCardForm(View layoutview, String szfCardType)
    {
        float f2 = Float.parseFloat(settings.getString("yingyongdou_rate", "10"));
        String s9 = settings.getString("yingyongdou_decimal", "1");
        String s11 = settings.getString("yingyongdou_unit", "豆");
        String s10 = String.format((new StringBuilder("%1.")).append(s9).append("f").toString(), new Object[] {
            Float.valueOf(100F / f2)
        });
        if (s10.endsWith("0"))
        	s10 = AmountFormatter.trimTrailingZeros(s10);
        ((TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "warn_text3"))).setText(String.format(ResourceHelper.getString("selrovan_pay_chargetip"), new Object[] {
        		szfCardType, (new StringBuilder()).append(s10).append(s11).toString()
        }));
        TextView textview2 = (TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "warn_text"));
        String s14 = ResourceHelper.getString("szfcard_tip");
        if (!TextUtils.isEmpty(s14))
            textview2.setText(s14);
        Spinner spinner = (Spinner)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "Spinner"));
        // dianka_num gives how many keys dianka_0 to dianka_{n-1} are read. Each entry has the
        // form "code#name", and code and name go into parallel lists so that a spinner position
        // maps back to its code.
        int i = Integer.parseInt(settings.getString("dianka_num", "0"));
        ArrayList cardTypeCodesArray = new ArrayList();
        ArrayList cardTypeNameArray = new ArrayList();
        cardTypeCodesArray.clear();
        cardTypeNameArray.clear();
        if (i > 0)
        {
            for (int k = 0;k<i; k++) 
            {
                String s16 = settings.getString((new StringBuilder("dianka_")).append(k).toString(), "");
                // Empty entries are skipped, so the lists can end up shorter than dianka_num.
                if(TextUtils.isEmpty(s16))
                	continue;
                	
                String as[] = s16.split("#");
                String cardTypeCode = as[0];
                String cardTypeName = as[1];
                cardTypeCodesArray.add(cardTypeCode);
                cardTypeNameArray.add(cardTypeName);
                Logger.log("UserChargeHelper", "loadDianKa()", (new StringBuilder("yeepay GameCard support type = ")).append(cardTypeNameArray).toString());
            }
            // The spinner shows only names; ChannelSelectListener receives both lists to look up
            // the code for the chosen position.
            ArrayAdapter localArrayAdapter = new ArrayAdapter(activity,ResourceHelper.getResourceId(activity, "layout", "selrovan_pay_spinner_selected_view"), cardTypeNameArray);
            localArrayAdapter.setDropDownViewResource(0x1090009);
            spinner.setAdapter(localArrayAdapter);
            spinner.setOnItemSelectedListener(new ChannelSelectListener(this, cardTypeCodesArray, cardTypeNameArray));
        }
        else
        {
        	// With a count of zero or less, the form is abandoned: a toast is shown, the selection
        	// screen is rebuilt and the default title restored, and none of the input fields or
        	// buttons below get wired.
        	Toast.makeText(activity, ResourceHelper.getString("gamecard_error"), 0).show();
            showChargeSelect();
            titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
            return;
        }
        // These are only input hints; nothing in this method enforces the ranges they show.
        EditText etDenomination = (EditText)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "denomination"));
        etDenomination.setHint("1~1000元");
        EditText etCardId = (EditText)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "cardid"));
        etCardId.setHint("1~32数字或字母");
        EditText etCardPassword = (EditText)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "cardpsd"));
        etCardPassword.setHint("1~32数字或字母");
        Button button4 = (Button)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "submit3"));
        // The submit listener receives the three inputs plus the rate, decimal count and unit for
        // its own total; the back button goes through ResetClickListener.
        button4.setOnClickListener(new GameCardClickListener(this, etCardId, etCardPassword, etDenomination, s9, f2, s11));
        View button3 = layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "back3"));
        button3.setOnClickListener(new ResetClickListener(this));
    }

    /**
     * 设置神州付输入的界面
     * @param layoutview 输入区域的布局
     * @param szfCardType 充值类型名称
     * @param cardCode 0为神州付，1为易宝手机充值卡
     */
    final void setupShenzhoufuForm(View layoutview, String szfCardType, int cardCode)
    {   
        // Uses the same rate, decimal and unit tip computation as setupAmountForm.
        float f2 = Float.parseFloat(settings.getString("yingyongdou_rate", "10"));
        String s9 = settings.getString("yingyongdou_decimal", "1");
        String s11 = settings.getString("yingyongdou_unit", "豆");
        String s10 = String.format((new StringBuilder("%1.")).append(s9).append("f").toString(), new Object[] {
            Float.valueOf(100F / f2)
        });
        if (s10.endsWith("0"))
        	s10 = AmountFormatter.trimTrailingZeros(s10);
        TextView tvwarn = (TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "warn_text2"));
        TextView tvtotal = (TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "total"));
        String content =  String.format(ResourceHelper.getString("selrovan_pay_chargetip"), new Object[] {szfCardType, s10 + s11});
        tvwarn.setText(content);
        Spinner spinner = (Spinner)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "szf_card_type"));
        Spinner spMoney = (Spinner)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "szf_card_deno"));
        EditText etCardNo = (EditText)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "szf_card_no"));
        EditText etCardPwd = (EditText)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "szf_card_psd"));
        Button btSubmit = (Button)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "submit2"));
        layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "cancel2")).setOnClickListener(new ResetClickListener2(this));
        List depromList = new ArrayList();
        int size;
        int i = 0;
        // cardCode 0 fills three titles from the resource keys ending in title1 to title3;
        // cardCode 1 takes the denominations and card types from PayConfigHelper; any other code
        // leaves the list empty.
        if(cardCode==0){
        	 for (size = 3; i < size; i++)
             	 depromList.add(ResourceHelper.getString((new StringBuilder("selrovan_pay_shenzhoufu_charge_card_title")).append(i + 1).toString()));
       
        }else if (cardCode==1){
        	depromList = PayConfigHelper.getInstance(activity).getYeepayPhoneDenominations();
        	channelList = PayConfigHelper.getInstance(activity).getYeepayPhoneCardTypes();
        }
       
        // The list fills the first spinner; the second spinner (spMoney) and the total view are
        // handed to CardTypeSelectListener, which updates them when the selection changes.
        ArrayAdapter depromAdapter = new ArrayAdapter(activity, ResourceHelper.getResourceId(activity, "layout", "selrovan_pay_spinner_selected_view"), depromList);
       
        depromAdapter.setDropDownViewResource(0x1090009);
        spinner.setAdapter(depromAdapter);
        spinner.setOnItemSelectedListener(new CardTypeSelectListener(this, cardCode, spMoney, s9, f2, s11, tvtotal));
        // The submit listener gets both card fields and cardCode, so one handler serves both card
        // variants.
        btSubmit.setOnClickListener(new CardChargeClickListener(this, etCardPwd, etCardNo, cardCode));
    }

    /**
     * kind 4 reads huajian_unicom_pay and kind 5 reads huajian_telecom_pay; any other kind leaves
     * priceStr null, so the method returns without adding anything.
     */
    private void loadHuaJianPrices(int kind)
    {
            String priceStr = null;
            
            if (4 == kind)
                priceStr = settings.getString("huajian_unicom_pay", "");
            else if(5 == kind)
            	priceStr = settings.getString("huajian_telecom_pay", "");
            Logger.log("UserChargeHelper", "initHuaJian()", (new StringBuilder("liandong support type = ")).append(kind).toString());
            if (priceStr == null || "".equals(priceStr))
                return;
            String typeNums[] = priceStr.split("#");
            int i = typeNums.length;
            for (int k = 0; k < i; k++)
            {
            	// Entries are separated by "#", and the price is the third ":" field. The limit -1
            	// keeps trailing empty fields, so "a:b:" yields an empty price that is skipped
            	// rather than dropped by the split.
            	String typeNum = typeNums[k].split(":", -1)[2];
                if (!TextUtils.isEmpty(typeNum))
                    try
                    {
                        prices.add(typeNum);
                        Logger.log("UserChargeHelper", "initHuaJian()", (new StringBuilder("liandong support price = ")).append(typeNum).toString());
                        // The price is read as hundredths and shown with two decimals, for example
                        // "1000" becomes "10.00".
                        String s = String.format("%2.2f", new Object[] {
                            Double.valueOf((double)Integer.parseInt(typeNum) / 100D)
                        });
                        priceTexts.add((new StringBuilder(String.valueOf(s))).append(ResourceHelper.getString("selrovan_pay_unit")).toString());
                    }
                    catch (NumberFormatException numberformatexception) { }
            }
    }

    /**
     * 设置移动帐户充值框
     * @param layoutview 输入区域的布局
     * @param cardTypeName 充值类型名称
     */
    final void setupMobAccForm(View layoutview, String cardTypeName)
    {
        float f2 = Float.parseFloat(settings.getString("yingyongdou_rate", "10"));
        String s9 = settings.getString("yingyongdou_decimal", "1");
        String s11 = settings.getString("yingyongdou_unit", "豆");
        String s10 = String.format((new StringBuilder("%1.")).append(s9).append("f").toString(), new Object[] {
            Float.valueOf(100F / f2)
        });
        if (s10.endsWith("0"))
        	s10 = AmountFormatter.trimTrailingZeros(s10);
        ((TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "warn_text4"))).setText(String.format(ResourceHelper.getString("selrovan_pay_chargetip"), new Object[] {
           cardTypeName
           , (new StringBuilder()).append(s10).append(s11).toString()
        }));
        Spinner spinner = (Spinner)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "sp_mobacc"));
        Button button = (Button)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "submit4"));
        View back = layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "back4"));
        // Both lists are cleared on every build, so reopening the form does not append the prices
        // a second time.
        prices.clear();
        priceTexts.clear();
        // The SIM type picks the price source; -1 (empty IMSI or no carrier match) loads nothing,
        // and the spinner then has no items.
        int sim = detectSimType();
        if(3 == sim)
        	loadLianDongPrices();
        else if(4 == sim || 5 == sim)
        	loadHuaJianPrices(sim);
       
        // The adapter is built on priceTexts itself, so spinner positions line up with the order
        // in which the loaders appended texts.
        ArrayAdapter phoneNumAdapter = new ArrayAdapter(activity, ResourceHelper.getResourceId(activity, "layout", "selrovan_pay_spinner_selected_view"), priceTexts);
        phoneNumAdapter.setDropDownViewResource(0x1090009);
        spinner.setAdapter(phoneNumAdapter);
        spinner.setOnItemSelectedListener(new MobAccItemSelectListener(this));
        back.setOnClickListener(new ChargeButtonClickListener(this));
        button.setOnClickListener(new ChargeButtonListener(this));
    }

    /**
     * Rejects empty input, values that truncate to zero hundredths, and values over 1000; it
     * stores amountFen only on success. Every rejection clears the field and shows a toast.
     */
    private boolean validateAmount(EditText etAmount)
    {
        String s8 = null;
        String amountStr;
 
        amountStr = etAmount.getText().toString();
        try
        {
            if (TextUtils.isEmpty(amountStr))
            {
                s8 = ResourceHelper.getString("selrovan_pay_input_amount_null_error");
            } else
            {
                float yuan2 = Float.parseFloat(amountStr);
                // The cast truncates, so "0.001" gives 0.1, which becomes 0 and is rejected as too
                // small; negative input is rejected here as well.
                if ((int)(100F * yuan2) <= 0)
                {
                    s8 = ResourceHelper.getString("selrovan_pay_input_amount_small_error");
                } else
                if (yuan2 > 1000)
                {
                    s8 = ResourceHelper.getString("selrovan_pay_input_amount_big_error");
                } else
                {
                    // The text is parsed again and the truncated hundredths are stored, for
                    // example "12.5" becomes 1250.
                    amountFen = (int)(100F * Float.parseFloat(amountStr));
                    return true;
                }
            }
        }
        catch (Exception ex)
        {
            // Input such as "abc" or "1.2.3" throws NumberFormatException and gets the format
            // error message instead of the size messages.
            s8 = ResourceHelper.getString("selrovan_pay_input_amount_format_error");
            etAmount.setText("");
            Toast.makeText(activity, s8, 0).show();
            return false;
        }
        
        // The size checks set s8 and fall through to here, sharing the clear-and-toast path.
        etAmount.setText("");
        Toast.makeText(activity, s8, 0).show();
        return false;
        
    }
    
    /**
     * 检查输入的整元金额是否在1到1000元之间
     * @param etAmount 金额输入框
     */
    static boolean isValidIntegerAmount(EditText etAmount) {
		// Whole units only, converted to hundredths and bounded to 100 to 100000. For example, "5"
		// (500) passes, "0" and "1001" fail, and "1.5" fails in parseInt. It is static and does
		// not touch amountFen.
		String yuan = etAmount.getText().toString();
		if (TextUtils.isEmpty(yuan))
			return false;
		try {
			int fen = Integer.parseInt(yuan) * 100;
			if (fen < 100 || fen > 100000)
				return false;
			else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

    /**
     * Shows the user name, the balance converted by the configured rate, the rate tip and the
     * optional tip, then fills the grid and replaces whatever the container held.
     */
    private void buildChargeSelect()
    {
        container.removeAllViews();
        View layoutviews = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_select");
        TextView ld_tip = (TextView)layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "ld_tip"));
        TextView ld_tip_title = (TextView)layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "ld_tip_title"));
        TextView select_tip = (TextView)layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "select_tip"));
        TextView tv_username = (TextView)layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "tv_username"));
        TextView tv_balance = (TextView)layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "tv_balance"));
        TextView charge_tipinfo = (TextView)layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_tipinfo"));
        float rate = Float.parseFloat(settings.getString("yingyongdou_rate", "10"));
        String decimal = settings.getString("yingyongdou_decimal", "1");
        String yingyongdou = settings.getString("yingyongdou_unit", "豆");
        // Balance example: 250 coins with rate 10 and decimal "1" format as "25.0", which is then
        // trimmed because it ends in "0".
        String s7 = String.format((new StringBuilder("%1.")).append(decimal).append("f").toString(), new Object[] {
            Float.valueOf((float)activity.getCoins() / rate)
        });
        if (s7.endsWith("0"))
            s7 = AmountFormatter.trimTrailingZeros(s7);
        tv_balance.setText((new StringBuilder(String.valueOf(s7))).append(yingyongdou).toString());
        tv_username.setText(PayActivity.username);
        // String.valueOf of the float rate gives for example "10.0", which is trimmed before it
        // goes into charge_tipinfo with the unit.
        String num = AmountFormatter.trimTrailingZeros(String.valueOf(rate));
        charge_tipinfo.setText(String.format(ResourceHelper.getString("charge_tipinfo"), new Object[] {
        		num, yingyongdou
        }));
        if (!TextUtils.isEmpty(tip))
        {
            select_tip.setVisibility(8);
            ld_tip.setText(tip);
        } else
        {
            ld_tip_title.setVisibility(8);
            ld_tip.setVisibility(8);
        }
        // chargeGrid must be assigned before createChargeGrid2, which sets its adapter and item
        // listener.
        chargeGrid = (MyGridView)layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_grid"));
        createChargeGrid2();
        Button btn_cancel = (Button)layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "cancel"));
        chargeLayout = layoutviews.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly1"));
        // chargeLayout is kept as a field; the cancel button goes through RetryClickListener.
        btn_cancel.setOnClickListener(new RetryClickListener(this));
        container.addView(layoutviews);
    }
    
    /**
     * Uses the same "#" entry and third ":" field format as loadHuaJianPrices, read from
     * liandong_pay and appended to the same two lists.
     */
    private void loadLianDongPrices()
    {
        String priceStr = settings.getString("liandong_pay", "");
        if (priceStr == null || "".equals(priceStr))
            return;
        String typeNums[] = priceStr.split("#");
        int i = typeNums.length;
        for (int k = 0; k < i; k++)
        {
        	String typeNum = typeNums[k].split(":", -1)[2];
            if (!TextUtils.isEmpty(typeNum))
                try
                {
                    prices.add(typeNum);
                    Logger.log("UserChargeHelper", "initLianDongPay()", (new StringBuilder("liandong support price = ")).append(typeNum).toString());
                    String s = String.format("%2.2f", new Object[] {
                        Double.valueOf((double)Integer.parseInt(typeNum) / 100D)
                    });
                    priceTexts.add((new StringBuilder(String.valueOf(s))).append(ResourceHelper.getString("selrovan_pay_unit")).toString());
                }
                catch (NumberFormatException numberformatexception) { }
        }

    }

    /**
     * Example: "1:A#8:B#x:C#9" yields types 1 and 8. "x:C" fails parseInt and is ignored, and "9"
     * has no second field. An empty setting leaves chargeTypes empty.
     */
    private void loadChargeTypes()
    {
        String s = settings.getString("charge_type_list", "");
        if (!TextUtils.isEmpty(s))
        {
            String as[] = s.split("#");
            int j1 = as.length;
            for (int k = 0; k < j1; k++)
            {
                String as1[] = as[k].split(":");
                // Only exactly two fields are accepted, so a name containing ":" drops the whole
                // entry.
                if (as1.length != 2)
                    continue;
                try
                {
                    int i = Integer.parseInt(as1[0]);
                    String s1 = as1[1];
                    Logger.log("UserChargeHelper", "getChargeTypeList()", (new StringBuilder("support charge type = ")).append(s1).toString());
                    chargeTypes.add(new ChargeType(i, s1));
                }
                catch (Exception exception) { }
            }

        }
    }

    /**
     * 按当前短信充值方式发起联动或话键支付
     */
    void dispatchCharge()
    {
        // Code 3 starts a LiandongChargeTask for the channel at selectedTypeIndex; codes 4 and 5
        // send a ChargeRequest whose handler shows the getting_trans_id message; -1 and any other
        // code do nothing.
        switch (chargeKindCode)
        {
        case 3:
            // If no channel exists at that index, nothing is started and no message is shown.
            PayConfigHelper.LianDongChannelConfig localLiandongChannelConfig1 = PayConfigHelper.getInstance(activity).findLianDongChannel(selectedTypeIndex);
            if (localLiandongChannelConfig1 != null)
            {
                // The payload is the channel code, "#", then the shared orderId, for example code
                // "C1" and order "123" give "C1#123".
                String s1 = (new StringBuilder(String.valueOf(localLiandongChannelConfig1.code))).append("#").append(orderId).toString();
                LiandongChargeTask localLiandongChargeTask = new LiandongChargeTask(this, activity, localLiandongChannelConfig1, s1);
                localLiandongChargeTask.pay();
            }
            break;
        case 4:
        case 5:
            ChargeRequest localh1 = new ChargeRequest();
            localh1.orderId = orderId;
            localh1.chargeKind = chargeKindCode;
            localh1.productIndex = selectedTypeIndex;
            RequestManager.getInstance().sendAccountRequest(activity, localh1, new HuajianProductHandler(this, activity, ResourceHelper.getString("selrovan_pay_huajian_getting_trans_id")));
            break;
        default:
            break;
        }
    }

    /**
     * Checks isChinaMobile, isChinaUnicom and isChinaTelecom in that order and returns 3, 4 or 5
     * for the first match; an empty IMSI or no match returns -1.
     */
    private int detectSimType(){
        int simType = -1;
    	String simNum = ToolUtils2.getImsi2((Context) activity);
        if (!TextUtils.isEmpty(simNum))
        {
            if (ToolUtils2.isChinaMobile(simNum))
            {
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry liandong sms charge");
                simType = 3;
            }
            else if (ToolUtils2.isChinaUnicom(simNum))
            {
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian unicom sms charge");
                simType = 4;
            }
            else if (ToolUtils2.isChinaTelecom(simNum))
            {
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian telecom sms charge");
                simType = 5;
            }
        }
        return simType;
    }

    /**
     * 显示游戏点卡充值确认框
     */
    void showGameCardConfirm(String amountFloat)
    {
        // Fills the dialog from the cardTypeName, denomination, cardId and cardPassword fields, so
        // they must be set first. The denomination goes through Integer.parseInt, so "050" shows
        // as "50 元" and a non-integer throws.
        ActiveDialog dialog = new ActiveDialog(activity);
        View layoutview = ResourceHelper.inflateLayout(activity, "selrovan_pay_dianka_confirm");
        ((TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "title"))).setText(ResourceHelper.getString("gamecard_title"));
        ((TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "type"))).setText(cardTypeName);
        ((TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "deno"))).setText((new StringBuilder(String.valueOf(Integer.parseInt(denomination)))).append(" ").append("元").toString());
        ((TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "id"))).setText(cardId);
        ((TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "pwd"))).setText(cardPassword);
        // The total text is passed in already formatted by the caller and shown as is.
        TextView textview = (TextView)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "total"));
        textview.setVisibility(0);
        textview.setText(amountFloat);
        Button button2 = (Button)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "submit"));
        button2.setOnClickListener(new ChargeConfirmClickListener(this, dialog));
        Button button3 = (Button)layoutview.findViewById(ResourceHelper.getResourceId(activity, "id", "cancel"));
        button3.setOnClickListener(new DialogCancelClickListener(this, dialog));
        // Not cancelable, so only the submit and cancel buttons, whose listeners receive the
        // dialog, close it.
        dialog.setCancelable(false);
        dialog.setDialogView(layoutview);
        dialog.show();
    }

    /**
     * 加载支付方式，创建布局
     */
    private void createChargeGrid2()
    {
        // The grid is left without an adapter when no types were parsed; startCharge does not call
        // this in that case.
        ArrayList chargeTypeList = new ArrayList();
        if (chargeTypes == null || chargeTypes.isEmpty())
            return;
        for(int i=0; i<chargeTypes.size(); i++)
        {
        	ChargeType chargeType = (ChargeType)chargeTypes.get(i);
            int typeId = chargeType.typeId;
            String typeName = chargeType.typeName;
            // Types that ChargeTypeSupport does not support are dropped before any other check.
            if (!ChargeTypeSupport.isSupported(typeId))
                continue;
            // Types 3, 4 and 5 stay only if the IMSI matches the same checks detectSimType uses: 3
            // with isChinaMobile, 4 with isChinaUnicom, 5 with isChinaTelecom. An empty IMSI hides
            // all three.
            if (typeId == 3 || typeId == 4 || typeId == 5)
            {
   	           String strImsi = ToolUtils2.getImsi2((Context) activity);
               int j1 = 0;
               if (!TextUtils.isEmpty(strImsi))
                   if (typeId == 3)
                   {
                       if (ToolUtils2.isChinaMobile(strImsi))
                           j1 = 1;
                   }
                   else if (typeId == 4)
                   {
                       if (ToolUtils2.isChinaUnicom(strImsi))
                           j1 = 1;
                   }
                   else if (typeId == 5 && ToolUtils2.isChinaTelecom(strImsi))
                       j1 = 1;
               
               if (j1 == 0)
                   continue;
            }
            visibleTypes.add(chargeType);
            Logger.log("UserChargeHelper", "createChargeGrid()", (new StringBuilder("support charge type = ")).append(typeName).toString());
            PayTypeItem item = new PayTypeItem(String.valueOf(typeId), typeName, "");
            chargeTypeList.add(item);
        }

        PayGridAdapter adapter = new PayGridAdapter(activity, chargeTypeList);
        chargeGrid.setAdapter(adapter);
        // The listener reads visibleTypes by position, which works because each kept type was
        // added there and to chargeTypeList in the same iteration.
        chargeGrid.setOnItemClickListener(new ChargeItemClickListener());

    }

    /**
     * Each branch clears the container, inflates a layout, stores its title view in titleView and
     * fills the form. Types 1, 9, 15 and 16 share the amount layout with paytype 1 to 4 and
     * chargeType equal to the type id; types 2 and 14 share the card layout with cardCode 0 and 1.
     */
    private final class ChargeItemClickListener implements AdapterView.OnItemClickListener
    {

        @Override
        public final void onItemClick(AdapterView adapterview, View view, int i, long l)
        {
            ChargeType chargeType = (ChargeType)visibleTypes.get(i);
            int typeId = chargeType.typeId;
            // The tap is counted by type id before branching, including ids that no branch
            // handles.
            PayStatistics.getInstance(activity).incrementCount(11, String.valueOf(typeId));
            switch (typeId)
            {
            case 1: // '\001'
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry alipay charge");
                container.removeAllViews();
                View alipayCharging = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_alipay");
                View layoutview = alipayCharging.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly2"));
                titleView = (TextView)alipayCharging.findViewById(ResourceHelper.getResourceId(activity, "id", "title2"));
                titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
                setupAmountForm(layoutview, 1, 1, chargeType.typeName);
                container.addView(alipayCharging);
                return;

            case 2: // '\002'
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry shenzhoufu charge");
                container.removeAllViews();
                View szfCharging = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_szf");
                View szfview = szfCharging.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly3"));
                titleView = (TextView)szfCharging.findViewById(ResourceHelper.getResourceId(activity, "id", "title3"));
                titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
                setupShenzhoufuForm(szfview, chargeType.typeName, 0);
                container.addView(szfCharging);
                return;
            
            case 9: 
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry TenPay charge");
                container.removeAllViews();
                View alipayMoblieCard = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_alipay");
                View tenpayview = alipayMoblieCard.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly2"));
       
                titleView = (TextView)alipayMoblieCard.findViewById(ResourceHelper.getResourceId(activity, "id", "title2"));
                titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
                setupAmountForm(tenpayview, 2, 9, chargeType.typeName);
                container.addView(alipayMoblieCard);
           
                return;
            case 14: // '\016'
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry yeepay PhoneCard charge");
             
                container.removeAllViews();
                View yeepay_phonecard = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_szf");
                View twtatview = yeepay_phonecard.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly3"));
                titleView = (TextView)yeepay_phonecard.findViewById(ResourceHelper.getResourceId(activity, "id", "title3"));
                titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
                setupShenzhoufuForm(twtatview, chargeType.typeName, 1);
                container.addView(yeepay_phonecard);
         
                return;
            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
            	// chargeKindCode comes from the IMSI rather than from the tapped typeId;
            	// dispatchCharge later switches on this value.
            	chargeKindCode = detectSimType();
                    container.removeAllViews();
                    View chargeCmcc = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_cmcc");
                    View layoutmobacc = chargeCmcc.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly5"));
                    titleView = (TextView)chargeCmcc.findViewById(ResourceHelper.getResourceId(activity, "id", "title5"));
                    titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
                    setupMobAccForm(layoutmobacc, chargeType.typeName);
                    container.addView(chargeCmcc);
                return;

            case 8: //'\b'
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry yeepay GameCard charge");
                container.removeAllViews();
                View chargeGameCard = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_gamecard");
                View layoutgame = chargeGameCard.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly4"));
                titleView = (TextView)chargeGameCard.findViewById(ResourceHelper.getResourceId(activity, "id", "title4"));
                titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
                // The layout is added before setupGameCardForm because that method calls
                // showChargeSelect when no card types exist, which clears the container. Adding
                // afterwards would stack the game-card layout on top of the rebuilt selection
                // screen.
                container.addView(chargeGameCard);
                setupGameCardForm(layoutgame, chargeType.typeName);
                return;
            case 15: 
            	Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry NowPay charge");
                container.removeAllViews();
                View alipayMoblieNow = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_alipay");
                View textview = alipayMoblieNow.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly2"));
                titleView = (TextView)alipayMoblieNow.findViewById(ResourceHelper.getResourceId(activity, "id", "title2"));
                titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
                setupAmountForm(textview, 3, 15, chargeType.typeName);
                container.addView(alipayMoblieNow);
                return;
                
            case 16: 
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry DallaNex charge");
                container.removeAllViews();
                View dallaNexMobileNow = ResourceHelper.inflateLayout(activity, "selrovan_pay_charge_alipay");
                View umPayview = dallaNexMobileNow.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_ly2"));
                titleView = (TextView)dallaNexMobileNow.findViewById(ResourceHelper.getResourceId(activity, "id", "title2"));
                titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
                setupAmountForm(umPayview, 4, 16, chargeType.typeName);
                container.addView(dallaNexMobileNow);
                return;
                
            // Unknown ids leave the selection grid on screen unchanged.
            default:
                return;
            }
        }

        
    }
}
