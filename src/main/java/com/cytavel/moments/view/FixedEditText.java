package com.cytavel.moments.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.cytavel.moments.business.challenge.adapter.TextWatcherAdapter;

/**
 * EditText with a fixed, coloured prefix (e.g. "#topic# ") that cannot be deleted; the user types
 * after it, and the hint is drawn after it while nothing else is typed.
 */
public class FixedEditText extends AppCompatEditText {

    /**
     * Set by its initialiser before the constructor body runs, and setFixText never stores null.
     */
    private String fixText = "";
    private String hint;
    private int fixColor;

    public FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The cursor stays behind the prefix, so only a backspace there can cut it: the
                // prefix is put back in front of the rest.
                String text = s.toString();
                if (!text.startsWith(fixText)) {
                    // E.g. with prefix "#topic# " (8 chars), a backspace at its end leaves
                    // "#topic#" plus the rest, and cutting at index 7 keeps only the rest. setText
                    // re-enters here, but the text then starts with the prefix, so this does not
                    // loop.
                    setFixedText(text.substring(Math.min(text.length(), Math.max(0, fixText.length() - 1))));
                }
            }
        });
    }

    public void setFixText(String fixText, @ColorRes int color) {
        this.fixText = fixText == null ? "" : fixText;
        this.fixColor = ContextCompat.getColor(getContext(), color);
        setFixedText("");
    }

    public void setEdtHint(String fixText, String hint) {
        this.hint = hint;
        invalidate();
    }

    /**
     * The typed text without the prefix: everything after the prefix's closing tag, trimmed.
     */
    public String getContentText(String tag) {
        String text = getText().toString();
        // E.g. tag "#" and "#topic# hi": the second "#" is at 6, so " hi" is taken and trimmed to
        // "hi". Text that does not start with the tag, or has no second one, is returned whole,
        // trimmed.
        int end = text.startsWith(tag) ? text.indexOf(tag, tag.length()) : -1;
        return (end < 0 ? text : text.substring(end + tag.length())).trim();
    }

    private void setFixedText(String rest) {
        SpannableString text = new SpannableString(fixText + rest);
        // The span end is exclusive, so text typed right after the prefix does not take its
        // colour.
        text.setSpan(new ForegroundColorSpan(fixColor), 0, fixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        setSelection(text.length());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The cursor never goes into the prefix.
        int min = fixText == null ? 0 : Math.min(fixText.length(), length());
        // fixText is still null if this runs from the superclass constructor, before field
        // initialisers. The clamp to length() keeps the range inside a text shorter than the
        // prefix.
        if (selStart < min || selEnd < min) {
            // setSelection calls back here with the corrected range, which then reaches super.
            // Returning keeps the range inside the prefix from reaching it.
            setSelection(Math.max(selStart, min), Math.max(selEnd, min));
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hint != null && getText().toString().equals(fixText)) {
            Paint paint = getPaint();
            int color = paint.getColor();
            paint.setColor(getCurrentHintTextColor());
            canvas.drawText(hint, getCompoundPaddingLeft() + paint.measureText(fixText), getLineBounds(0, null), paint);
            // This is the view's own text paint, so its colour must be put back.
            paint.setColor(color);
        }
    }
}
