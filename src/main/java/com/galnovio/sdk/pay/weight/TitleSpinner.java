/*
 * A button that acts as a spinner. Clicking it opens an AlertDialog with a single-choice list
 * wrapping the adapter, and choosing an entry stores its index, shows that item's text and
 * forwards the choice to the dialog listener. setAdapter must be called before any click or
 * setSelection, since both read mAdapter.
 */
package com.galnovio.sdk.pay.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.SpinnerAdapter;

public class TitleSpinner extends Button implements DialogInterface.OnClickListener {

    private DialogInterface.OnClickListener mListener;
    private SpinnerAdapter mAdapter;
    private CharSequence mPrompt;
    private int mSelectedPosition;

    public TitleSpinner(Context context) {
        super(context);
        initialize();
    }

    public TitleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        // A value of -1 leaves no entry checked the first time the dialog opens.
        mSelectedPosition = -1;

        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setBackgroundResource(android.R.drawable.btn_dropdown);
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button text is updated before the dialog is dismissed, and the same index then
        // reaches the caller's listener.
        setSelection(which);
        dialog.dismiss();
        if (mListener != null) {
            mListener.onClick(dialog, which);
        }
    }

    @Override
    public boolean performClick() {

        // View.performClick returns true when a View.OnClickListener is set on the button, and in
        // that case the dialog is not shown.
        boolean handled = super.performClick();

        if (!handled) {
            handled = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            if (mPrompt != null) {
                builder.setTitle(mPrompt);
            }
            builder.setSingleChoiceItems(new SpinnerDialogAdapter(mAdapter),
                    getSelectedItemPosition(), this).show();
        }

        return handled;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * This overloads View.setOnClickListener rather than replacing it, so this listener receives
     * dialog choices, not button taps.
     */
    public void setOnClickListener(DialogInterface.OnClickListener l) {
        mListener = l;
    }

    public void setPrompt(CharSequence prompt) {
        mPrompt = prompt;
    }

    public void setSelection(int selectedPostion) {
        mSelectedPosition = selectedPostion;
        // The position must be valid for the adapter. The item's toString() becomes the button
        // label.
        setText(mAdapter.getItem(selectedPostion).toString());
    }

}
