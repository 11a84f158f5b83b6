/*
 * Builds and drives the screen shown after a successful payment: a centered panel with a title,
 * the paid amount, the order number, optional account name and balance rows, a card-binding
 * checkbox with benefits and an agreement link, and a button bar. createView wraps
 * createScrollContent, whose onLayoutContent creates every view field, and onCreate then fills in
 * order data, registers listeners and calls refreshBindingState to choose which rows show. Clicks
 * go through the service to onStateChanged, which either opens agreement mode and downloads its
 * text or handles the confirm button by starting a bind task, pushing another page or finishing.
 * Task results return to onSuccess, and the success dialog's code 101 comes back through onEvent
 * to finish. The showingResult flag, set and cleared by switchMode, decides whether confirm and
 * back leave agreement mode.
 */
package com.calmeto.android.plugin.bankcard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.ResourceProvider;
import com.calmeto.android.plugin.YeepayService;
import com.calmeto.android.plugin.core.CardInfoStore;
import com.calmeto.android.plugin.core.PaymentState;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.PayParams;
import com.calmeto.android.plugin.model.ResultInfo;
import com.calmeto.android.plugin.model.bank.KeyPair;
import com.calmeto.android.plugin.model.bank.TextInfo;
import com.calmeto.android.plugin.e.layout.ViewFactory;

/**
 * 绑定手机钱包界面
 */
public final class BankCardBindPage extends BasePayFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Fixed ids let RelativeLayout rules point at sibling views and let onStateChanged tell which
     * view was clicked; PROTOCOL_ID, given to the agreement link, is the one matched there.
     */
    private final int TITLE_TEXT_VIEW_ID = 2700;
    private final int TITLE_DIVIDER_TOP_VIEW_ID = 2701;

    private final int RESULT_DATA_ROW_ID = 2702;
    private final int RESULT_ICON_ID = 2703;
    private final int PAID_AMOUNT_ID = 2704;

    private final int ACCOUNT_NAME_TEXT_ID = 2705;
    private final int ACCOUNT_BALANCE_TEXT_ID = 2706;
    private final int ORDER_NUMBER_TEXT_ID = 2707;

    private final int BIND_CHECK_BOX_ID = 2708;
    private final int BENEFITS_DATA_ROW_ID = 2709;
    private final int BENEFITS_TEXT_ID = 2710;
    private final int BENEFITS_ONE_TEXT_ID = 2711;
    private final int BENEFITS_TWO_TEXT_ID = 2712;

    private final int PROTOCOL_LINK_ID = 2713;

    private final int PROTOCOL_ID = 2714;
    private final int PROTOCOL_TEXT_ID = 2715;

    private final int BUTTON_BAR_ID = 2716;
    private final int ACTION_BUTTON_ID = 2717;

    private final int SERVICE_PHONE_ID = 2718;

    private TextView titleText = null;
    private LinearLayout resultRow;
    private ImageView iconView;
    private TextView paidAmountText = null;

    private TextView accountNameText = null;
    private TextView accountBalanceText = null;
    private TextView orderNumberText = null;

    private CheckBox bindCheckBox = null;
    private RelativeLayout benefitsLayout = null;
    private TextView benefitsTitle;
    private TextView benefitOneText;
    private TextView benefitTwoText;
    private TextView agreementLink = null;

    private TextView agreementText = null;

    private Button actionButton = null;
    /**
     * True only while switchMode(true) has the agreement text on screen; the confirm button and
     * canGoBack check it to return to the normal rows instead of acting.
     */
    private boolean showingResult = false;

    /**
     * Bundle passed to onCreate; refreshBindingState reads its "from" int and copes with it being
     * null.
     */
    private Bundle arguments;

    private TextView serviceHotlineText = null;

    @Override
    protected View createScrollContent() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are scaled by ViewFactory, 20 at the sides and 50 at top and bottom, and the
        // panel is centered within its parent.
        layoutParams.setMargins(ViewFactory.getInstance().scale(20), ViewFactory.getInstance().scale(50),
                ViewFactory.getInstance().scale(20), ViewFactory.getInstance().scale(50));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout contentLayout = new RelativeLayout(service);
        contentLayout.setBackgroundColor(0xfff3f3f3);
        contentLayout.setLayoutParams(layoutParams);
        // Every view field is assigned inside onLayoutContent, so onCreate and all click handlers
        // rely on this build having run first.
        onLayoutContent(contentLayout);
        return contentLayout;
    }

    @Override
    protected void onLayoutContent(RelativeLayout contentView) {

        int padding10 = ViewFactory.getInstance().scale(10);
        int padding5 = ViewFactory.getInstance().scale(5);

        // title
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);

        titleText = new TextView(service);
        titleText.setId(TITLE_TEXT_VIEW_ID);
        titleText.setText("手机钱包");
        titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleText.setPadding(padding10, padding10, padding10, padding10);
        titleText.setTextSize(20);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(0xff0fb0ec);
        titleText.setSingleLine(true);
        titleText.setLayoutParams(layoutParams);

        // divider
        TextView dividerLineView = ViewFactory.getInstance().createMarginDivider(
                TITLE_DIVIDER_TOP_VIEW_ID, titleText.getId(), padding10);

        // result data row
        resultRow = new LinearLayout(service);
        resultRow.setPadding(padding10, padding10, padding10, padding10);
        resultRow.setGravity(Gravity.CENTER_VERTICAL);
        resultRow.setId(RESULT_DATA_ROW_ID);
        resultRow.setOrientation(LinearLayout.HORIZONTAL);
        // icon
        iconView = new ImageView(service);
        iconView.setId(RESULT_ICON_ID);
        iconView.setImageBitmap(ResourceProvider.getInstance().getBitmap(20));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewFactory.getInstance().scale(40), ViewFactory.getInstance().scale(40));
        iconView.setLayoutParams(iconParams);
        resultRow.addView(iconView);

        paidAmountText = ViewFactory.getInstance().createTextView(PAID_AMOUNT_ID);
        paidAmountText.setPadding(padding10, padding5, 0, padding5);
        paidAmountText.setTextSize(18);
        // Placeholder only; onCreate replaces it with the formatted order amount.
        paidAmountText.setText("成功付款 %s 元！");
        paidAmountText.setLayoutParams(layoutLeftOf(iconView));
        resultRow.addView(paidAmountText);

        resultRow.setLayoutParams(ViewFactory.wrapHeightParams);

        layoutBelowSized(resultRow, dividerLineView, false);

        // account name
        accountNameText = ViewFactory.getInstance().createTextView(ACCOUNT_NAME_TEXT_ID);
        accountNameText.setTextColor(0xff505050);
        accountNameText.setText("账户名称：");
        accountNameText.setPadding(padding10, 0, padding10, 0);
        layoutBelowSized(accountNameText, resultRow, false);
        // Account rows start hidden; only refreshBindingState's branch for an empty support value
        // makes them visible.
        accountNameText.setVisibility(View.GONE);

        // account balance
        accountBalanceText = ViewFactory.getInstance().createTextView(ACCOUNT_BALANCE_TEXT_ID);
        accountBalanceText.setTextColor(0xff505050);
        accountBalanceText.setText("账户余额：");
        accountBalanceText.setPadding(padding10, 0, padding10, 0);
        layoutBelow(accountBalanceText, accountNameText, padding5);
        accountBalanceText.setVisibility(View.GONE);

        // order number
        orderNumberText = ViewFactory.getInstance().createTextView(ORDER_NUMBER_TEXT_ID);
        orderNumberText.setTextColor(0xff505050);
        orderNumberText.setText("订单号： ");
        orderNumberText.setSingleLine(false);
        orderNumberText.setPadding(padding10, 0, padding10, 0);
        layoutBelow(orderNumberText, accountBalanceText, padding5);

        // bind card checkbox
        bindCheckBox = ViewFactory.getInstance().createCheckBox(BIND_CHECK_BOX_ID);
        bindCheckBox.setText("银行卡绑定到手机");
        layoutBelow(bindCheckBox, orderNumberText, padding5);
        ((RelativeLayout.LayoutParams) bindCheckBox.getLayoutParams()).setMargins(
                padding10, 0, padding10, 0);

        // benefits
        benefitsLayout = new RelativeLayout(service);
        benefitsLayout.setId(BENEFITS_DATA_ROW_ID);
        // Hidden until the checkbox is checked or refreshBindingState shows it.
        benefitsLayout.setVisibility(View.GONE);
        benefitsLayout.setPadding(padding10, 0, padding10, 0);
        // benefits text
        benefitsTitle = ViewFactory.getInstance().createDescriptionView(BENEFITS_TEXT_ID);
        benefitsTitle.setText("好处：");
        // benefits one text
        benefitOneText = ViewFactory.getInstance().createDescriptionView(BENEFITS_ONE_TEXT_ID);
        benefitOneText.setText("1.免输繁琐的银行卡信息;");
        layoutBelowSized(benefitOneText, benefitsTitle, false);
        // benefits two text
        benefitTwoText = ViewFactory.getInstance().createDescriptionView(BENEFITS_TWO_TEXT_ID);
        benefitTwoText.setText("2.手机加密码，双重安全保障;");
        layoutBelowSized(benefitTwoText, benefitOneText, false);
        // protocol link
        agreementLink = ViewFactory.getInstance().createTextView(PROTOCOL_ID);
        String text = "同意<u>银行卡快捷支付协议</u>";
        // Html.fromHtml turns the u tag into an underline so the agreement name reads as a link.
        agreementLink.setText(Html.fromHtml(text));
        layoutBelowSized(agreementLink, benefitTwoText, false);
        // add to layout
        benefitsLayout.addView(benefitsTitle);
        benefitsLayout.addView(benefitOneText);
        benefitsLayout.addView(benefitTwoText);
        benefitsLayout.addView(agreementLink);
        benefitsLayout.setLayoutParams(ViewFactory.wrapHeightParams);
        layoutBelow(benefitsLayout, bindCheckBox, padding5);

        // service hotline
        serviceHotlineText = ViewFactory.getInstance().createTextView(SERVICE_PHONE_ID);
        serviceHotlineText.setVisibility(View.GONE);
        serviceHotlineText.setText("客服电话：010-00000000");
        serviceHotlineText.setTextColor(0xff505050);
        serviceHotlineText.setSingleLine(true);
        serviceHotlineText.setPadding(padding10, 0, padding10, 0);
        layoutBelow(serviceHotlineText, benefitsLayout, padding5);

        // buttons
        LinearLayout buttonBar = ViewFactory.getInstance().createServiceBar();
        // The service is the click listener for the bar and the confirm button, as it is for the
        // agreement link.
        buttonBar.setOnClickListener(service);
        actionButton = ViewFactory.getInstance().createConfirmButton(buttonBar);
        actionButton.setOnClickListener(service);

        // bottom divider
        TextView dividerLine = ViewFactory.getInstance().createBottomDivider(
                BUTTON_BAR_ID, actionButton.getId());

        // protocol
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, BUTTON_BAR_ID);
        // Placed between the top divider and the bottom divider with MATCH_PARENT, the agreement
        // text takes the space of the rows that switchMode hides, and its movement method lets
        // long text scroll.
        layoutParams.addRule(RelativeLayout.BELOW, TITLE_DIVIDER_TOP_VIEW_ID);
        layoutParams.setMargins(padding10, 0, padding10, 0);
        agreementText = ViewFactory.getInstance().createTextView(PROTOCOL_TEXT_ID);
        agreementText.setLayoutParams(layoutParams);
        agreementText.setSingleLine(false);
        agreementText.setMovementMethod(ScrollingMovementMethod.getInstance());
        agreementText.setVisibility(View.GONE);

        // RelativeLayout positions come from the rules, not from add order, so orderNumberText may
        // be added before the account rows it sits below; later views draw on top.
        contentView.addView(titleText);
        contentView.addView(dividerLineView);
        contentView.addView(resultRow);

        contentView.addView(orderNumberText);
        contentView.addView(accountNameText);
        contentView.addView(accountBalanceText);

        contentView.addView(bindCheckBox);

        contentView.addView(benefitsLayout);
        contentView.addView(serviceHotlineText);

        contentView.addView(agreementText);

        contentView.addView(dividerLine);
        contentView.addView(buttonBar);
        contentView.addView(actionButton);
    }

    @Override
    public void onEvent(int requestCode, int resultCode) {
        // Only 101, the code of the bind-success dialog, does anything here: it finishes the
        // service with its result.
        switch (requestCode) {
            case 101:
                service.finishWithResult();
                break;
            default:
                break;
        }
    }

    @Override
    public RelativeLayout createView(YeepayService service) {
        RelativeLayout view = new RelativeLayout(service);
        view.setLayoutParams(ViewFactory.fillParams);
        // A mostly opaque black backdrop (alpha 0xbf) fills the screen behind the centered panel
        // from createScrollContent.
        view.setBackgroundColor(0xbf000000);
        view.addView(createScrollContent());
        return view;
    }

    @Override
    public void onStateChanged(int id) {
        switch (id) {
            // 查看协议
            case PROTOCOL_ID:
                // Agreement mode is entered before the download so the text view is visible; the
                // downloaded text arrives in onSuccess under 8007.
                switchMode(true);
                new PayTask(service, this, 8007,
                        "正在下载协议内容...").execute();
                break;
            // 确认按钮
            case 10003:
                // In agreement mode the confirm button works as a back button.
                if (showingResult) {
                    switchMode(false);
                } else {
                    if (bindCheckBox.isChecked()) {
                        // Binding goes ahead when the account is already bound or has a non-empty
                        // name; the result arrives in onSuccess under 8003.
                        if (service.getResultInfo().accountBound
                                || !TextUtils.isEmpty(service.getResultInfo().accountName)) {
                            PayTask task = new PayTask(service, this,
                                    8003,
                                    "正在完成绑定...");
                            KeyPair params = new KeyPair();
                            // The bind request carries the account name as key and the session token
                            // as value.
                            params.key = service.getResultInfo().accountName;

                            // 绑定信息的获取方式，未设置时使用默认值
                            if (TextUtils.isEmpty(PaymentState.getInstance().getToken())) {
                                // An empty token falls back to "isYeepayMember".
                                params.value = "isYeepayMember";
                            } else {
                                params.value = PaymentState.getInstance().getToken();
                            }

                            task.execute(params);
                        } else {
                            // The payment-state code is reset to 0 before the ActionResult page is
                            // pushed.
                            PaymentState.getInstance().setCode(0);
                            service.pushPage(new ActionResult(10, null));
                        }
                    } else {
                        // With the checkbox unchecked, confirm finishes the flow with no bind
                        // request.
                        service.finishWithResult();
                    }
                }
                break;
            // 拨打客服电话
            case 10002:
                PluginUtils.dialPhone("010-00000000");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, Object result) {
        switch (id) {
            case 8003:
                // For 8003 the result must be a TextInfo and for 8007 a ResultInfo, or the cast
                // throws ClassCastException.
                TextInfo response = (TextInfo) result;
                if (response.resultCode == 0) {
                    // Positional arguments put the card number first and the account name second
                    // in the message.
                    String msg = String.format("银行卡： （%1$s）已成功绑定到手机关联的示例账户： （%2$s）。",
                            service.cardNumber, service.getResultInfo().accountName);
                    // The dialog uses request code 101 so that closing it reaches onEvent
                    // and finishes with the result.
                    PayParams params = new PayParams(101, 22,
                            "绑定成功", msg,
                            "关闭");
                    service.showDialog(params);
                } else {
                    // Failures are forwarded with request codes 102 and 103, which onEvent
                    // here ignores; only 101, the success dialog's code, finishes the service.
                    PluginUtils.showToast("绑定失败，请稍后重试");
                    // Passing the server code as resultCode has no effect, because onEvent only
                    // acts on requestCode 101.
                    onEvent(102, response.resultCode);
                }
                break;
            case 8007:
                ResultInfo response2 = (ResultInfo) result;
                if (response2.resultCode == 0) {
                    // On success the page stays in agreement mode and shows the downloaded
                    // message; confirm or back leaves it.
                    agreementText.setText(response2.message);
                } else {
                    onEvent(103, response2.resultCode);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also runs when refreshBindingState calls setChecked, because onCreate registers this
        // listener before that call; it only fires when the checked state actually changes.
        if (isChecked) {
            benefitsLayout.setVisibility(View.VISIBLE);
            actionButton.setText("立即绑定");
        } else {
            benefitsLayout.setVisibility(View.GONE);
            actionButton.setText("完成");
        }
    }

    @SuppressWarnings("deprecation")
    private void switchMode(boolean showProtocol) {
        if (showProtocol) {
            // Hides every data row; the service hotline row keeps whatever visibility it had.
            showingResult = true;
            resultRow.setVisibility(View.GONE);

            orderNumberText.setVisibility(View.GONE);
            accountNameText.setVisibility(View.GONE);
            accountBalanceText.setVisibility(View.GONE);
            bindCheckBox.setVisibility(View.GONE);
            benefitsLayout.setVisibility(View.GONE);

            agreementText.setVisibility(View.VISIBLE);
            actionButton.setText("返回");
        } else {
            showingResult = false;
            // Restores the result and order rows; refreshBindingState then decides the checkbox,
            // benefits and account rows, and the label set after it is the one that stays.
            resultRow.setVisibility(View.VISIBLE);

            orderNumberText.setVisibility(View.VISIBLE);

            refreshBindingState();
            agreementText.setVisibility(View.GONE);
            actionButton.setText("立即绑定");
        }
    }

    @SuppressWarnings("deprecation")
    private void refreshBindingState() {
        // An empty support value selects the no-binding layout, which shows the account name and
        // balance instead of the binding controls.
        if (TextUtils.isEmpty(service.getSupport())) {
            bindCheckBox.setVisibility(View.GONE);
            benefitsLayout.setVisibility(View.GONE);
            // append adds to the existing label text, so each call adds the account name again.
            accountNameText.append(service.getResultInfo().accountName);
            accountNameText.setVisibility(View.VISIBLE);
            // Both strings must parse as floats; a non-numeric value throws NumberFormatException
            // and null throws NullPointerException.
            float orderAmount = Float.parseFloat(service.getOrderInfo().amount);
            float memberBalance = Float.parseFloat(service.getResultInfo().token);
            float accountBalance;
            if (PaymentState.getInstance().getCode() == 2
                    && arguments != null
                    && arguments.getInt("from") == 1) {
                // The order amount is taken off the balance only when the payment-state code is 2
                // and the bundle's "from" is 1, with a floor at 0. For example, a token of "100"
                // and an amount of "30" display "70.00元", while a token of "20" gives 0 and
                // displays "0.00元".
                accountBalance = memberBalance - orderAmount < 0 ? 0F : memberBalance - orderAmount;
                accountBalanceText.append(String.format("%.2f", accountBalance) + "元");
            } else {
                // Float concatenation shows at least one decimal place, so a token of "100"
                // displays "100.0元", not "100.00元".
                accountBalanceText.append(memberBalance + "元");
            }
            accountBalanceText.setVisibility(View.VISIBLE);
            actionButton.setText("完成");
        } else {
            bindCheckBox.setVisibility(View.VISIBLE);
            benefitsLayout.setVisibility(View.VISIBLE);
            // Checking the box here fires onCheckedChanged, which shows the benefits and sets the
            // same "立即绑定" label.
            bindCheckBox.setChecked(true);
            accountNameText.setVisibility(View.GONE);
            accountBalanceText.setVisibility(View.GONE);
            actionButton.setText("立即绑定");
        }

        // 不支持绑定时隐藏银行卡绑定相关的内容
        if (!service.isHuaweiAccountInstalled()) {
            bindCheckBox.setVisibility(View.GONE);
            bindCheckBox.setChecked(false);
            benefitsLayout.setVisibility(View.GONE);
            accountNameText.setVisibility(View.GONE);
            accountBalanceText.setVisibility(View.GONE);
            actionButton.setText("完成");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The card flag is saved as "1" before and again after the last card id is saved.
        CardInfoStore.getInstance().saveEncrypted("1");
        // Stored before refreshBindingState, which reads the "from" value from it.
        arguments = bundle;
        service.showCurrentPage();
        String info = String.format("成功付款 %s 元！", service.getOrderInfo().amount);
        // Replaces the "%s" placeholder set in onLayoutContent with the amount string as given by
        // the order info.
        paidAmountText.setText(info);

        orderNumberText.append(" " + service.getOrderInfo().requestId);

        // Registered before refreshBindingState so that its setChecked calls update the benefits
        // row and button label.
        bindCheckBox.setOnCheckedChangeListener(this);

        agreementLink.setOnClickListener(service);
        refreshBindingState();
        CardInfoStore.getInstance().saveLastBankCardId();
        CardInfoStore.getInstance().saveEncrypted("1");
    }

    @Override
    public boolean canGoBack() {
        // Returns false in both branches; in agreement mode it first switches back to the normal
        // rows.
        if (showingResult) {
            switchMode(false);
            return false;
        } else return false;
    }
}
