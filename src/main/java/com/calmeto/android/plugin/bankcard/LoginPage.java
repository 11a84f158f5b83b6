/*
 * Shows a bank-card picker: a header with account details, an expandable list of debit and credit
 * cards, and an agreement checkbox with a link whose protocol text can replace the list.
 * createScrollContent builds the card lists from BankTypes, filtered by the service's channel
 * flags. It orders the groups so the last-used card's group sits at index 1 with that card first,
 * then expands a group. Picking a card stores its id in CardInfoStore for the next ordering and
 * pushes the next page with the card's details. protocolShown is read by back handling, the
 * checkbox and state changes, and only setProtocolVisible changes it.
 */
package com.calmeto.android.plugin.bankcard;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.calmeto.android.plugin.BankTypes;
import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.bank.BankCardAdapter;
import com.calmeto.android.plugin.core.CardInfoStore;
import com.calmeto.android.plugin.core.PaymentState;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.e.layout.ViewFactory;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.ConfigInfo;
import com.calmeto.android.plugin.model.ResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginPage extends BasePayFragment implements CompoundButton.OnCheckedChangeListener, ExpandableListView.OnChildClickListener {
    /**
     * Created in createScrollContent; GroupExpandHandler collapses groups on it, so it must exist
     * before any group expands.
     */
    protected ExpandableListView cardList = null;
    /**
     * Bit mask: the credit and debit lists are built only when bit 0x10 is set.
     */
    public int payType;

    private BaseExpandableListAdapter cardAdapter = null;
    /**
     * groupTitles and groupItems are parallel: entry i of groupItems is the list of card maps
     * shown under groupTitles[i], and onChildClick reads it by group position.
     */
    private String[] groupTitles = null;
    private List groupItems = null;
    private CheckBox agreeBox;
    private TextView agreementLink;
    private TextView protocolContent;
    private TextView tipText, accountText, balanceText, hintView;
    private View infoLayout;
    /**
     * Both stay null when payType lacks bit 0x10; otherwise they hold card maps from
     * buildCardList, possibly none.
     */
    private List creditCards = null;
    private List debitCards = null;
    /**
     * True while the protocol text replaces the card list.
     */
    private boolean protocolShown = false;
    private int selectedIndex = -1;
    /**
     * Position of the one group kept open, or -1 for none; package-visible so the expand and
     * collapse handlers can write it.
     */
    int expandedGroup = -1;
    /**
     * Attached in createScrollContent before the first expandGroup call, so that first expansion
     * is recorded in expandedGroup.
     */
    private OnGroupExpandListener groupExpandListener = new GroupExpandHandler(this);

    private OnGroupCollapseListener groupCollapseListener = new GroupCollapseHandler(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A fresh start uses 240 (0xF0, bit 0x10 set); a restored bundle supplies the value under
        // "type", and getInt gives 0 if the key is absent, which leaves both card lists null.
        if (savedInstanceState == null) {
            payType = 240;
        } else {
            payType = savedInstanceState.getInt("type");
        }
        service.showCurrentPage();
    }

    /**
     * Builds the whole page in one RelativeLayout whose children are placed relative to each other
     * by numeric view ids: header, card list, agreement row and a hidden protocol view.
     */
    @Override
    protected final View createScrollContent() {
        confirmButton.setText("下一步");
        // The button starts hidden, but onCheckedChanged and setProtocolVisible still change its
        // text and enabled state.
        confirmButton.setVisibility(View.GONE);
        LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        // Fills the space between sibling views with ids 1000 and 3000.
        param.addRule(RelativeLayout.BELOW, 1000);
        param.addRule(RelativeLayout.ABOVE, 3000);
        RelativeLayout layout = new RelativeLayout(this.service);
        layout.setPadding(ViewFactory.getInstance().scale(10),0, ViewFactory.getInstance().scale(10),0);
        layout.setLayoutParams(param);
        RelativeLayout userInfoLayout = new RelativeLayout(this.service);
        LayoutParams param0 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        userInfoLayout.setPadding(0, ViewFactory.getInstance().scale(5), 0, ViewFactory.getInstance().scale(5));

        accountText = ViewFactory.getInstance().createTextView(150);
        accountText.setText("账户名称：" + this.service.getResultInfo().accountName);
        accountText.setTextSize(18);
        accountText.setLayoutParams(param0);

        balanceText = ViewFactory.getInstance().createTextView(151);
        balanceText.setText("钱包余额：" + this.service.getResultInfo().token);
        balanceText.setTextSize(18);
        balanceText.setLayoutParams(ViewFactory.wrapHeightParams);
        layoutBelowSized(balanceText,accountText,true);

        this.tipText = ViewFactory.getInstance().createTextView(152);
        tipText.setPadding(ViewFactory.getInstance().scale(5),ViewFactory.getInstance().scale(5),ViewFactory.getInstance().scale(5),ViewFactory.getInstance().scale(5));
        tipText.setText("余额不足请绑定一张您的银行卡并支付");
        LayoutParams param2 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        tipText.setLayoutParams(param2);
        tipText.setTextColor(0xff333333);
        layoutBelowSized(tipText,balanceText,false);
        // Without an account name the name and balance rows are hidden and the tip text is
        // replaced with a plain prompt to pick a card.
        if(TextUtils.isEmpty(this.service.getResultInfo().accountName)){
            accountText.setVisibility(View.GONE);
            balanceText.setVisibility(View.GONE);
            tipText.setText("请选择一张银行卡支付：");
        }
        // A divider placed under the tip text, created hidden.
        hintView = ViewFactory.getInstance().createMarginDivider(153, this.tipText.getId(), 0);
        hintView.setVisibility(View.GONE);

        userInfoLayout.addView(accountText);
        userInfoLayout.addView(balanceText);
        userInfoLayout.addView(tipText);
        userInfoLayout.addView(hintView);

        infoLayout = userInfoLayout;
        // The card list's BELOW rule refers to id 149, so the header must carry it.
        infoLayout.setId(149);
        infoLayout.setLayoutParams(ViewFactory.wrapHeightParams);

        LayoutParams param1 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        param1.addRule(RelativeLayout.BELOW, 149);
        // The list sits between the header (149) and the agreement checkbox (160).
        param1.addRule(RelativeLayout.ABOVE, 160);

        cardList = new ExpandableListView(this.service);
        cardList.setCacheColorHint(0);
        cardList.setDivider(null);
        cardList.setChildDivider(null);
        cardList.setGroupIndicator(null);
        cardList.setOnChildClickListener(this);
        cardList.setLayoutParams(param1);


        ConfigInfo bankSupportInfo = this.service.getChannelFlags();
        // Example: the default 240 is 0xF0, and 0xF0 & 0x10 is 16, so both lists are built; with
        // payType 0 they stay null.
        if ((this.payType & 0x10) == 16) {
            List tempArray = new ArrayList();
            // inputType -1 keeps every credit card, 0 keeps only ids listed in bankNames, and any
            // other value leaves the list empty.
            if (bankSupportInfo.inputType == -1) {
                tempArray = buildCardList(17, null);
            } else if (bankSupportInfo.inputType == 0) {
                tempArray = buildCardList(17, bankSupportInfo.bankNames);
            }
            this.creditCards = tempArray;

            List debitArray = new ArrayList();
            // minLength plays the same role for debit cards, filtering by bankCodes.
            if (bankSupportInfo.minLength == -1) {
                debitArray = buildCardList(18, null);
            } else if (bankSupportInfo.minLength == 0) {
                debitArray = buildCardList(18, bankSupportInfo.bankCodes);
            }
            this.debitCards = debitArray;
        }
        this.groupItems = new ArrayList();
        // The id stored by onChildClick decides group order: the group holding that card goes to
        // index 1, which opens by default, and the card is swapped to its top. An id with neither
        // suffix, or one not found, keeps debit first and credit second.
        String cardId = CardInfoStore.getInstance().getLastBankCardId();
        if (TextUtils.isEmpty(cardId)) {
            this.groupTitles = new String[]{"储蓄卡", "信用卡"};
            this.groupItems.add(this.debitCards);
            this.groupItems.add(this.creditCards);
        } else if ((cardId.endsWith("CREDIT")) && (moveCardToFirst(cardId, this.creditCards, "credit"))) {
            this.groupTitles = new String[]{"储蓄卡", "信用卡"};
            this.groupItems.add(this.debitCards);
            this.groupItems.add(this.creditCards);
        } else if ((cardId.endsWith("DEBIT")) && (moveCardToFirst(cardId, this.debitCards, "debit"))) {
            // Credit goes first here so the debit group lands at index 1.
            this.groupTitles = new String[]{"信用卡", "储蓄卡"};
            this.groupItems.add(this.creditCards);
            this.groupItems.add(this.debitCards);
        } else {
            this.groupTitles = new String[]{"储蓄卡", "信用卡"};
            this.groupItems.add(this.debitCards);
            this.groupItems.add(this.creditCards);
        }

        this.cardAdapter = new BankCardAdapter(this.service, this.groupTitles, this.groupItems);
        this.cardList.setAdapter(this.cardAdapter);
        // Listeners are attached before the expandGroup call below, so GroupExpandHandler records
        // that expansion.
        this.cardList.setOnGroupExpandListener(this.groupExpandListener);
        this.cardList.setOnGroupCollapseListener(this.groupCollapseListener);
        // On first build expandedGroup is -1 and group 1 opens; if a group was recorded before,
        // that group is reopened instead.
        if (expandedGroup == -1) {
            cardList.expandGroup(1);
        } else {
            cardList.expandGroup(expandedGroup);
        }
        LayoutParams param3 = new LayoutParams(-2, -2);
        // Rule 12 is ALIGN_PARENT_BOTTOM and -2 is WRAP_CONTENT.
        param3.addRule(12);
        param3.setMargins(ViewFactory.getInstance().scale(5), 0, 0, 0);
        agreeBox = ViewFactory.getInstance().createCheckBox(160);
        agreeBox.setLayoutParams(param3);
        // Checked before its listener is attached, so this initial check does not call
        // onCheckedChanged.
        agreeBox.setChecked(true);
        agreeBox.setOnCheckedChangeListener(this);
        LayoutParams param4 = new LayoutParams(-1, -2);
        param4.addRule(12);
        // Rule 1 is RIGHT_OF, putting the link right of the checkbox (id 160).
        param4.addRule(1, 160);
        agreementLink = ViewFactory.getInstance().createTextView(170);
        agreementLink.setText(Html.fromHtml("同意<u>银行卡快捷支付协议</u>"));
        agreementLink.setLayoutParams(param4);
        // Clicks on the link go to the service, not to this fragment.
        agreementLink.setOnClickListener(this.service);


        LayoutParams param5 = new LayoutParams(-1, -1);
        param5.addRule(12);
        param5.setMargins(ViewFactory.getInstance().scale(10), ViewFactory.getInstance().scale(20), ViewFactory.getInstance().scale(10),
                ViewFactory.getInstance().scale(10));

        this.protocolContent = ViewFactory.getInstance().createTextView(180);
        protocolContent.setLayoutParams(param5);
        protocolContent.setSingleLine(false);
        // Lets long protocol text scroll inside the view.
        protocolContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        protocolContent.setVisibility(View.GONE);

        layout.addView(infoLayout);
        layout.addView(cardList);
        layout.addView(agreeBox);
        layout.addView(agreementLink);
        layout.addView(protocolContent);
        // A non-empty support value hides the agreement row, but the box stays checked, so
        // onChildClick still sends bind as true.
        if (!TextUtils.isEmpty(this.service.getSupport())) {
            agreeBox.setVisibility(View.GONE);
            agreementLink.setVisibility(View.GONE);
        }
        return layout;
    }

    /**
     * Disables the confirm button only when the box is unchecked while the card list is showing;
     * with the protocol shown it stays enabled.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.confirmButton.setEnabled(true);
        } else if (this.protocolShown) {
            this.confirmButton.setEnabled(true);
        } else {
            this.confirmButton.setEnabled(false);
        }
    }

    /**
     * Turns BankTypes rows into card maps for the adapter. Type 17 (0x11) reads credit rows, 18
     * (0x12) debit rows, and any other type returns an empty list. Each row gives a name prefix at
     * [0], the id at [1] and two extra fields at [2] and [3]; the name gets a credit or debit
     * suffix. Rows with a null id are dropped, and a non-null includes keeps only listed ids, e.g.
     * includes {"A"} over rows A and B yields just A's map.
     */
    private static List buildCardList(int type, String[] includes) {
        List cards = new ArrayList();
        String[][] cardInfos = null;
        switch (type) {
            case 0x11: // '\021'
                cardInfos = BankTypes.getInstance().getCreditCards();
                break;
            case 0x12: // '\022'
                cardInfos = BankTypes.getInstance().getDebitCards();
                break;
        }
        if (cardInfos != null) {
            for (int i = 0; i < cardInfos.length; i++) {
                Map item = new HashMap();
                String id = cardInfos[i][1];
                if (includes != null) {
                    boolean exist = false;
                    for (String oneCard : includes) {
                        // The null check keeps a null id from matching any entry.
                        if (id != null && id.equals(oneCard)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        continue;
                    }
                }

                if (id != null) {
                    switch (type) {
                        case 0x11: // '\021'
                            item.put("card_name", new StringBuilder(String.valueOf(cardInfos[i][0])).append("信用卡").toString());
                            break;
                        case 0x12: // '\022'
                            item.put("card_name", new StringBuilder(String.valueOf(cardInfos[i][0])).append("储蓄卡").toString());
                            break;
                    }

                    item.put("card_id", id);
                    item.put("card_item1", cardInfos[i][2]);
                    item.put("card_item2", cardInfos[i][3]);

                    cards.add(item);
                }
            }
        }
        return cards;
    }

    /**
     * Looks up the tapped card map by group and child position, packs its four fields and the
     * checkbox state into a Bundle, and pushes action 3 with it. The card id is stored as the
     * last-used card, which sets the group order the next time createScrollContent runs. Returns
     * false, leaving the click unconsumed.
     */
    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The same checkbox state goes to PaymentState and to the bundle's bind flag.
        PaymentState.getInstance().setLoading(this.agreeBox.isChecked());
        Map cardItem = (Map) ((List) this.groupItems.get(groupPosition)).get(childPosition);
        Bundle data = new Bundle();
        data.putString("name", (String) cardItem.get("card_name"));
        data.putString("id", (String) cardItem.get("card_id"));
        data.putString("item1", (String) cardItem.get("card_item1"));
        data.putString("item2", (String) cardItem.get("card_item2"));
        data.putBoolean("bind", this.agreeBox.isChecked());

        PaymentState.getInstance().setCode(0x0);
        CardInfoStore.getInstance().setLastBankCardId((String) cardItem.get("card_id"));
        this.service.pushPage(new ActionResult(3, data));
        return false;
    }

    /**
     * Finds the map whose card_id equals lastCard and swaps it with the first entry, returning
     * true when found (also when already first) and false otherwise. The type string picks which
     * field supplies entry 0; callers pass that same field as cardList, so the two entries trade
     * places. Example: ids [X, Y, Z] with lastCard Z becomes [Z, Y, X]. card_id is non-null here
     * because buildCardList drops rows with a null id.
     */
    private boolean moveCardToFirst(String lastCard, List cardList, String type) {
        boolean moved = false;
        for (int i = 0; i < cardList.size(); i++) {
            Map item = (Map) cardList.get(i);
            if (!((String) item.get("card_id")).equals(lastCard)) {
                continue;
            }

            moved = true;
            if (i == 0)
                break;
            // Holds the match before its slot is overwritten.
            Map next = (Map) cardList.get(i);

            if ("credit".equals(type)) {
                cardList.set(i, (Map) this.creditCards.get(0));
            } else if ("debit".equals(type)) {
                cardList.set(i, (Map) this.debitCards.get(0));
            }

            cardList.set(0, next);
            break;
        }

        return moved;
    }

    /**
     * Switches between the card list and the protocol text. Showing the protocol hides the other
     * children and makes the confirm button an enabled back button. Hiding it restores them,
     * relabels the button and enables it only if the box is checked.
     */
    private void setProtocolVisible(boolean visible) {
        if (visible) {
            this.cardList.setVisibility(View.GONE);
            this.agreementLink.setVisibility(View.GONE);
            this.agreeBox.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.GONE);
            this.protocolContent.setVisibility(View.VISIBLE);
            this.confirmButton.setText("返回");
            this.confirmButton.setEnabled(true);
        } else {
            this.infoLayout.setVisibility(View.VISIBLE);
            this.cardList.setVisibility(View.VISIBLE);
            this.agreementLink.setVisibility(View.VISIBLE);
            this.agreeBox.setVisibility(View.VISIBLE);
            this.protocolContent.setVisibility(View.GONE);
            this.confirmButton.setText("下一步");
            if (this.agreeBox.isChecked()) {
                this.confirmButton.setEnabled(true);
            } else {
                this.confirmButton.setEnabled(false);
            }
        }
        this.protocolShown = visible;
    }

    @Override
    public final boolean canGoBack() {
        if (this.protocolShown) {
            setProtocolVisible(false);
            return false;
        }
        return super.canGoBack();
    }

    @Override
    protected final void onSuccess(int actionId, Object data) {
        switch (actionId) {
            case 8007:
                ResultInfo protocolInfo = (ResultInfo) data;
                if (protocolInfo.resultCode == 0) {
                    this.protocolContent.setText(protocolInfo.message);
                    setProtocolVisible(true);
                } else {
                    showErrorDialog(200, protocolInfo.errorMessage);
                }
                break;
        }

    }

    @Override
    public final void onStateChanged(int oldState) {
        super.onStateChanged(oldState);
        switch (oldState) {
            case 170:
                if (TextUtils.isEmpty(this.protocolContent.getText().toString())) {
                    new PayTask(this.service, this, 8007, "正在下载协议内容...").execute();
                } else {
                    setProtocolVisible(true);
                }
                break;
            case 0xbb8:
                if (this.protocolShown == true) {
                    setProtocolVisible(false);
                } else if (selectedIndex == -1) {
                    PluginUtils.showToast("请选择银行");
                }
                break;
        }
    }

}
