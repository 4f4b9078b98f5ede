package com.ralrolin.safebird.b2b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrolin.safebird.R;

/**
 * Six-digit code / password input. A transparent EditText (id {@code et}) lies over six cells;
 * each typed digit shows as a dot in its cell. When the sixth digit is typed the listener's
 * inputComplete() is called; removing a digit calls deleteContent(true).
 */
public class EditTextCodeView extends RelativeLayout {

    /** Number of digits in a code. */
    private static final int CODE_LENGTH = 6;
    /**
     * Drawn in a cell for each digit typed, so the digits themselves never show in the cells.
     */
    private static final String DOT = "\u25CF";

    private EditText editText;
    private TextView[] cells;
    private InputCompleteListener inputCompleteListener;
    /** Length shown by the cells after the last change, to tell typing from deleting. */
    private int lastLength;

    public EditTextCodeView(Context context) {
        this(context, null);
    }

    public EditTextCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view (true) puts the layout's children under it, so findViewById below
        // finds et and ll_code.
        LayoutInflater.from(context).inflate(R.layout.edit_text_code_view, this, true);
        editText = findViewById(R.id.et);
        LinearLayout cellLayout = findViewById(R.id.ll_code);
        cells = new TextView[CODE_LENGTH];
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            // ll_code must hold at least six TextView children in order; a missing child or a
            // child of another type fails here.
            cells[i] = (TextView) cellLayout.getChildAt(i);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // (int) density truncates, so low densities give 0; the max keeps the border at least
            // 1px. Example: density 2.75 gives 2px.
            border.setStroke(Math.max(1, (int) density), Color.parseColor("#CCCCCC"));
            cells[i].setBackground(border);
        }
        // Caps input at six characters, so longer typing or pasting is cut off and the length
        // never passes CODE_LENGTH.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Turns off the long-press text menu on the field.
        editText.setLongClickable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onContentChanged(s.toString());
            }
        });
        // A tap anywhere on the view focuses the hidden EditText and opens the number keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput();
            }
        });
    }

    private void onContentChanged(String content) {
        int length = content.length();
        for (int i = 0; i < CODE_LENGTH; i++) {
            cells[i].setText(i < length ? DOT : "");
        }
        int previous = lastLength;
        // Updated before the listener check, so typing with no listener still keeps the count
        // right for a listener set later.
        lastLength = length;
        if (inputCompleteListener == null) {
            return;
        }
        // Fires once per shrinking change, however many digits went at once.
        if (length < previous) {
            inputCompleteListener.deleteContent(true);
        } else if (length == CODE_LENGTH && previous < CODE_LENGTH) {
            inputCompleteListener.inputComplete();
        }
    }

    private void showSoftInput() {
        // Focus comes first, because the keyboard is only shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * @return the digits typed so far ("" when none)
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * Empties the input and the cells without calling deleteContent.
     */
    public void clearEditText() {
        // Reset before setText, so afterTextChanged sees 0 against 0 and no deleteContent is sent.
        lastLength = 0;
        editText.setText("");
    }

    public interface InputCompleteListener {
        /** All six digits are entered. */
        void inputComplete();

        /** A digit was removed. */
        void deleteContent(boolean isDelete);
    }
}
