/*
 * Draws and runs a framed window. The six-argument constructor fixes the window rectangle rectBG
 * and adds a background panel, a help button and a close button. It also loads the frame bitmaps.
 * drawBigBG and drawSmallBG paint background, frame pieces and a bordered title around rectBG. The
 * static drawFrame and drawSImg helpers tile bitmaps over a rectangle. Releasing a touch on the
 * close button disposes the window. The no-argument constructor sets none of this up, so the
 * drawing methods and setButtonClose depend on the six-argument one.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

import gameEngine.EngineConstant;

import tools.ImageTools;

import ui.common.UI_HelpButton;
import ui.expedition.ArmyConfig;

public class X6Windows extends X6Component {

    /**
     * Default window size, fixed at class load from EngineConstant.isSmall: 418×232 on small
     * screens, 698×348 otherwise.
     */
    public static int W = EngineConstant.isSmall ? 418 : 698, H = EngineConstant.isSmall ? 232 : 348;
    private Bitmap imgEdgeLeft = null;
    private Bitmap imgEdgeTop = null;
    private Bitmap imgEdgeRight = null;
    private Bitmap imgEdgeBottom = null;
    private Bitmap imgCorner0 = null;
    private Bitmap imgCorner1 = null;
    private Bitmap imgCorner2 = null;
    private Bitmap imgCorner3 = null;
    private Bitmap imgTitle = null;
    private Bitmap imgButCloseNomal = null;
    private Bitmap imgButCloseSelect = null;
    private Bitmap imgEdgeBigLeft = null;
    private Bitmap imgEdgeBigTop = null;
    private Bitmap imgEdgeBigBottom = null;
    private Bitmap imgWindowBG = null;
    /**
     * Added as the first child; the drawing methods set it fully transparent whenever they paint
     * bgColor themselves.
     */
    public X6Panel panelBG = null;
    public X6Button buttonClose = null;
    private Bitmap imgBG = null;
    public int bgColor = 0xff2e160a;
    private ActionListener windowsCloseActionListener = null;
    /**
     * Window rectangle read by every drawing method and by the close button's placement.
     */
    public Rect rectBG = null;
    private String titleText = null;

    public UI_HelpButton helpButton;

    public X6Windows() {

    }

    public X6Windows(int x, int y, int w, int h, String title, int index) {
        titleText = title;
        rectBG = new Rect(x, y, x + w, y + h);
        setRect(rectBG);
        panelBG = new X6Panel();
        addChild(panelBG);
        final X6Windows windows = this;
        // Only ACTION_UP acts: it disposes this window and clears the shared
        // ArmyConfig.isLadderRanking flag; DOWN, MOVE and other actions do nothing.
        windowsCloseActionListener = new ActionListener() {
            public final void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        windows.dispose();
                        if (ArmyConfig.isLadderRanking) {
                            ArmyConfig.isLadderRanking = false;
                        }
                        break;
                }
            }
        };

        Matrix matrix = new Matrix();

        imgButCloseNomal = BitmapManager.getBitmap("u6_anniu04.png");
        imgButCloseSelect = BitmapManager.getBitmap("u6_anniu04_1.png");
        imgEdgeLeft = BitmapManager.getBitmap("u6_bianjiao05.png");
        imgEdgeTop = BitmapManager.getBitmap("u6_bianjiao04.png");
        matrix.postRotate(180);
        // The right and bottom edges are not loaded but derived from the left and top images
        // through ImageTools.transFormImage, as imgCorner2 is from imgCorner3.
        imgEdgeRight = ImageTools.transFormImage(imgEdgeLeft, 3);
        imgEdgeBottom = ImageTools.transFormImage(imgEdgeTop, 3);
        imgCorner0 = BitmapManager.getBitmap("u6_bianjiao01.png");
        imgCorner1 = BitmapManager.getBitmap("u6_bianjiao03.png");
        imgCorner3 = BitmapManager.getBitmap("u6_bianjiao02.png");
        matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
        imgCorner2 = ImageTools.transFormImage(imgCorner3, 1);
        imgTitle = BitmapManager.getBitmap("u6_bianjiao18.png");
        imgEdgeBigLeft = BitmapManager.getBitmap("u6_bianjiao05.png");
        imgEdgeBigTop = BitmapManager.getBitmap("u6_bianjiao06.png");
        imgEdgeBigBottom = BitmapManager.getBitmap("u6_bianjiao04.png");
        imgWindowBG = BitmapManager.getBitmap("u6_di01.png");

        helpButton = new UI_HelpButton(index);
        addChild(helpButton);
        // Offsets the help button left and up by half its own width and height relative to this
        // window.
        helpButton.setLocation(this, -helpButton.getWidth() / 2, -helpButton.getHeight() / 2, 20);
        // The normal image doubles as the disabled image. This call must come after rectBG and the
        // close listener are set, since setButtonClose reads both.
        setButtonClose(imgButCloseNomal, imgButCloseSelect, imgButCloseNomal);
    }

    /**
     * Tiles imgV down the left and right sides and imgH along the top and bottom, each clipped to
     * its strip, then draws imgC once at each corner with its own transform code and anchor. The
     * right and bottom strips start one image width or height in, so they end flush with x + w and
     * y + h.
     */
    public static void drawFrame(VallaRel g, Bitmap imgV, Bitmap imgH, Bitmap imgC, int x, int y, int w, int h) {
        drawSImg(g, x, y, imgV.getWidth(), h, imgV, 0);
        drawSImg(g, x, y, w, imgH.getHeight(), imgH, 0);
        drawSImg(g, x + w - imgV.getWidth(), y, imgV.getWidth(), h, imgV, 2);
        drawSImg(g, x, y + h - imgH.getHeight(), w, imgH.getHeight(), imgH, 1);

        g.drawRegion(imgC, 0, x, y, 20);
        g.drawRegion(imgC, 2, x + w, y, 24);
        g.drawRegion(imgC, 3, x + w, y + h, 40);
        g.drawRegion(imgC, 1, x, y + h, 36);
    }

    /**
     * Tiles img over the w by h area; xCount and yCount count whole tiles, and when the size is
     * not an exact multiple the last column or row also draws a cropped slice of the leftover.
     * Example: w = 100 with a 30-pixel-wide image gives xCount = 3 and a 10-pixel slice after the
     * third column. If w or h is smaller than the image, its count is 0 and nothing is drawn.
     */
    public static void drawSImg(VallaRel g, int x, int y, int w, int h, Bitmap img) {
        if (img == null) {
            return;
        }

        int xCount = w / img.getWidth();
        int xMin = img.getWidth() * xCount < w ? 0 : 1;
        int yCount = h / img.getHeight();
        int yMin = img.getWidth() * yCount < h ? 0 : 1;
        for (int m = 0; m < xCount; m++) {
            for (int n = 0; n < yCount; n++) {
                g.drawImage(img, x + img.getWidth() * m, y + img.getHeight() * n, 20);
                if (m == xCount - 1 && xMin == 0) {
                    g.drawRegion(img, 0, 0, w - img.getWidth() * xCount, img.getHeight(), 0, img.getWidth() * (m + 1), y + img.getHeight() * n, 20);
                } else if (n == yCount - 1 && yMin == 0) {
                    g.drawRegion(img, 0, 0, img.getWidth(), h - img.getHeight() * yCount, 0, img.getWidth() * m, 1 + y + img.getHeight() * n, 20);
                }
            }
        }
    }

    /**
     * Same tiling as the public drawSImg, but clipped to the target rectangle so partial tiles
     * cannot spill past it, with vhSize passed to drawRegion as every tile's transform code. The
     * clip is restored on both exits, including the null-image return, so the caller's clipping is
     * left as it was.
     */
    private static void drawSImg(VallaRel g, int x, int y, int w, int h, Bitmap img, int vhSize) {
        g.saveClip();
        g.canvas.clipRect(x, y, x + w, y + h, Region.Op.REPLACE);
        if (img == null) {
            g.restoreClip();
            return;
        }

        int xCount = w / img.getWidth();
        int xMin = img.getWidth() * xCount < w ? 0 : 1;
        int yCount = h / img.getHeight();
        int yMin = img.getWidth() * yCount < h ? 0 : 1;
        for (int m = 0; m < xCount; m++) {
            for (int n = 0; n < yCount; n++) {
                g.drawRegion(img, vhSize, x + img.getWidth() * m, y + img.getHeight() * n, 20);
                if (m == xCount - 1 && xMin == 0) {
                    g.drawRegion(img, 0, 0, w - img.getWidth() * xCount, img.getHeight(), vhSize, img.getWidth() * (m + 1), y + img.getHeight() * n, 20);
                } else if (n == yCount - 1 && yMin == 0) {
                    g.drawRegion(img, 0, 0, img.getWidth(), h - img.getHeight() * yCount, vhSize, img.getWidth() * m, 1 + y + img.getHeight() * n, 20);
                }
            }
        }
        g.restoreClip();
    }

    /**
     * Either tiles imgBG over rectBG or fills it with bgColor and makes panelBG transparent so the
     * fill stays visible. The top and bottom edge images are each drawn twice, plain and with
     * transform 2, meeting at the horizontal centre. The title is drawn at size 18 just above the
     * top edge.
     */
    public final void drawBigBG(VallaRel g) {
        if (imgBG != null) {
            X6Windows.drawSImg(g, rectBG.left, rectBG.top, rectBG.width(), rectBG.height(), imgBG);
        } else {
            g.setColor(bgColor);
            g.fillRect(rectBG);
            panelBG.setBackground(0x00000000);
        }
        g.drawImage(imgWindowBG, rectBG.left, rectBG.bottom, 36);

        g.drawRegion(imgEdgeBigTop, 0, rectBG.left + rectBG.width() / 2, rectBG.top, 40);
        g.drawRegion(imgEdgeBigTop, 2, rectBG.left + rectBG.width() / 2, rectBG.top, 36);

        g.drawRegion(imgEdgeBigLeft, 0, rectBG.left, rectBG.top, 24);
        g.drawRegion(imgEdgeBigLeft, 2, rectBG.left + rectBG.width(), rectBG.top, 20);
        g.drawRegion(imgEdgeBigBottom, 0, rectBG.left + rectBG.width() / 2, rectBG.top + rectBG.height(), 24);
        g.drawRegion(imgEdgeBigBottom, 2, rectBG.left + rectBG.width() / 2, rectBG.top + rectBG.height(), 20);

        g.setTextSize(18);
        g.drawBorderString(titleText, rectBG.left + rectBG.width() / 2, rectBG.top - 2 - imgEdgeBigTop.getHeight() / 2, 3, 0xffffe1a0, 0xff000000);
    }

    /**
     * Both branches paint the same pieces in the same order and differ only in offsets and title.
     * The small-screen branch raises the top strip by 6, lowers the bottom strip by 3 and pushes
     * the side strips out by 5. It draws the title at size 18 instead of 30, with its image 26
     * rather than 30 above the top.
     */
    public final void drawSmallBG(VallaRel g) {
        if (EngineConstant.isSmall) {
            if (imgBG != null) {
                X6Windows.drawSImg(g, rectBG.left, rectBG.top, rectBG.width(), rectBG.height(), imgBG);
            } else {
                g.setColor(bgColor);
                g.fillRect(rectBG);
                panelBG.setBackground(0x00000000);
            }
            // Coordinates below are relative to rectBG's top-left corner; the matching translate
            // back at the end of the branch must stay, or every later draw on g would be shifted.
            g.translate(rectBG.left, rectBG.top);
            // Fills the area inset 10 pixels on every side with whatever colour g currently holds.
            g.fillRect(10.0F, 10.0F, rectBG.width() - 20, rectBG.height() - 20);

            Bitmap imgL = BitmapManager.getBitmap("u6_bianjiao19.png");
            Bitmap imgT = BitmapManager.getBitmap("u6_bianjiao22.png");
            Bitmap imgR = BitmapManager.getBitmap("u6_bianjiao21.png");

            g.fillImageBox(imgL, 0, 0, -6, rectBG.width(), imgL.getHeight());
            g.fillImageBox(imgT, 0, 10, rectBG.height() - imgT.getHeight() + 3, rectBG.width() - 20, imgT.getHeight());

            g.fillImageBox(imgR, 0, -5, 0, imgR.getWidth(), rectBG.height());
            g.fillImageBox(imgR, 2, rectBG.width() - imgR.getWidth() + 5, 0, imgR.getWidth(), rectBG.height());

            Bitmap imgT2 = BitmapManager.getBitmap("u6_bianjiao20.png");
            Bitmap imgB = BitmapManager.getBitmap("u6_bianjiao23.png");


            g.drawRegion(imgT2, 2, -12, -14, 0);
            g.drawImage(imgT2, rectBG.width() + 12, -14, 24);

            g.drawRegion(imgB, 2, -9, rectBG.height() + 13, 36);
            g.drawRegion(imgB, 0, rectBG.width() + 9, rectBG.height() + 13, 40);

            //标题
            Bitmap titleB = BitmapManager.getBitmap("u6_bianjiao18.png");
            g.drawImage(titleB, rectBG.width() / 2, -26, 17);
            g.setTextSize(18);
            g.drawBorderString(titleText, rectBG.width() / 2, -6, 3, 0xffffe1a0, 0xff000000);

            g.translate(-rectBG.left, -rectBG.top);
        } else {
            if (imgBG != null) {
                X6Windows.drawSImg(g, rectBG.left, rectBG.top, rectBG.width(), rectBG.height(), imgBG);
            } else {
                g.setColor(bgColor);
                g.fillRect(rectBG);
                panelBG.setBackground(0x00000000);
            }
            g.translate(rectBG.left, rectBG.top);
            g.fillRect(10.0F, 10.0F, rectBG.width() - 20, rectBG.height() - 20);

            Bitmap imgL = BitmapManager.getBitmap("u6_bianjiao19.png");
            Bitmap imgT = BitmapManager.getBitmap("u6_bianjiao22.png");
            Bitmap imgR = BitmapManager.getBitmap("u6_bianjiao21.png");

            g.fillImageBox(imgL, 0, 0, 0, rectBG.width(), imgL.getHeight());
            g.fillImageBox(imgT, 0, 10, rectBG.height() - imgT.getHeight(), rectBG.width() - 20, imgT.getHeight());

            g.fillImageBox(imgR, 0, 0, 0, imgR.getWidth(), rectBG.height());
            g.fillImageBox(imgR, 2, rectBG.width() - imgR.getWidth(), 0, imgR.getWidth(), rectBG.height());

            Bitmap imgT2 = BitmapManager.getBitmap("u6_bianjiao20.png");
            Bitmap imgB = BitmapManager.getBitmap("u6_bianjiao23.png");


            g.drawRegion(imgT2, 2, -12, -14, 0);
            g.drawImage(imgT2, rectBG.width() + 12, -14, 24);

            g.drawRegion(imgB, 2, -9, rectBG.height() + 13, 36);
            g.drawRegion(imgB, 0, rectBG.width() + 9, rectBG.height() + 13, 40);

            //标题
            Bitmap titleB = BitmapManager.getBitmap("u6_bianjiao18.png");
            g.drawImage(titleB, rectBG.width() / 2, -30, 17);
            g.setTextSize(30);
            g.drawBorderString(titleText, rectBG.width() / 2, -4, 3, 0xffffe1a0, 0xff000000);

            g.translate(-rectBG.left, -rectBG.top);
        }
    }

    public void onDraw(VallaRel g) {
    }

    public void onTouch(MotionEvent motionEvent) {
    }

    /**
     * Builds a button sized to imgNormal, wires it to the close listener and pins it to rectBG's
     * top-right corner. Each call adds a new child; the previous close button is not removed here.
     */
    public void setButtonClose(Bitmap imgNormal, Bitmap imgSelected, Bitmap imgDisable) {
        buttonClose = new X6Button();
        this.buttonClose.setSize(imgNormal.getWidth(), imgNormal.getHeight());
        this.buttonClose.setBitmaps(imgNormal, imgSelected, imgDisable);
        this.buttonClose.addListener(windowsCloseActionListener);
        this.buttonClose.setLocation(rectBG.right - imgNormal.getWidth(), rectBG.top);
        addChild(buttonClose);
    }
}
