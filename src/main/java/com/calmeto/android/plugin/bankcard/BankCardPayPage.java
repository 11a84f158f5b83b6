/*
 * Builds and runs a bank-card entry form for a payment plugin. createScrollContent lays out the
 * card number, holder, ID type and number, phone, expiry and CVV2 fields. onCreate then hides
 * fields according to the bank's flag string and refills them from the encrypted local card cache.
 * onStateChanged with id 10003 validates the visible fields and, depending on the shared
 * PaymentState code, starts a PayTask with id 8001 (bind and pay) or 8004 (confirm); onSuccess
 * takes those results and, on result code 0, returnResult pushes a Bundle to the service. isEmpty
 * and onEvent let the user discard or cache the typed values on leaving, and masked field text is
 * always swapped back for the cached originals when read.
 */
package com.calmeto.android.plugin.bankcard;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmeto.android.plugin.BankTypes;
import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.core.CardInfoStore;
import com.calmeto.android.plugin.core.PaymentState;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.e.drawable.SelectorDrawables;
import com.calmeto.android.plugin.e.layout.DateOptions;
import com.calmeto.android.plugin.e.layout.ViewFactory;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.BaseInfo;
import com.calmeto.android.plugin.model.PayParams;
import com.calmeto.android.plugin.model.bank.BankCardInfo;
import com.calmeto.android.plugin.model.bank.CardBinding;
import com.calmeto.android.plugin.model.bank.NameValue;

public final class BankCardPayPage extends BasePayFragment
{
    /**
     * Also keys the card cache entry; any id containing "debit", in any letter case, gets the
     * alternate card-number hint in onCreate.
     */
    private String bankId = null; // 存储所选的银行id
    private String bankName = null; // 存储所选的银行名称
    /**
     * Must hold at least six characters, or charAt throws in onCreate; positions 0 to 5 stand for
     * card number, holder, ID type with number, phone, expiry and CVV2, and a '0' hides that
     * section.
     */
    private String fieldFlags = null; // 存储各输入项是否显示的标记
    /**
     * Only its length is used, as the number of ID type rows requested from BankTypes.
     */
    private String typeCodes = null; // 存储证件类型的代码
    /**
     * Each row is {display name, code}; the row index equals the spinner position, and the code is
     * what gets cached and sent.
     */
    private String[][] bankTypes = null; // 存储证件类型的种类信息，名称和对应的代码
    private String[] typeNames = null; // 存储证件类型的名称，供UI显示用
    private int from = 0; // 来源页面
    /**
     * Built only in the confirm flow (state code 3) and returned by returnResult under
     * BankCardRechargeReq.
     */
    private com.calmeto.android.plugin.model.bank.PaymentState paymentState;
    /**
     * Set from the result of task 8001 and returned as BankCardPayResp when the state code is 0.
     */
    private NameValue payResponse;
    /**
     * Card data for the confirm flow; the bind flow uses a local variable of the same name
     * instead.
     */
    private BankCardInfo cardInfo;
    TextView bankNameLabel = null; // 银行名称显示区域
    EditText cardNoInput = null; // 银行卡卡号输入区域
    /**
     * These three are filled only when the cached record's flag is "1"; every read of a field
     * whose text contains '*' substitutes the matching value here, so they must match what the
     * field shows.
     */
    String maskedCardNo = null; // 缓存的原卡号，输入框中显示的是其掩码
    String maskedPhone = null; // 缓存的原手机号，输入框中显示的是其掩码
    String maskedIdNo = null; // 缓存的原身份证号，输入框中显示的是其掩码
    private EditText holderInput = null; // 持卡人名字的输入区域
    private EditText idInput = null; // 证件号码的输入区域
    private EditText phoneInput = null; // 手机号码的输入区域
    private EditText cvvInput = null; // CVV2的输入区域
    private Spinner idTypeSpinner = null; // 证件种类的选择区域
    private Spinner yearSpinner, monthSpinner; // 有效期的两个下拉框
    /**
     * The formatter removes and re-adds this exact instance while it rewrites the text, so it must
     * stay the listener registered on cardNoInput.
     */
    TextWatcher textWatcher = new CardNumberFormatter(this); // 卡号显示格式
    private TextView expiryLabel; // 有效期显示区域
    private TextView monthLabel; // "月"的标签
    private TextView yearLabel; // "年"的标签

    private RelativeLayout.LayoutParams bankNameParams;
    /**
     * Consecutive view ids 2020 to 2034 that the RelativeLayout rules refer to; they must not
     * clash with other ids in the same layout, such as the pay button's 10003.
     */
    private final int bankNameId = 2020;
    private final int cardNoId = bankNameId + 1;
    private final int holderId = cardNoId + 1;
    private final int idTypeId = holderId + 1;
    private final int idInputId = idTypeId + 1;
    private final int phoneId = idInputId + 1;
    private final int spareId1 = phoneId + 1; // 保留字段1
    private final int spareId2 = spareId1 + 1; // 保留字段2
    private final int cvvId = spareId2 + 1;
    private final int scrollId = cvvId + 1;
    private final int expiryId = scrollId + 1;
    private final int monthSpinnerId = expiryId + 1;
    private final int yearSpinnerId = monthSpinnerId + 1;
    private final int yearLabelId = yearSpinnerId + 1;
    private final int monthLabelId = yearLabelId + 1;

    @Override
    public final void onCreate(Bundle arguments)
    {
        // 从传递过来的参数中获取银行名称、ID、字段标志、证件类型代码等信息
        super.onCreate(arguments);
        // from stays 0 when the caller leaves it out.
        if (arguments.containsKey("from"))
        {
            from = arguments.getInt("from");
        }
        bankName = arguments.getString("name");
        // Nothing checks these for null: a missing id, item1 or item2 argument makes the later
        // toLowerCase, charAt or length call throw.
        bankId = arguments.getString("id");
        fieldFlags = arguments.getString("item1");
        typeCodes = arguments.getString("item2");

        String bankNameLog = "bankName : " + bankName;

        // 根据证件类型代码的长度动态初始化证件类型的种类信息和名称
        int typeCount = typeCodes.length();
        BankTypes.getInstance();
        // Asks for exactly typeCount rows; the loop copies column 0 so the spinner lists the names
        // in the same order as their codes, e.g. a three-character typeCodes yields three names.
        bankTypes = BankTypes.getBankItems(typeCount);
        typeNames = new String[typeCount];
        for (int index = 0; index < typeCount; ++index)
        {
            typeNames[index] = bankTypes[index][0];
        }

        // typeNames has to exist before this point because createScrollContent feeds it to the ID
        // type adapter, and the view fields used below are assigned only in createScrollContent,
        // so this call must have built the content by now.
        service.showCurrentPage();
        // 把选择银行的名称赋予相应的View
        bankNameLabel.append(bankName);
        // 添加卡号分组显示的监听器
        cardNoInput.addTextChangedListener(textWatcher);
        // 根据卡的类型来做不同的提示
        if (bankId.toLowerCase().contains("debit"))
        {
            // An id containing "debit" gets this hint and every other id the one below; either
            // replaces the default hint set in createScrollContent.
            cardNoInput.setHint("\u50a8\u84c4\u5361\u5361\u53f7");
        }
        else
        {
            cardNoInput.setHint("\u4fe1\u7528\u5361\u5361\u53f7");
        }
        // 根据字段标志的值判断是否显示某些输入项
        // 银行卡号
        if (fieldFlags.charAt(0) == '0')
        {
            // GONE also makes isShown return false, which is how isEmpty and the submit checks
            // skip hidden sections.
            cardNoInput.setVisibility(View.GONE);
        }
        // 持卡人姓名
        if (fieldFlags.charAt(1) == '0')
        {
            holderInput.setVisibility(View.GONE);
        }
        // 证件类型和证件号码
        if (fieldFlags.charAt(2) == '0')
        {
            idTypeSpinner.setVisibility(View.GONE);
            idInput.setVisibility(View.GONE);
        }
        // 手机号码
        if (fieldFlags.charAt(3) == '0')
        {
            phoneInput.setVisibility(View.GONE);
        }
        // 有效期
        if (fieldFlags.charAt(4) == '0')
        {
            // One flag hides the expiry label, both spinners and both unit labels; the selected
            // month and year are still read and sent on submit.
            expiryLabel.setVisibility(View.GONE);
            monthSpinner.setVisibility(View.GONE);
            yearSpinner.setVisibility(View.GONE);
            yearLabel.setVisibility(View.GONE);
            monthLabel.setVisibility(View.GONE);
        }
        // CVV2
        if (fieldFlags.charAt(5) == '0')
        {
            // Hiding only skips the CVV2 length check; its text is still read and sent on submit.
            cvvInput.setVisibility(View.GONE);
        }
        // 回显本地缓存的卡信息
        String cardInfo = CardInfoStore.getInstance().getDecrypted(bankId);
        if (!TextUtils.isEmpty(cardInfo))
        {
            // The record holds six fields joined by "$$$$": card number, holder, ID type code, ID
            // number, phone and a display flag. A record with any other count is ignored, and
            // since split drops trailing empty strings, one with an empty flag is ignored too.
            String[] infoes = cardInfo.split("\\$\\$\\$\\$");
            if (infoes.length == 6)
            {
                // Flag "1" shows the card number, phone and ID-card number masked and keeps the
                // originals in the masked fields so submit and save can restore them.
                if (infoes[5].equals("1"))
                {
                    if (!TextUtils.isEmpty(infoes[0]))
                    {
                        cardNoInput.setText(PluginUtils.maskCardNumber(infoes[0]));
                        maskedCardNo = infoes[0];
                    }
                    if (!TextUtils.isEmpty(infoes[1])) holderInput.setText(infoes[1]);
                    if (!TextUtils.isEmpty(infoes[4])) {
                    	phoneInput.setText(PluginUtils.maskMiddle(infoes[4], 3));
                        maskedPhone = infoes[4];
                    }
                    // 证件类型和证件号码需要一起显示
                    if (!TextUtils.isEmpty(infoes[2]) && !TextUtils.isEmpty(infoes[3]))
                    {
                        // Picks the spinner row whose code equals the cached type; if no row
                        // matches, neither the spinner nor the ID number is filled.
                        for (int index = 0; index < bankTypes.length; ++index)
                        {
                            if (bankTypes[index][1].equals(infoes[2]))
                            {
                                idTypeSpinner.setSelection(index);
                                // 身份证使用掩码，其他使用明文
                                if (infoes[2].equalsIgnoreCase("IDCARD"))
                                {
                                    // Only the IDCARD code, in any letter case, is masked and
                                    // remembered; other ID types are shown in full, leaving
                                    // maskedIdNo null.
                                    idInput.setText(PluginUtils.maskMiddle(infoes[3], 0));
                                    maskedIdNo = infoes[3];
                                }
                                else
                                {
                                    idInput.setText(infoes[3]);
                                }
                                break;
                            }
                        }
                    }
                }
                else
                {
                    // Any other flag shows every value in full and leaves the masked fields null.
                    if (!TextUtils.isEmpty(infoes[0]))
                    {
                        // The formatter registered above also sees this setText, but it only acts
                        // when the text grew to a multiple of five characters.
                        cardNoInput.setText(PluginUtils.formatCardNumber(infoes[0]));
                    }
                    if (!TextUtils.isEmpty(infoes[1])) holderInput.setText(infoes[1]);
                    if (!TextUtils.isEmpty(infoes[4])) phoneInput.setText(infoes[4]);
                    // 证件类型和证件号码需要一起显示
                    if (!TextUtils.isEmpty(infoes[2]) && !TextUtils.isEmpty(infoes[3]))
                    {
                        for (int index = 0; index < bankTypes.length; ++index)
                        {
                            if (bankTypes[index][1].equals(infoes[2]))
                            {
                                idTypeSpinner.setSelection(index);
                                idInput.setText(infoes[3]);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the form once; every view field that the other methods use is assigned here.
     */
    @Override
    protected final View createScrollContent()
    {
        // 总容器
        RelativeLayout symbiosisRl = new RelativeLayout(service);
        RelativeLayout.LayoutParams symbiosisParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The rules name ids 1000 and 3000, which this method does not create, so they only take
        // effect if such sibling views exist in the parent RelativeLayout.
        symbiosisParams.addRule(RelativeLayout.BELOW, 1000);
        symbiosisParams.addRule(RelativeLayout.ABOVE, 3000);
        symbiosisRl.setLayoutParams(symbiosisParams);
        LinearLayout rootLl = new LinearLayout(service);
        rootLl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        rootLl.setOrientation(LinearLayout.VERTICAL);

        // 使内容区域具备拉滚动条的功能
        ScrollView scrollView = new ScrollView(service);
        // Weight 1 lets the scroll area take whatever height the button area added below leaves
        // over.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
        scrollView.setId(scrollId);

        // 主要显示区域
        final RelativeLayout mainRl = ViewFactory.getInstance().createContentLayout();
        ViewFactory.getInstance();
        int paddingLeft = ViewFactory.scale(10);
        ViewFactory.getInstance();
        int paddingTop = ViewFactory.scale(10);
        ViewFactory.getInstance();
        int paddingRight = ViewFactory.scale(10);
        ViewFactory.getInstance();
        mainRl.setPadding(paddingLeft, paddingTop, paddingRight, ViewFactory.scale(10));

        // 一、银行名称
        bankNameLabel = ViewFactory.getInstance().createTextView(bankNameId);
        // onCreate appends the bank name to this fixed prefix.
        bankNameLabel.setText("\u94f6\u884c\u540d\u79f0\uff1a");
        bankNameParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        bankNameLabel.setLayoutParams(bankNameParams);

        // 二、卡号区域
        cardNoInput = ViewFactory.getInstance().createEditText(cardNoId);
        cardNoInput.setHint("\u4fe1\u7528\u5361\u5361\u53f7");
        cardNoInput.setHintTextColor(0xff6a6a6a);
        // 23 characters fit 19 digits plus the 4 spaces the formatter inserts: groups of 4, 4, 4,
        // 4 and 3.
        cardNoInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
        cardNoInput.setInputType(InputType.TYPE_CLASS_PHONE);

        cardNoInput.setPadding(toDp(10), 0, toDp(10), 0);
        // Each field is positioned from the one above it, so creation order matters: an anchor
        // must already exist with its id.
        layoutBelowSized(cardNoInput, bankNameLabel, false);

        // 三、持卡人姓名
        holderInput = ViewFactory.getInstance().createEditText(holderId);
        holderInput.setHint("\u6301\u5361\u4eba\u59d3\u540d");
        holderInput.setHintTextColor(0xff6a6a6a);
        holderInput.setPadding(toDp(10), 0, toDp(10), 0);
        layoutBelowSized(holderInput, cardNoInput, false);

        // 四、证件类型
        idTypeSpinner = ViewFactory.getInstance().createSpinner(idTypeId);
        // isEmpty and the submit check treat spinner position 0 specially, requiring 15 or 18
        // characters there, so the row order from BankTypes decides which ID type gets that rule.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(service, android.R.layout.simple_spinner_item, typeNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idTypeSpinner.setPadding(toDp(10), 0, toDp(10), 0);
        idTypeSpinner.setAdapter(spinnerAdapter);
        layoutBelowSized(idTypeSpinner, holderInput, false);

        // 五、证件号码
        idInput = ViewFactory.getInstance().createEditText(idInputId);
        idInput.setHint("\u8bc1\u4ef6\u53f7\u7801");
        idInput.setHintTextColor(0xff6a6a6a);
        idInput.setPadding(toDp(10), 0, toDp(10), 0);
        layoutBelowSized(idInput, idTypeSpinner, false);

        // 六、手机号码
        phoneInput = ViewFactory.getInstance().createEditText(phoneId);
        phoneInput.setHint("\u94f6\u884c\u6ce8\u518c\u624b\u673a\u53f7");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHintTextColor(0xff6a6a6a);
        // 11 is also the exact length the submit check requires.
        phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        phoneInput.setPadding(toDp(10), 0, toDp(10), 0);
        layoutBelowSized(phoneInput, idInput, false);

        // 七、有效期
        expiryLabel = ViewFactory.getInstance().createTextView(expiryId);
        expiryLabel.setText("\u6709\u6548\u671f:");
        expiryLabel.setPadding(0, toDp(10), 0, toDp(10));
        // The expiry label anchors the whole expiry row and the CVV2 field placed below it.
        layoutBelowSized(expiryLabel, phoneInput, true);

        // 有效期右侧的第一个下拉框
        yearSpinner = ViewFactory.getInstance().createPlainSpinner(yearSpinnerId);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(service, android.R.layout.simple_spinner_item, DateOptions.years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
        // The row is chained: the year spinner's params come from expiryLabel, the month label's
        // from the year spinner, the month spinner's from the month label and the year label's
        // from the month spinner, so each view must follow its anchor.
        RelativeLayout.LayoutParams params = layoutLeftOfWithMargin(expiryLabel, toDp(10));
        yearSpinner.setLayoutParams(params);
        
        // "月"标签
        monthLabel = ViewFactory.getInstance().createTextView(monthLabelId);
        monthLabel.setText("\u6708");
        monthLabel.setLayoutParams(layoutLeftOf(yearSpinner));
        
        // 第二个下拉框
        monthSpinner = ViewFactory.getInstance().createPlainSpinner(monthSpinnerId);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(service, android.R.layout.simple_spinner_item, DateOptions.months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        params = layoutLeftOfWithMargin(monthLabel, toDp(10));
        monthSpinner.setLayoutParams(params);
        
        // "年"标签
        yearLabel = ViewFactory.getInstance().createTextView(yearLabelId);
        yearLabel.setText("\u5e74");
        yearLabel.setLayoutParams(layoutLeftOf(monthSpinner));

        // 八、CVV2
        cvvInput = ViewFactory.getInstance().createEditText(cvvId);
        cvvInput.setHint("\u5361\u80cc\u9762\u540e\u4e09\u4f4d\u6570\u5b57CVV2");
        cvvInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
        cvvInput.setInputType(InputType.TYPE_CLASS_PHONE);
        cvvInput.setPadding(toDp(10), 0, toDp(10), 0);
        cvvInput.setHintTextColor(0xff6a6a6a);
        // Keeps the height already set on the field but replaces its rules, placing it below the
        // expiry label and left-aligned with it.
        RelativeLayout.LayoutParams cvvParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, cvvInput.getLayoutParams().height);
        cvvParams.addRule(RelativeLayout.BELOW, expiryLabel.getId());
        cvvParams.addRule(RelativeLayout.ALIGN_LEFT, expiryLabel.getId());
        cvvInput.setLayoutParams(cvvParams);

        mainRl.addView(bankNameLabel);
        mainRl.addView(cardNoInput);
        mainRl.addView(holderInput);
        mainRl.addView(idTypeSpinner);
        mainRl.addView(idInput);
        mainRl.addView(phoneInput);
        mainRl.addView(expiryLabel);
        mainRl.addView(yearSpinner);
        mainRl.addView(monthLabel);
        mainRl.addView(monthSpinner);
        mainRl.addView(yearLabel);
        mainRl.addView(cvvInput);
        scrollView.addView(mainRl);
        // 主内容区域整体
        rootLl.addView(scrollView);
        setButtonText("\u4e0b\u4e00\u6b65");

        // Symbiosis page layout of functional buttons
        LinearLayout functionLl = new LinearLayout(service);
        functionLl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        functionLl.setOrientation(LinearLayout.VERTICAL);
        functionLl.setGravity(Gravity.BOTTOM);

        LinearLayout servicesLl = ViewFactory.getInstance().createServiceBar();
        servicesLl.setOnClickListener(service);

        Button payBtn = new Button(service);
        payBtn.setBackgroundDrawable(SelectorDrawables.createSelector(service, true, 15, 16, 15, 15));
        payBtn.setText("\u786e\u8ba4\u652f\u4ed8");
        LinearLayout.LayoutParams functionParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, toDp(48));
        functionParams.setMargins(toDp(20), toDp(10), toDp(20), toDp(10));
        payBtn.setLayoutParams(functionParams);
        payBtn.setTextSize(16);
        payBtn.setTextColor(Color.WHITE);
        payBtn.setTypeface(Typeface.DEFAULT_BOLD);
        payBtn.setSingleLine();
        payBtn.setGravity(Gravity.CENTER);
        // Id 10003 is the case onStateChanged uses to validate and submit the form.
        payBtn.setId(10003);
        payBtn.setOnClickListener(service);
        functionLl.addView(payBtn);
        functionLl.addView(servicesLl);

        rootLl.addView(functionLl);
        // The base page's own confirm button is hidden because payBtn takes its place in the
        // bottom button area.
        confirmButton.setVisibility(View.GONE);

        symbiosisRl.addView(rootLl);
        return symbiosisRl;
    }

    @Override
    public final void onSuccess(int taskid, Object obj)
    {
        switch (taskid)
        {
            // Task 8001 is the bind-and-pay request started for state code 0; its result must be a
            // NameValue or the cast throws.
            case 8001:
                // 绑卡及实时支付
                payResponse = (NameValue) obj;
                if (payResponse.resultCode == 0)
                {
                    // Stores the field text with the formatter's spaces removed, e.g. "1234 5678
                    // 9012 3456" becomes "1234567890123456".
                    service.cardNumber = cardNoInput.getText().toString().replaceAll(" ", "");
                    returnResult();
                }
                else
                {
                    // Dialog ids 100 and 120 tell the two failing tasks apart.
                    showErrorDialog(100, payResponse.errorMessage);
                }
                break;
            // Task 8004 is the confirm request started for state code 3; its result is read as a
            // BaseInfo.
            case 8004:
                // 交易确认
                BaseInfo baseInfo = (BaseInfo) obj;
                if (baseInfo.resultCode == 0)
                {
                    service.cardNumber = cardNoInput.getText().toString().replaceAll(" ", "");
                    returnResult();
                }
                else
                {
                    showErrorDialog(120, baseInfo.errorMessage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes out the card cache, then reports success to the service as ActionResult 9 with a
     * Bundle whose contents follow the PaymentState code.
     */
    private void returnResult()
    {
        CardInfoStore.getInstance().saveEncrypted("0");
        // 返回的Bundle对象中包含数据类型，由from和type字段共同决定
        Bundle message = new Bundle();
        // A '*' means the field shows the cached mask, so the stored original is sent instead.
        if (phoneInput.getText().toString().contains("*"))
        {
            message.putString("phoneNo", maskedPhone);
        }
        else
        {
            message.putString("phoneNo", phoneInput.getText().toString());
        }
        // 返回不同类型的结果
        switch (PaymentState.getInstance().getCode())
        {
            // 卡号绑定结果
            case 0:
                // State 0 returns type 32 with the response from task 8001.
                message.putInt("type", 32);
                message.putSerializable("BankCardPayResp", payResponse);
                break;
            // 交易补登
            case 3:
                // State 3 returns type 64, from fixed at 2, and the request object built before
                // task 8004.
                message.putInt("type", 64);
                message.putInt("from", 2);
                message.putSerializable("BankCardRechargeReq", paymentState);
                break;
            // Any other code sends only the phone number.
            default:
                break;
        }
        service.pushPage(new ActionResult(9, message));
    }

    /**
     * Returns true only when every shown card number, holder and phone field is empty, plus the ID
     * number when position 0 is selected. Otherwise it opens dialog 1711, whose answer arrives in
     * onEvent, and returns false.
     */
    public final boolean isEmpty()
    {
        boolean isEmpty = true;
        final String cardNo = cardNoInput.getText().toString();
        if (cardNoInput.isShown())
        {
            if (!TextUtils.isEmpty(cardNo)) isEmpty = false;
        }

        if (holderInput.isShown())
        {
            if (!TextUtils.isEmpty(holderInput.getText().toString())) isEmpty = false;
        }
        // With any ID type other than position 0, the ID number's text does not count here.
        if (idTypeSpinner.isShown())
        {
            if (idTypeSpinner.getSelectedItemPosition() == 0)
            {
                if (!TextUtils.isEmpty(idInput.getText())) isEmpty = false;
            }
        }
        if (phoneInput.isShown())
        {
            if (!TextUtils.isEmpty(phoneInput.getText().toString())) isEmpty = false;
        }
        if (!isEmpty)
        {
            PayParams payParams = new PayParams(1711, "\u662f\u5426\u6e05\u7a7a\u6570\u636e\uff1f", "\u6e05\u7a7a", "\u4fdd\u5b58");
            service.showDialog(payParams);
        }
        return isEmpty;
    }

    @Override
    public final void onEvent(int eventType, int eventid)
    {
        switch (eventType)
        {
            // 1711 is the dialog raised by isEmpty; either answer ends by leaving the page through
            // goBackOrFinish.
            case 1711:
                if (eventid == 40001)
                {
                    // 40001 deletes this bank's cached entry.
                    CardInfoStore.getInstance().removePref(bankId);
                }
                else if (eventid == 40002)
                {
                    // 把卡号相关信息缓存到本地，包括卡号、持卡人姓名、证件类型、证件号码、手机号
                    String carNoString = cardNoInput.getText().toString().replaceAll(" ", "");
                    String phoneString = phoneInput.getText().toString();
                    String idString = idInput.getText().toString();
                    // Masked text is replaced by the cached original so the mask itself is never
                    // stored; spaces are stripped from the card number only.
                    if (carNoString.contains("*")) carNoString = maskedCardNo;
                    if (phoneString.contains("*")) phoneString = maskedPhone;
                    if (idString.contains("*")) idString = maskedIdNo;
                    // CVV2 and expiry are not part of the cached entry; the ID type is stored as
                    // its code from bankTypes.
                    CardInfoStore.getInstance().setEncryptedEntry(bankId, carNoString, 
                    		holderInput.getText().toString(), 
                    		bankTypes[idTypeSpinner.getSelectedItemPosition()][1], 
                    		idString, phoneString);
                    // Writes out the entry set above; returnResult makes the same call after a
                    // successful task.
                    CardInfoStore.getInstance().saveEncrypted("0");
                }
                service.goBackOrFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStateChanged(int id)
    {
        boolean isValid = false;
        switch (id)
        {
            case 10002:
                PluginUtils.dialPhone("010-12345678");
                break;
            // Each check below shows a toast, usually focuses the field, and breaks out of the
            // switch, so later checks and the request are skipped.
            case 10003:
                // Check if the inputting is valid
                final String cardNo = cardNoInput.getText().toString();
                if (cardNoInput.isShown())
                {
                    // length() counts the formatter's spaces, so 19 characters means 16 digits,
                    // e.g. "1234 5678 9012 3456".
                    if (TextUtils.isEmpty(cardNo) || cardNoInput.length() < 19)
                    {
                        PluginUtils.showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u94f6\u884c\u5361\u5361\u53f7\u662f\u5426\u586b\u5199\u6b63\u786e");
                        cardNoInput.requestFocus();
                        break;
                    }
                }

                if (holderInput.isShown())
                {
                    if (TextUtils.isEmpty(holderInput.getText().toString()))
                    {
                        PluginUtils.showToast("\u8bf7\u8f93\u5165\u6301\u5361\u4eba\u59d3\u540d");
                        holderInput.requestFocus();
                        break;
                    }
                }
                if (idTypeSpinner.isShown())
                {
                    // 判断是否是身份证，是身份证的话长度只能是15或18，其他的话只要输入都可
                    if (idTypeSpinner.getSelectedItemPosition() == 0)
                    {
                        // The nested tests accept exactly 15 or 18 characters; 17, for example,
                        // fails both and shows the toast.
                        if (idInput.getText().length() != 15)
                        {
                            if (idInput.getText().length() != 18)
                            {
                                PluginUtils.showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u8eab\u4efd\u8bc1\u53f7\u7801\u662f\u5426\u586b\u5199\u6b63\u786e");
                                idInput.requestFocus();
                                break;
                            }
                        }
                    }
                    
                }

                // The phone goes unchecked only when it is 11 characters long, contains '*' and
                // maskedPhone is set; every other shown value goes on to the length and pattern
                // checks below.
                String phoneNumberString = phoneInput.getText().toString();
                // 手机号为掩码且缓存有原手机号时不再校验，否则要验证正确性
                if (phoneInput.isShown() && (TextUtils.isEmpty(phoneNumberString) || !phoneNumberString.contains("*")
                        || TextUtils.isEmpty(maskedPhone) || phoneNumberString.length() != 11))
                {
                    if (!phoneInput.isShown() || TextUtils.isEmpty(phoneNumberString) || phoneNumberString.length() != 11)
                    {
                        PluginUtils.showToast("\u8bf7\u68c0\u67e5\u4e0e\u94f6\u884c\u5361\u5173\u8054\u7684\u624b\u673a\u53f7\u7801\u662f\u5426\u586b\u5199\u6b63\u786e");
                        phoneInput.requestFocus();
                        break;
                    }
                    // matches() must cover the whole string: a 1, one or more digits 3 to 8, then
                    // nine digits. At 11 characters that means exactly one digit 3 to 8, so
                    // "13812345678" passes and "12812345678" fails. This check does not move the
                    // focus.
                    if (!phoneNumberString.matches("^[1][3-8]+\\d{9}"))
                    {
                        PluginUtils.showToast("\u8bf7\u68c0\u67e5\u4e0e\u94f6\u884c\u5361\u5173\u8054\u7684\u624b\u673a\u53f7\u7801\u662f\u5426\u586b\u5199\u6b63\u786e");
                        break;
                    }
                }
                if (cvvInput.isShown())
                {
                    // Fewer than 3 characters fails; the input filter caps the field at 3.
                    if (cvvInput.getText().length() < 3)
                    {
                        PluginUtils.showToast("\u8bf7\u68c0\u67e5CVV2\u662f\u5426\u586b\u5199\u6b63\u786e");
                        cvvInput.requestFocus();
                        break;
                    }
                }
                // 走到这里，则必为true
                isValid = true;

                if (isValid)
                {
                    // No request starts when checkNetwork returns false.
                    if (PluginUtils.checkNetwork())
                    {
                        // The shared PaymentState code picks the flow: 0 binds and pays through
                        // task 8001, 3 confirms through task 8004, and any other code does
                        // nothing.
                        switch (PaymentState.getInstance().getCode())
                        {
                            case 0:
                                CardBinding payBean = new CardBinding();
                                payBean.bank = service.getOrderInfo();
                                // 为空时发送空字符串
                                payBean.phone = service.getResultInfo().bankName == null ? "" : service.getResultInfo().bankName;
                                payBean.code = service.getResultInfo().bankCode == null ? "" : service.getResultInfo().bankCode;
                                BankCardInfo cardInfo = new BankCardInfo();
                                cardInfo.bankId = bankId;
                                // 输入框中显示的是掩码时，发送缓存的原值
                                String carNoString = cardNoInput.getText().toString().replaceAll(" ", "");
                                // Masked text is swapped for the cached original here and again
                                // for the ID number and phone below. Unlike state 3, hidden fields
                                // are still read here rather than set to null.
                                if (carNoString.contains("*"))
                                {
                                    cardInfo.cardNo = maskedCardNo;
                                }
                                else
                                {
                                    cardInfo.cardNo = cardNoInput.getText().toString().replaceAll(" ", "");
                                }
                                cardInfo.name = holderInput.getText().toString();
                                cardInfo.idCardType = bankTypes[idTypeSpinner.getSelectedItemPosition()][1];
                                phoneNumberString = idInput.getText().toString().replaceAll(" ", "");
                                if (phoneNumberString.contains("*"))
                                {
                                    cardInfo.idCardNo = maskedIdNo;
                                }
                                else
                                {
                                    cardInfo.idCardNo = idInput.getText().toString();
                                }
                                cardInfo.cvv2 = cvvInput.getText().toString();
                                phoneNumberString = phoneInput.getText().toString().replaceAll(" ", "");
                                if (phoneNumberString.contains("*"))
                                {
                                    cardInfo.phoneNo = maskedPhone;
                                }
                                else
                                {
                                    cardInfo.phoneNo = phoneInput.getText().toString();
                                }
                                // 补零操作
                                String month = monthSpinner.getSelectedItem().toString();
                                String year = yearSpinner.getSelectedItem().toString();
                                // Only a one-character year gets a leading zero, e.g. "5" becomes
                                // "05"; the month is sent exactly as the spinner shows it.
                                if (year.length() == 1)
                                {
                                    year = "0" + year;
                                }
                                cardInfo.expireMonth = month;
                                cardInfo.expireYear = year;
                                payBean.card = cardInfo;
                                // This page is the callback, and onSuccess handles id 8001. The
                                // entry is cached right after the task starts, before any result
                                // and without CVV2 or expiry; saveEncrypted is called later, in
                                // returnResult.
                                new PayTask(service, this, 8001, "\u6b63\u5728\u4ed8\u6b3e\uff0c\u8bf7\u7a0d\u5019...").execute(payBean, "bankcardpay");
                                // 缓存卡相关信息
                                CardInfoStore.getInstance().setEncryptedEntry(cardInfo.bankId, cardInfo.cardNo, cardInfo.name,
                                        cardInfo.idCardType, cardInfo.idCardNo, cardInfo.phoneNo);
                                break;
                            case 3:
                                // The confirm flow keeps its data in fields so returnResult can
                                // send paymentState once task 8004 succeeds.
                                paymentState = new com.calmeto.android.plugin.model.bank.PaymentState();
                                this.cardInfo = new BankCardInfo();
                                this.cardInfo.memberId = service.getResultInfo().bankCode;
                                this.cardInfo.bankId = bankId;
                                this.cardInfo.cardNo = cardNoInput.getText().toString().contains("*") ? maskedCardNo : cardNoInput.getText().toString().replaceAll(" ", "");
                                // Hidden holder, ID type and ID number are sent as null in this
                                // flow; visibility is tested with getVisibility, not isShown.
                                if (holderInput.getVisibility() == View.VISIBLE)
                                {
                                    this.cardInfo.name = holderInput.getText().toString();
                                }
                                else
                                {
                                    this.cardInfo.name = null;
                                }
                                if (idTypeSpinner.getVisibility() == View.VISIBLE)
                                {
                                    this.cardInfo.idCardType = bankTypes[idTypeSpinner.getSelectedItemPosition()][1];
                                }
                                else
                                {
                                    this.cardInfo.idCardType = null;
                                }
                                if (idInput.getVisibility() == View.VISIBLE)
                                {
                                    this.cardInfo.idCardNo = idInput.getText().toString().contains("*") ? maskedIdNo : idInput.getText().toString();
                                }
                                else
                                {
                                    this.cardInfo.idCardNo = null;
                                }
                                this.cardInfo.cvv2 = cvvInput.getText().toString();
                                this.cardInfo.phoneNo = phoneInput.getText().toString().contains("*") ? maskedPhone : phoneInput.getText().toString();
                                month = monthSpinner.getSelectedItem().toString();
                                year = yearSpinner.getSelectedItem().toString();
                                if (year.length() == 1)
                                {
                                    year = "0" + year;
                                }
                                this.cardInfo.expireMonth = month;
                                this.cardInfo.expireYear = year;
                                paymentState.isNew = false;
                                paymentState.info = new CardBinding();
                                paymentState.info.card = this.cardInfo;
                                paymentState.info.bank = service.getOrderInfo();
                                // 保存充值请求到PaymentState中
                                PaymentState.getInstance().setRechargeReq(paymentState);
                                // paymentState was also stored on the shared PaymentState just
                                // above; only the card data goes to task 8004, whose result
                                // returns to onSuccess.
                                new PayTask(service, this, 8004, "\u6b63\u5728\u9a8c\u8bc1\u94f6\u884c\u5361\u4fe1\u606f...").execute(this.cardInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }                
                break;
            default:
                break;
        }
    }
}
