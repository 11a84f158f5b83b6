/*
 * A draggable slider made of a background label and a button block that moves along one axis,
 * chosen by direct. Dragging moves the block by each touch delta, and fixBlock then clamps it and
 * derives the value from its position. setValue works the other way: it clamps the value and
 * places the block from it through resetBlock.
 */
package ui;

import android.view.MotionEvent;

import java.util.ArrayList;

import tools.MathTools;

public class X6Slider extends X6Component {
    public int minValue, maxValue;
    // horizontal=0; vertical=1;
    public int direct = 1;
    private X6Label labelBackground;
    private final X6Button labelBlock;
    private int value;
    /**
     * Margin in pixels kept free at both ends of the track; the block never sits closer to either
     * end than this.
     */
    private int cornerSize;

    private ArrayList<ValueChangedListener> listeners = new ArrayList<ValueChangedListener>();

    public X6Slider() {
        minValue = 0;
        maxValue = 100;
        value = minValue;
        cornerSize = 20;
        labelBackground = new X6Label();
        addChild(labelBackground);

        labelBlock = new X6Button();
        addChild(labelBlock);

        labelBlock.setBackground(0xffffffff);
        labelBackground.setBackground(0xffc38650);

        setSize(60, 400);
        labelBlock.setSize(60, 60);

        final X6Slider slider = this;
        labelBlock.addListener(new ActionListener() {
            // Last touch coordinate on the slider's axis; each move shifts the block by the
            // difference since the previous event, so drags are incremental.
            private float oldPos;
            private boolean isMoving;

            public final void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (slider.direct == 0) {
                            oldPos = motionEvent.getX();
                        } else {
                            oldPos = motionEvent.getY();
                        }
                        isMoving = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isMoving) {
                            if (slider.direct == 0) {
                                slider.labelBlock.moveLocation((int) (motionEvent.getX() - oldPos), 0);
                                oldPos = motionEvent.getX();
                            } else {
                                slider.labelBlock.moveLocation(0, (int) (motionEvent.getY() - oldPos));
                                oldPos = motionEvent.getY();
                            }
                            // After every move the block is clamped back into the track and the
                            // value recomputed, flagged as a user change so listeners may fire.
                            fixBlock(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isMoving = false;
                        break;
                }
            }
        });
        // value already equals minValue here, so this call finds no change and neither places the
        // block nor notifies listeners.
        setValue(minValue);
    }

    public final void setEnableMove(boolean isEnable) {
        if (labelBlock != null) {
            labelBlock.setVisible(isEnable);
        }
    }

    public void onDraw(VallaRel g) {
    }

    /**
     * Clamps the block between the corner margins on the active axis, then maps its offset
     * linearly onto minValue..maxValue without moving it again. Example with the defaults (height
     * 400, block 60, cornerSize 20, range 0..100): the block may sit 20 to 320 pixels below the
     * slider top; at 170 the offset is 150, and 150 * 100 / 300 gives 50.
     */
    private void fixBlock(boolean moveByUser) {
        if (direct == 0) {
            int tempX = MathTools.limit(labelBlock.getX(), getX() + cornerSize, getX() + getWidth() - cornerSize - labelBlock.getWidth());
            labelBlock.setLocation(tempX, labelBlock.getY());
            tempX = labelBlock.getX() - getX() - cornerSize;
            setValue(tempX * (maxValue - minValue) / (getWidth() - labelBlock.getWidth() - cornerSize * 2) + minValue, false, moveByUser);
        } else {
            int tempY = MathTools.limit(labelBlock.getY(), getY() + cornerSize, getY() + getHeight() - cornerSize - labelBlock.getHeight());
            labelBlock.setLocation(labelBlock.getX(), tempY);
            tempY = labelBlock.getY() - getY() - cornerSize;
            setValue(tempY * (maxValue - minValue) / (getHeight() - labelBlock.getHeight() - cornerSize * 2) + minValue, false, moveByUser);
        }
    }

    /**
     * Places the block from the current value, then lets fixBlock clamp it and recompute the
     * value. This mapping leaves the same corner margins as fixBlock, though integer truncation
     * can still make the value after fixBlock differ slightly. Divides by zero when maxValue equals
     * minValue.
     */
    protected final void resetBlock(boolean moveByUser) {
        int move = 0;
        if (direct == 0) {
            move = cornerSize + (value - minValue) * (getWidth() - labelBlock.getWidth() - cornerSize * 2) / (maxValue - minValue);
            labelBlock.setLocation(this, move, (getHeight() - labelBlock.getHeight()) / 2, 0);
        } else {
            move = cornerSize + (value - minValue) * (getHeight() - labelBlock.getHeight() - cornerSize * 2) / (maxValue - minValue);
            labelBlock.setLocation(this, (getWidth() - labelBlock.getWidth()) / 2, move, 0);
        }
        fixBlock(moveByUser);
    }

    public void onTouch(MotionEvent motionEvent) {
    }

    public final X6Button getLabelBlock() {
        return labelBlock;
    }

    public final void setValue(int vl) {
        setValue(vl, true, true);
    }

    /**
     * Clamps vl into range and stops if nothing changed. Otherwise it may place the block and
     * notifies listeners only when moveByUser is true and the block exists and is visible, so
     * setEnableMove(false) also silences them.
     */
    public final void setValue(int vl, boolean resetBlock, boolean moveByUser) {
        int oldValue = value;
        value = MathTools.limit(vl, minValue, maxValue);
        if (oldValue != value) {
            if (resetBlock) {
                resetBlock(moveByUser);
            }
            if (moveByUser && labelBlock != null ? labelBlock.isVisible() : false) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onChanged(this, value);
                }
            }
        }
    }

    public final void addValueChangedListener(ValueChangedListener listener) {
        listeners.add(listener);
    }

    public void setWidth(int width) {
        super.setWidth(width);
        labelBackground.setWidth(width);
        // A new size changes the track length, so the block is placed again from the current value
        // without notifying listeners.
        resetBlock(false);
    }

    public void setHeight(int height) {
        super.setHeight(height);
        labelBackground.setHeight(height);
        resetBlock(false);
    }

    public final void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
        // fixBlock keeps the block where it is and recomputes the value under the new margins,
        // instead of moving the block to match the value.
        fixBlock(false);
    }

    public final void setLabelBackground(X6Label label) {
        // The new label takes the old one's child index so the drawing order is kept.
        int index = labelBackground.getChildIndex();
        labelBackground.dispose();
        labelBackground = label;
        addChild(index, labelBackground);
    }
}
