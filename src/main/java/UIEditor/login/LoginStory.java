/*
 * Plays a scripted intro scene. show() builds the background, four heroes with name labels, a talk
 * box and a tap-catching panel, then runs its own frame loop until isRun is cleared. Each frame,
 * onLogic runs a state machine on mTalkIndex. States 1-5 show one dialogue line each and advance
 * on taps. States 6-11 play the attack: three heroes cast, projectiles fly to a meeting point, a
 * combined effect forms there, flies at the LVBU hero, kills and breaks. The tap listener and
 * three callback classes write mTalkIndex and mEffect from outside. When the broken animation
 * ends, the panel disposes itself and starts LoginStoryOver.
 */
package UIEditor.login;

import UIEditor.login.ThreeHeroVSLvBu.HERO;
import UIEditor.tui.ImageManager;
import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import java.util.ArrayList;

import ui.BitmapManager;
import ui.Tools;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.battle.X6AnimComponent;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.cocos2d.CCActionManager;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCMoveTo;
import ui.battle.cocos2d.CCSequence;
import ui.loginnew.component.UINewLoading;

public final class LoginStory extends X6Panel {

     private String BK_IMG_PATH = "u6_bg.png";

    private String NORMAL_EFFECT1_PATH = "a6_texiao8";
    private String NORMAL_EFFECT2_PATH = "a6_texiao9";
    private String NORMAL_EFFECT3_PATH = "a6_texiao7";

    private String BIG_EFFECT_PATH = "a6_texiao10";
    private String TALK_EFFECT_PATH = "a6_donghuawenzi";

    /**
     * Heroes stack at START_HERO_Y + STEP_HERO_Y * i. With scaleY 1 the step is 130 and the start
     * is SCREEN_HEIGHT / 2 - 32, because 130 / 4 truncates to 32.
     */
    private int STEP_HERO_Y = (int) (130 * TuiDefault.scaleY);
    private int START_HERO_X = (int) (100 * TuiDefault.scaleX);
    private int START_HERO_Y = EngineConstant.SCREEN_HEIGHT / 2 - STEP_HERO_Y / 4;
    private int TALK_TEXT_SIZE = (int) (24 * TuiDefault.scaleText);
    /**
     * Indices up to and including 5 (TALK_LVBU2) are handled as dialogue. Anything larger is
     * handled as an actor step.
     */
    private int TALK_COUNT_MAX = 5;

    /** 动画更新循环是否继续 */
    private boolean isRun = true;

    /**
     * State values for mTalkIndex: talk steps 0-5, actor steps 6-11. LoginStoryTapListener,
     * LoginStoryEffectArrived and LoginStoryKillDone use the literals 6, 10 and 11, so renumbering
     * must update them too.
     */
    final private int TALK_WAIT = 0;
    final private int TALK_LIUBEI = TALK_WAIT + 1;
    final private int TALK_LVBU1 = TALK_LIUBEI + 1;
    final private int TALK_ZHANGFEI = TALK_LVBU1 + 1;
    final private int TALK_GUANYU = TALK_ZHANGFEI + 1;
    final private int TALK_LVBU2 = TALK_GUANYU + 1;

    final private int ACTOR_HERO_SEND = TALK_LVBU2 + 1;
    final private int ACTOR_EFFECT_MOVE = ACTOR_HERO_SEND + 1;
    final private int ACTOR_EFFECT_COM = ACTOR_EFFECT_MOVE + 1;
    final private int ACTOR_EFFECT_SEND = ACTOR_EFFECT_COM + 1;
    final private int ACTOR_EFFECT_KILL = ACTOR_EFFECT_SEND + 1;
    final private int ACTOR_OVER = ACTOR_EFFECT_KILL + 1;

    /**
     * The duration passed to every CCMoveTo that moves a projectile or the combined effect.
     */
    final private int EFFECT_TIME = 12;

    private X6AnimComponent wordEffect;
    private int W = EngineConstant.SCREEN_WIDTH, H = EngineConstant.SCREEN_HEIGHT;
    private long mLastTime;
    long mStillTime;
    /**
     * Package-private so that the tap listener and the callback classes in this package can
     * advance the state.
     */
    int mTalkIndex;

    private ThreeHeroVSLvBu mWar = null;
    private X6Panel mBackground = null;
    private X6Panel mFontground = null;
    private X6Label mTalkBoxBg = null;
    private X6Label mTalkBox = null;
    private X6Image mTalkImage = null;
    private X6Image mTalkZhuangshi = null;
    private ArrayList<LoginHero> mHeros;
    private ArrayList<Bitmap> mTalkBoxImages;
    private ArrayList<Bitmap> mHeroImages;
    /**
     * Package-private because LoginStoryKillDone switches its action to broken.
     */
    LoginEffect mEffect;

    /**
     * Builds a new component on every call. i must be 0-2, one per casting hero; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private X6AnimComponent getAnimEffect(final int i) {
        String[] normal = { NORMAL_EFFECT1_PATH, NORMAL_EFFECT2_PATH, NORMAL_EFFECT3_PATH };
        return new X6AnimComponent(normal[i]);
    }

    @Override
    public final void onLogic() {
        if (mTalkIndex <= TALK_COUNT_MAX) {
            // In the waiting state the box is hidden. The switch below then returns before any
            // layout.
            if (mTalkIndex == 0) {
                mTalkBoxBg.setVisible(false);
            } else {
                mTalkBoxBg.setVisible(true);
            }

            // Only states 1-5 get past the switch, and each of them sets both values, so these
            // defaults are never used for layout.
            int ordinal = 0;
            String talkStr = "";
            switch (mTalkIndex) {
            case TALK_WAIT:
                return;
            case TALK_LIUBEI:
                ordinal = HERO.LIUBEI.ordinal();
                talkStr = HERO.LIUBEI.getTalk()[0];
                // The continue prompt becomes visible on the first line and stays visible until
                // the first actor state hides it.
                wordEffect.setVisible(true);
                break;
            case TALK_LVBU1:
                ordinal = HERO.LVBU.ordinal();
                talkStr = HERO.LVBU.getTalk()[0];
                break;
            case TALK_ZHANGFEI:
                ordinal = HERO.ZHANGFEI.ordinal();
                talkStr = HERO.ZHANGFEI.getTalk()[0];
                break;
            case TALK_GUANYU:
                ordinal = HERO.GUANYU.ordinal();
                talkStr = HERO.GUANYU.getTalk()[0];
                break;
            case TALK_LVBU2:
                ordinal = HERO.LVBU.ordinal();
                talkStr = HERO.LVBU.getTalk()[1];
                break;
            }

            // mHeros holds the heroes in HERO ordinal order, because show() adds getHero(i) for i
            // = 0..3.
            LoginHero hero = mHeros.get(ordinal);

            int bx = hero.getX();
            // The box is anchored one hero height above the hero's y.
            int by = hero.getY() - hero.getHeight();

            int h = TALK_TEXT_SIZE;
            if (mTalkIndex == TALK_LVBU1 || mTalkIndex == TALK_LVBU2) {
                // 吕布在右侧，对话框左移并使用镜像图片
                bx = hero.getX() - mTalkBoxBg.getWidth();
                mTalkBoxBg.setBitmap(mTalkBoxImages.get(1));
                mTalkZhuangshi.setBitmap(mTalkBoxImages.get(3));
                h = 24;
            } else {
                bx = hero.getX();
                mTalkBoxBg.setBitmap(mTalkBoxImages.get(0));
                mTalkZhuangshi.setBitmap(mTalkBoxImages.get(2));
                h = 20;
            }

            // The size is recomputed from whichever bitmap was just chosen, so the mirrored and
            // normal images both get screen scaling.
            mTalkBoxBg.setSize((int) (mTalkBoxBg.getBitmap().getWidth() * TuiDefault.scaleX),
                    (int) (mTalkBoxBg.getBitmap().getHeight() * TuiDefault.scaleY));
            mTalkZhuangshi.setSize((int) (mTalkZhuangshi.getBitmap().getWidth() * TuiDefault.scaleX),
                    (int) (mTalkZhuangshi.getBitmap().getHeight() * TuiDefault.scaleY));

            mTalkImage.setBitmap(mHeroImages.get(ordinal));
            mTalkImage.setLocation(mTalkBoxBg, 5, 0, h);
            mTalkBox.setLocation(mTalkBoxBg, mTalkImage.getWidth(), 0, h);
            mTalkBox.setText(talkStr);
            // Example: a 400-wide box, a 100-wide portrait and text size 24 leave 400 - 100 - 72 =
            // 228 for the text.
            mTalkBox.setSize(mTalkBoxBg.getWidth() - mTalkImage.getWidth() - TALK_TEXT_SIZE * 3, mTalkBoxBg.getHeight());
            mTalkZhuangshi.setLocation(mTalkBoxBg, 0, mTalkImage.getHeight() - mTalkZhuangshi.getHeight() / 2, h);

            // The box is moved last, after its children have been placed relative to it.
            mTalkBoxBg.setLocation(bx, by);
        }

        if (mTalkIndex > TALK_COUNT_MAX) {
            wordEffect.setVisible(false);
            switch (mTalkIndex) {
            case ACTOR_HERO_SEND:
                // This state runs once, because the increment below leaves it on the same frame.
                // The talk box is disposed and all three left-side heroes start their send action.
                mTalkBoxBg.dispose();
                for (int i = 0; i < 3; i++) {
                    LoginHero hero = mHeros.get(i);
                    hero.setAction(LoginHero.ActionType.ACTION_SEND.ordinal(), true);
                }
                mTalkIndex++;
                break;
            case ACTOR_EFFECT_MOVE:
                // Each frame, any left-side hero whose send animation has finished is set back to
                // stand. That makes the check false from then on, so each hero fires exactly one
                // projectile, from its own position toward a point one third across the screen at
                // the LVBU hero's height.
                for (int i = 0; i < 3; i++) {
                    LoginHero hero = mHeros.get(i);
                    if (hero.getAction() == LoginHero.ActionType.ACTION_SEND.ordinal() && hero.getAnimActor().actionOver) {
                        hero.setAction(LoginHero.ActionType.ACTION_STAND.ordinal(), false);
                        // Only the first hero also spawns the caption animation. It removes itself
                        // after a delay equal to its own action time.
                        if (i == 0) {
                            X6AnimComponent animEffect = new X6AnimComponent(TALK_EFFECT_PATH);
                            animEffect.setLocation(EngineConstant.SCREEN_WIDTH / 3, EngineConstant.SCREEN_HEIGHT / 3);
                            mFontground.addChild(animEffect);
                            int time = animEffect.getActionTime();
                            animEffect.runAction(CCSequence.actions(new CCDelayTime(time), new CCRemoveAction()));
                        }
                        final int xs = hero.getX();
                        final int ys = hero.getY();
                        X6AnimComponent animEffect = getAnimEffect(i);
                        animEffect.setLocation(xs, ys);
                        mFontground.addChild(animEffect);
                        final Point point = new Point(EngineConstant.SCREEN_WIDTH / 3, mWar.getHero(HERO.LVBU.ordinal()).getY());
                        CCMoveTo moveTo = new CCMoveTo(EFFECT_TIME, point);
                        CCRemoveAction removeAction = new CCRemoveAction();
                        // Each projectile removes itself after arriving. Only the callback built
                        // with index 1 advances the state, so the three arrivals together move it
                        // on by one step.
                        animEffect.runAction(CCSequence.actions(moveTo, new CCCallBack(new LoginStoryHeroArrived(this, i)), removeAction));
                    }
                }
                break;
            case ACTOR_EFFECT_COM:
                getAnimEffect(1);
                // The combined effect appears at the same meeting point the projectiles flew to.
                // The state then moves straight to 9 without waiting.
                mEffect = new LoginEffect(BIG_EFFECT_PATH);
                final int ws = EngineConstant.SCREEN_WIDTH / 3;
                final int hs = mWar.getHero(HERO.LVBU.ordinal()).getY();
                mEffect.setLocation(ws, hs);
                mEffect.setAction(LoginEffect.ActionType.ACTION_COM.ordinal(), false);
                mFontground.addChild(mEffect);
                mTalkIndex++;
                break;
            case ACTOR_EFFECT_SEND:
                // Waits for the combine animation to end; the move callback (LoginStoryEffectArrived) then jumps to
                // ACTOR_EFFECT_KILL.
                if (mEffect.getAction() == LoginEffect.ActionType.ACTION_COM.ordinal() && mEffect.getAnimActor().actionOver) {
                    // Switching away from the combine action makes this check false on later
                    // frames, so the move is queued only once.
                    mEffect.setAction(LoginEffect.ActionType.ACTION_SEND.ordinal(), false);
                    LoginHero hero = mHeros.get(HERO.LVBU.ordinal());
                    // The target is a quarter of the hero's width left of the LVBU hero's x.
                    int x = hero.getX() - hero.getWidth() / 4;
                    int y = hero.getY();
                    CCMoveTo moveTo = new CCMoveTo(EFFECT_TIME, new Point(x, y));
                    CCCallBack callBack = new CCCallBack(new LoginStoryEffectArrived(this));
                    mEffect.setAction(LoginEffect.ActionType.ACTION_SEND.ordinal(), false);
                    mEffect.runAction(CCSequence.actions(moveTo, callBack));
                }
                break;
            case ACTOR_EFFECT_KILL:
                // Runs every frame while in this state until the callback (LoginStoryKillDone) switches to
                // ACTOR_OVER, so the kill sequence may be queued more than once.
                mEffect.setAction(LoginEffect.ActionType.ACTION_KILL.ordinal(), true);
                // The callback fires after a delay equal to the kill action's length. It sets the
                // broken action and state 11.
                CCDelayTime delayTime = new CCDelayTime(mEffect.getActionTime());
                CCCallBack callBack = new CCCallBack(new LoginStoryKillDone(this));
                mEffect.runAction(CCSequence.actions(delayTime, callBack));
                break;
            case ACTOR_OVER:
                if (mEffect.getAction() == LoginEffect.ActionType.ACTION_BROKEN.ordinal() && mEffect.getAnimActor().actionOver) {
                    // The loop in show() exits after the rest of the current frame has run.
                    isRun = false;

                    mHeros.clear();

                    dispose();
                    LoginStoryOver over = new LoginStoryOver();
                    UINewLoading.isFromCountrySel = false;
                    over.init();
                }
                break;
            }
        }
    }

    /**
     * Blocks the caller. It runs the whole scene in its own loop and returns only after the final
     * state finishes, by which time the next screen has been started.
     */
    public final void show() {
        mBackground = new X6Panel();
        mFontground = new X6Panel();
        mFontground.setBackground(0);
        addChild(mBackground);
        addChild(mFontground);

        final Bitmap bitmap = BitmapManager.getBitmap(BK_IMG_PATH);
        mBackground.setBackground(bitmap);

        mHeroImages = new ArrayList<Bitmap>();
        mHeros = new ArrayList<LoginHero>();

        mWar = new ThreeHeroVSLvBu();
        LoginHero hero = null;
        X6Label label = null;
        // After the loop, hero and label refer to the i = 3 hero and its label. The code right
        // after the loop relies on that.
        for (int i = 0; i < 4; i++) {
            hero = mWar.getHero(i);
            hero.setLocation(START_HERO_X, START_HERO_Y + STEP_HERO_Y * i);
            mHeros.add(hero);
            mFontground.addChild(hero);

            String name = null;
            int ordinal = i;
            HERO[] values = HERO.values();
            // If HERO has fewer values than i + 1, name stays null and the label is created with a
            // null text.
            if (ordinal >= 0 && ordinal < values.length) {
                name = values[ordinal].getName();
            }

            label = new X6Label(name, (float) TALK_TEXT_SIZE);
            label.setTextType(2, 0xffffe1a0, 0, 0xff000000);
            mFontground.addChild(label);

            // The label is centred on the hero's x, about one step above its y.
            label.setLocation(hero.getX() - label.getWidth() / 2, hero.getY() - STEP_HERO_Y + label.getHeight() / 2);

            final Bitmap img = BitmapManager.getBitmap(mWar.getHeroImage(i));
            mHeroImages.add(img);
        }

        // 最后一个英雄（吕布）翻转后放到右侧
        hero.getAnimActor().flipX = true;
        // The last hero is mirrored and moved to the right edge, inset by START_HERO_X, at the
        // LIUBEI hero's height. Its label is then moved to match.
        hero.setLocation(EngineConstant.SCREEN_WIDTH - START_HERO_X, mWar.getHero(HERO.LIUBEI.ordinal()).getY());
        label.setLocation(hero.getX() - label.getWidth() / 2, hero.getY() - STEP_HERO_Y + label.getHeight() / 2);

        // The order is fixed, and onLogic reads by index: 0 normal box, 1 mirrored box, 2 normal
        // decoration, 3 mirrored decoration.
        mTalkBoxImages = new ArrayList<Bitmap>();

        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1); // 镜像水平翻转

        Bitmap moImage = BitmapManager.getBitmap("u6_moji_1.png");
        mTalkBoxImages.add(moImage);

        // A horizontally mirrored copy, made with the -1 x-scale matrix, for when the speaker
        // stands on the right.
        moImage = ImageManager.shareImageManager().getBitmap("talkbox", "u6_moji_1.png", matrix);
        mTalkBoxImages.add(moImage);

        moImage = BitmapManager.getBitmap("u6_moji_2.png");
        mTalkBoxImages.add(moImage);

        moImage = ImageManager.shareImageManager().getBitmap("talkbox2", "u6_moji_2.png", matrix);
        mTalkBoxImages.add(moImage);

        Bitmap bg = mTalkBoxImages.get(0);
        mTalkBoxBg = new X6Label(bg);
        mFontground.addChild(mTalkBoxBg);

        Bitmap image = mHeroImages.get(0);
        mTalkImage = new X6Image(image);
        mTalkBoxBg.addChild(mTalkImage);

        Bitmap zhuang = mTalkBoxImages.get(2);
        mTalkZhuangshi = new X6Image(zhuang);
        mTalkBoxBg.addChild(mTalkZhuangshi);

        mTalkBox = new X6Label();
        mTalkBox.setTextSize(24 * TuiDefault.scaleText);
        mTalkBoxBg.addChild(mTalkBox);

        wordEffect = new X6AnimComponent("a6_jixu");
        // The continue prompt is centred on the screen's bottom-right corner.
        wordEffect.setLocation(W - wordEffect.getWidth() / 2, H - wordEffect.getHeight() / 2);
        addChild(wordEffect);
        wordEffect.setVisible(false);

        mLastTime = System.currentTimeMillis();
        mStillTime = 0;
        // The scene starts at the first dialogue line, not in the waiting state.
        mTalkIndex = TALK_WAIT + 1;
        // A child added after all the others, whose listener turns touch releases into dialogue
        // steps.
        X6Panel panel = new X6Panel();
        panel.setBackground(0);
        panel.addListener(new LoginStoryTapListener(this));
        addChild(panel);

        X6UI.sharedUI().addWindow(this, false);

        // Each frame: UI logic, drawing to the UI canvas, flushing, then action updates. A
        // callback fired by the action update therefore takes effect in the next frame's onLogic.
        // The frame's elapsed time is passed to sleepFrame.
        while (isRun) {
            long t = System.currentTimeMillis();
            X6UI.sharedUI().logic();
            X6UI.sharedUI().draw(World.getUICanvas());
            UI.flush();
            CCActionManager.sharedManager().update();
            Tools.sleepFrame(System.currentTimeMillis() - t);
        }
    }
}
