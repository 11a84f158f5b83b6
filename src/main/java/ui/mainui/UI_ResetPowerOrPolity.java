/*
 * Shows a dialog for spending reset cards to remove points from either power (type 0) or polity
 * (any other type). showPanel rebuilds the single shared dialog with a title, a counter with step
 * buttons, a status label showing count and card total, and OK/Cancel buttons. The inner
 * BuyNumLabel holds the chosen count between 1 and the smaller of the resettable points and the
 * card count. Its step buttons rewrite the status label on every change. Tapping the counter opens
 * a numeric keypad whose result goes through the same clamp. OK closes the dialog and submits the
 * count as a negative delta.
 */
package ui.mainui;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.InputNumberInterface;
import gameEngine.UI;

import masteraction.AssignPointAndInlayAction;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.VallaRel;
import ui.X6Label;
import ui.X6NumberInput;
import ui.X6UI;
import ui.common.UI_ColorPanel;
import ui.common.UI_NormalButton;
import ui.common.UI_RedPanel;

/**
 * 消耗武力/政治洗点卡
 * 
 */
public final class UI_ResetPowerOrPolity extends UI_RedPanel {

    static UI_ResetPowerOrPolity instance;

    /** 现在要洗点 的数额 */
    private int resetNum;

    /**
     * Builds the status text from the type, the count in use and the card total. For type 1, count
     * 2 and 5 cards, it ends with the polity word followed by 2/5.
     */
    public static String getStringPowerOrPolity(int type, int canResetNum, int bookNum) {
        return "消耗" + (type == 0 ? "武力" : "政治") + "洗点卡" + canResetNum + "/" + bookNum;
    }

    private X6Label BookNumLabel;

    /**
     * 
     * @param type : 0, 武力. 1, 政治
     * @param canResetNum : 可洗去的点数
     * @param bookNum : 洗点卡数量
     */
    public static void showPanel(final int type,// 0, 武力操作. 1, 政治操作
            int canResetNum, int bookNum) {
        // Size is set only when the singleton is first created. Small screens scale the default
        // width by 480/800, so a width of 800 becomes 480.
        if (instance == null) {
            instance = new UI_ResetPowerOrPolity();
            if (EngineConstant.isSmall) {
                instance.setWidth(instance.getWidth() * 480 / 800);
                instance.setHeight(126);
            } else {
                instance.setHeight(190);
            }
        }

        final UI_ResetPowerOrPolity RP = instance;

        // Every show discards the previous contents, so the fields set below always refer to this
        // call's widgets.
        RP.removeAllChildren();

        String tip = (type == 0 ? "武力" : "政治") + canResetNum;
        X6Label label = new X6Label("可洗去" + tip, 16.0F);
        label.packWithText();

        if (EngineConstant.isSmall) {
            label.setTextSize(12.0F);
            label.setLocation(RP, 0, 11, 17);
        } else {
            label.setLocation(RP, 0, 20, 17);
        }

        RP.addChild(label);

        UI_ColorPanel UCP = new UI_ColorPanel(0xff423522, 0xff75622D);

        if (EngineConstant.isSmall) {
            UCP.setSize(189, 50);
            UCP.setLocation(RP, 0, 26, 17);
        } else {
            UCP.setSize(315, 75);
            UCP.setLocation(RP, 0, 40, 17);
        }

        RP.addChild(UCP);

        Bitmap bitmap = BitmapManager.getBitmap("u6_kuang16.png");
        X6CapsuleLabel capsuleLabel = new X6CapsuleLabel(bitmap, 8);
        if (EngineConstant.isSmall) {
            capsuleLabel.setSize(87, bitmap.getHeight());
        } else {
            capsuleLabel.setSize(145, bitmap.getHeight());
        }
        X6Label UL = new X6Label();
        UL.setText("输入洗去的点数");
        UL.packWithText();
        if (EngineConstant.isSmall) {
            UL.setTextSize(9.0F);
        } else {
            UL.setTextSize(16.0F);
        }
        UL.setTextType(2, 0xffffe1a0, 0, 0xff000000);
        UL.setLocation(capsuleLabel, 0, 0, 3);
        capsuleLabel.addChild(UL);
        capsuleLabel.setLocation(UCP, 2, 0, 6);
        UCP.addChild(capsuleLabel);

        // The status label must exist before BuyNumLabel is constructed, because that constructor
        // writes its initial text into it.
        RP.BookNumLabel = new X6Label(getStringPowerOrPolity(type, 1, bookNum), 16.0F);
        if (EngineConstant.isSmall) {
            RP.BookNumLabel.setTextSize(9.0F);

            RP.BookNumLabel.setSize(RP.getWidth(), 20);
            RP.BookNumLabel.setAnchor(3);
            RP.BookNumLabel.setLocation(RP, 0, 33, 33);
        } else {
            RP.BookNumLabel.setSize(RP.getWidth(), 30);
            RP.BookNumLabel.setAnchor(3);
            RP.BookNumLabel.setLocation(RP, 0, 50, 33);
        }

        RP.addChild(RP.BookNumLabel);

        RP.buyNum = RP.new BuyNumLabel(type, canResetNum, bookNum);

        if (EngineConstant.isSmall) {
            RP.buyNum.setLocation(UCP, 6, 0, 10);
        } else {
            RP.buyNum.setLocation(UCP, 10, 0, 10);
        }
        // Max is the smaller of the two limits: with 5 resettable points and 3 cards the counter
        // stops at 3.
        RP.buyNum.setMax(Math.min(canResetNum, bookNum));
        RP.buyNum.setMin();
        RP.buyNum.setNum(1);
        UCP.addChild(RP.buyNum);

        UI_NormalButton OKButton = new UI_NormalButton("确定");
        if (EngineConstant.isSmall) {
            OKButton.setLocation(RP, 24, 10, 36);
        } else {
            OKButton.setLocation(RP, 40, 15, 36);
        }

        OKButton.addListener(new ActionAdapter() {

            // The dialog closes first. The count is then sent negated, as the first argument for
            // power or the second for polity. With 3 chosen on polity the call is (0, -3, null).
            protected void onReleased(MotionEvent e) {

                instance.dispose();
                // 武力
                if (type == 0) {
                    AssignPointAndInlayAction.doAssignPointAndInlayAction(-RP.buyNum.getNum(), 0, null);
                } else {// 政治
                    AssignPointAndInlayAction.doAssignPointAndInlayAction(0, -RP.buyNum.getNum(), null);
                }
            }

        });

        UI_NormalButton CancelButton = new UI_NormalButton("取消");
        CancelButton.addListener(new ActionAdapter() {

            protected void onReleased(MotionEvent e) {

                instance.dispose();

            }
        });

        if (EngineConstant.isSmall) {
            CancelButton.setLocation(RP, 24, 10, 40);
        } else {
            CancelButton.setLocation(RP, 40, 15, 40);
        }

        RP.addChild(OKButton);
        RP.addChild(CancelButton);

        UI_ResetPowerOrPolity.instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0, 3);

        X6UI.sharedUI().addWindow(UI_ResetPowerOrPolity.instance, true);
    }

    /**
     * Counter widget of the current dialog, replaced on every show.
     */
    BuyNumLabel buyNum;

    /**
     * Counter whose value is num. Its two buttons step the value by one, and a tap on it opens a
     * keypad. Each button press also updates the outer resetNum and status label.
     */
    public final class BuyNumLabel extends X6Label {

        private int num = 1;

        private int Min = 1;

        /**
         * Stays unbounded until showPanel calls setMax.
         */
        private int Max = Integer.MAX_VALUE;

        private int type = 0;

        private int bookNUM;

        public BuyNumLabel(final int type, final int CanResetNum, final int BookNum) {

            this.type = type;

            this.bookNUM = BookNum;

            this.num = 1;

            Bitmap bitmap = BitmapManager.getBitmap("u6_kuang50.png");

            Bitmap bg = BitmapManager.getBitmap("u6_anniu14.png");

            setBitmap(bitmap);

            this.setText(num + "");

            // Wide enough for the frame plus one step-button width on each side, and as tall as
            // the button image.
            setSize(bitmap.getWidth() + bg.getWidth() * 2, bg.getHeight());

            setAnchor(3);

            X6Button addButton = new X6Button();

            addButton.setBitmaps("u6_anniu14.png", "u6_anniu21.png", null);

            addButton.pack();

            addButton.setLocation(this, 0, 0, 6);

            addButton.addListener(new ActionAdapter() {

                protected void onReleased(MotionEvent e) {

                    // This button lowers the count, stopping at Min.
                    num = Math.max(num - 1, Min);

                    setText(num + "");

                    UI_ResetPowerOrPolity.this.resetNum = num;

                    String tip = getStringPowerOrPolity(type, num, BookNum);

                    UI_ResetPowerOrPolity.this.BookNumLabel.setText(tip);
                }
            });

            addChild(addButton);

            X6Button subButton = new X6Button();

            subButton.setBitmaps("u6_anniu26.png", "u6_anniu27.png", null);

            subButton.pack();

            subButton.setLocation(this, 0, 0, 10);

            subButton.addListener(new ActionAdapter() {

                protected void onReleased(MotionEvent e) {

                    // These messages only explain why the count stops; the real cap is Max. With 5
                    // points and 3 cards, pressing at 3 posts the card message and the count stays
                    // min(4, 3) = 3. The point limit is checked first, so when both limits are hit
                    // only its message shows.
                    if (num + 1 > CanResetNum) {
                        UI.postMsg("只有这么多点可以洗");
                    } else if (num + 1 > BookNum) {

                        UI.postMsg("没有洗点卡了,只能洗这么多点");
                    }

                    num = Math.min(num + 1, Max);

                    setText(num + "");

                    UI_ResetPowerOrPolity.this.resetNum = num;

                    String tip = getStringPowerOrPolity(type, num, BookNum);

                    UI_ResetPowerOrPolity.this.BookNumLabel.setText(tip);

                }
            });

            addChild(subButton);

            String tip = getStringPowerOrPolity(type, this.num, BookNum);

            UI_ResetPowerOrPolity.this.BookNumLabel.setText(tip);
        }

        public final int getNum() {
            return num;
        }

        @Override
        public final void onDraw(VallaRel g) {

            // Draws the frame stretched to the label's rect, then the number on top.
            g.drawImageInRect(getBitmap(), this.getRect(), false);

            this.drawText(g);
        }

        @Override
        public final void onTouch(MotionEvent e) {

            // The superclass handles the touch first, and the keypad opens only on release.
            super.onTouch(e);
            if (e.getAction() == MotionEvent.ACTION_UP) {
                final BuyNumLabel label = this;
                final UI_ResetPowerOrPolity RP = UI_ResetPowerOrPolity.this;

                // show the number input below the label, or above it if it would leave the screen
                int INY = RP.buyNum.getY() + RP.buyNum.getHeight() + 10 + X6NumberInput.numBGPanelH <= EngineConstant.SCREEN_HEIGHT ? (EngineConstant.isSmall ? (RP.buyNum.getY()
                        + RP.buyNum.getHeight() + 6)
                        : (RP.buyNum.getY() + RP.buyNum.getHeight() + 10))
                        : (EngineConstant.isSmall ? RP.buyNum.getY() - X6NumberInput.numBGPanelH - 6 : RP.buyNum.getY()
                                - X6NumberInput.numBGPanelH - 10);

                // Example: counter at y 300, height 40, a 200-pixel keypad and a 480 screen give
                // 300+40+10+200 = 550, which exceeds 480. INY is then 300-200-10 = 90, above the
                // counter. The fit test uses the 10-pixel gap even on small screens.
                X6NumberInput numberInput = new X6NumberInput(100, 0, INY, num, new InputNumberInterface() {

                    public void onFinished(int numb) {

                        // Keypad results go through setNum, so out-of-range entries are clamped
                        // before they are displayed.
                        RP.buyNum.setNum(numb);

                        String tip = getStringPowerOrPolity(label.type, numb, label.bookNUM);

                        RP.BookNumLabel.setText(tip);
                    }
                });
                // The keypad cap copies Max at the moment the keypad opens.
                numberInput.setMaxNum(Max);
                if (EngineConstant.isSmall) {
                    numberInput.setLocation(60 + 0, 0);
                }
                X6UI.sharedUI().addToolbar(numberInput);
            }

        }

        public final void setMax(int Max) {
            this.Max = Max;
        }

        /**
         * Resets the floor to 1; no other minimum can be set.
         */
        public final void setMin() {

            this.Min = 1;
        }

        public final void setNum(final int numb) {
            // Clamps to Max first and then to Min, so Min wins when Max is below it: with 0 cards
            // Max is 0 and the count still shows 1.
            num = Math.max(Math.min(numb, Max), Min);
            setText(num + "");
        }

    }

}
