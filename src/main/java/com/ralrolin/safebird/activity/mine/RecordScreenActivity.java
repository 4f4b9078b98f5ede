/*
 * Lets the user pick either a single year-month or a start and end day, then returns the choice to
 * the calling screen through setResult. Three number pickers for year, month and day feed the
 * shared fields year, month and day. Their change listeners rebuild the lower pickers and rewrite
 * whichever text view currentMode and currentSelected point to. Today's date, captured once in
 * initView, caps every picker so no future date can be chosen. initView must run before any click
 * handler, since every handler relies on currentYear, currentMonth and currentDay.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.views.MyNumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class RecordScreenActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.picker_layout)
    LinearLayout pickLayout;

    @BindView(R.id.record_screen_select_date_layout1)
    LinearLayout selectDateLayout1;
    @BindView(R.id.record_screen_select_date_layout2)
    LinearLayout selectDateLayout2;

    @BindView(R.id.record_screen_select_date_text)
    TextView selectDateText;

    @BindView(R.id.record_screen_date)
    TextView date;

    @BindView(R.id.record_screen_start_date)
    TextView startDate;

    @BindView(R.id.record_screen_end_date)
    TextView endDate;

    @BindView(R.id.record_screen_start_date_layout)
    LinearLayout startDateLayout;

    @BindView(R.id.record_screen_end_date_layout)
    LinearLayout endDateLayout;

    @BindView(R.id.record_screen_date_line)
    View dateLine;

    @BindView(R.id.record_screen_start_date_line)
    View startDateLine;

    @BindView(R.id.record_screen_end_date_line)
    View endDateLine;

    @BindView(R.id.record_screen_year)
    MyNumberPicker yearNumberPicker;

    @BindView(R.id.record_screen_month)
    MyNumberPicker monthNumberPicker;

    @BindView(R.id.record_screen_day)
    MyNumberPicker dayNumberPicker;

    /**
     * Starts at MODE_1 only so that the selectDate call at the end of initView flips it; the
     * screen therefore opens in MODE_2.
     */
    private int currentMode = MODE_1;

    /**
     * MODE_1 edits one year-month in date with the day picker hidden; MODE_2 edits a start and an
     * end day in startDate and endDate.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    /**
     * Values for currentSelected naming which end of the range the pickers write to.
     */
    public static final int SELECTED_START_DATE = 3;
    public static final int SELECTED_END_DATE = 4;

    /**
     * Stays 0 until startDateClick or endDateClick sets it, so in MODE_2 picker changes made
     * before either tap update no text.
     */
    private int currentSelected;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    /**
     * The base class inflates the returned layout; savedInstanceState is not read here.
     */
    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.record_screen;
    }

    @OnClick(R.id.record_screen_clear)
    void clear() {
        // Clearing empties the texts, returns them and their underlines to #cccccc and hides the
        // pickers. The mode is kept, and a later tap on an empty text refills it with today.
        if (currentMode == MODE_1) {
            pickLayout.setVisibility(View.GONE);
            dateLine.setBackgroundColor(Color.parseColor("#cccccc"));
            date.setTextColor(Color.parseColor("#cccccc"));
            date.setText("");
        } else if (currentMode == MODE_2) {
            startDate.setText("");
            endDate.setText("");
            endDate.setTextColor(Color.parseColor("#cccccc"));
            endDateLine.setBackgroundColor(Color.parseColor("#cccccc"));
            startDateLine.setBackgroundColor(Color.parseColor("#cccccc"));
            startDate.setTextColor(Color.parseColor("#cccccc"));
            pickLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.record_screen_date)
    void dateClick() {
        // Acts only on an empty month text, as left by clear; a filled text leaves everything
        // untouched. The month is zero-padded, so month 3 becomes "03" while month 11 stays "11".
        String dateStr = date.getText().toString();
        if (TextUtils.isEmpty(dateStr)) {
            dateLine.setBackgroundColor(Color.parseColor("#1b82d2"));
            date.setTextColor(Color.parseColor("#1b82d2"));
            date.setText(currentYear + "-" + (currentMonth <= 9 ? ("0" + currentMonth) : currentMonth));
            pickLayout.setVisibility(View.VISIBLE);
            // The day picker is hidden because MODE_1 picks only a year and a month.
            dayNumberPicker.setVisibility(View.GONE);
            initYear();
            initMonth(currentYear);
        }
    }

    @OnClick(R.id.record_screen_select_date)
    void selectDate() {
        // The label shows the mode a tap will switch to, not the current one; both branches reset
        // the year and month pickers (and the day picker for the range) to today.
        if (currentMode == MODE_1) {
            selectDateText.setText("按日选择");
            currentMode = MODE_2;
            initYear();
            initMonth(currentYear);
            initDay(currentYear, currentMonth);
            dayNumberPicker.setVisibility(View.VISIBLE);
            selectDateLayout1.setVisibility(View.GONE);
            selectDateLayout2.setVisibility(View.VISIBLE);
            // Entering range mode keeps the pickers hidden until one of the range texts holds a
            // value or is tapped.
            String startDateStr = startDate.getText().toString();
            String endDateStr = endDate.getText().toString();
            if (TextUtils.isEmpty(startDateStr) && TextUtils.isEmpty(endDateStr)) {
                pickLayout.setVisibility(View.GONE);
            } else {
                pickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            selectDateText.setText("按月选择");
            currentMode = MODE_1;
            dayNumberPicker.setVisibility(View.GONE);
            initYear();
            initMonth(currentYear);
            selectDateLayout1.setVisibility(View.VISIBLE);
            selectDateLayout2.setVisibility(View.GONE);
            // Returning to month mode shows the pickers only if the month text already holds a
            // value.
            String dateStr = date.getText().toString();
            if (TextUtils.isEmpty(dateStr)) {
                pickLayout.setVisibility(View.GONE);
            } else {
                pickLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.record_screen_start_date)
    void startDateClick() {
        // The #1b82d2 highlight moves to the start field while the end field goes back to #cccccc.
        endDate.setTextColor(Color.parseColor("#cccccc"));
        endDateLine.setBackgroundColor(Color.parseColor("#cccccc"));
        startDateLine.setBackgroundColor(Color.parseColor("#1b82d2"));
        startDate.setTextColor(Color.parseColor("#1b82d2"));
        String startDateStr = startDate.getText().toString();
        // An empty start field is filled with today in the same zero-padded year-month-day form,
        // and the pickers are shown and reset to today.
        if (TextUtils.isEmpty(startDateStr)) {
            startDate.setText(currentYear + "-" + (currentMonth <= 9 ? ("0" + currentMonth) : currentMonth) + "-" + (currentDay <= 9 ? ("0" + currentDay) : currentDay));
            pickLayout.setVisibility(View.VISIBLE);
            dayNumberPicker.setVisibility(View.VISIBLE);
            initYear();
            initMonth(currentYear);
            initDay(currentYear, currentMonth);
        } else {
            // Relies on the stored text being exactly "yyyy-MM-dd"; the picked values, the pickers
            // and their ranges are restored from its three parts.
            String[] startDates = startDateStr.split("-");
            // The order year, initMonth, month, initDay, day matters: each init call narrows the
            // next range and resets the picked value to today, so the stored part is set back
            // right after it. A part such as "07" parses to 7.
            yearNumberPicker.setValue(year = Integer.parseInt(startDates[0]));
            initMonth(year);
            monthNumberPicker.setValue(month = Integer.parseInt(startDates[1]));
            initDay(year, month);
            dayNumberPicker.setValue(day = Integer.parseInt(startDates[2]));
        }
        // Set last, after the pickers are rebuilt, so later picker changes rewrite the start text
        // rather than the end text.
        currentSelected = SELECTED_START_DATE;
    }

    @OnClick(R.id.record_screen_end_date)
    void endDateClick() {
        // Mirrors startDateClick with the start and end fields swapped, including filling an empty
        // field with today and parsing a filled one back into the pickers.
        startDate.setTextColor(Color.parseColor("#cccccc"));
        startDateLine.setBackgroundColor(Color.parseColor("#cccccc"));
        endDateLine.setBackgroundColor(Color.parseColor("#1b82d2"));
        endDate.setTextColor(Color.parseColor("#1b82d2"));
        String endDateStr = endDate.getText().toString();
        if (TextUtils.isEmpty(endDateStr)) {
            endDate.setText(currentYear + "-" + (currentMonth <= 9 ? ("0" + currentMonth) : currentMonth) + "-" + (currentDay <= 9 ? ("0" + currentDay) : currentDay));
            pickLayout.setVisibility(View.VISIBLE);
            dayNumberPicker.setVisibility(View.VISIBLE);
            initYear();
            initMonth(currentYear);
            initDay(currentYear, currentMonth);
        } else {
            String[] endDates = endDateStr.split("-");
            yearNumberPicker.setValue(year = Integer.parseInt(endDates[0]));
            initMonth(year);
            monthNumberPicker.setValue(month = Integer.parseInt(endDates[1]));
            initDay(year, month);
            dayNumberPicker.setValue(day = Integer.parseInt(endDates[2]));
        }
        // From here on, picker changes write to the end text.
        currentSelected = SELECTED_END_DATE;
    }

    /**
     * Today's year, month (1 to 12) and day, set once in initView; every picker uses them as its
     * upper bound and reset value.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        Calendar c = Calendar.getInstance();
        // The picked values also start at today, so listeners that fire before any tap still
        // format a valid date.
        year = currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the + 1.
        month = currentMonth = c.get(Calendar.MONTH) + 1;
        day = currentDay = c.get(Calendar.DAY_OF_MONTH);
        // Pre-fills the month text so that switching to month mode later shows the pickers
        // straight away.
        date.setText(currentYear + "-" + (currentMonth <= 9 ? ("0" + currentMonth) : currentMonth));
        // currentMode is MODE_1 here, so this call switches to MODE_2 with empty range texts and
        // hidden pickers, which is the state the screen opens in.
        selectDate();
    }

    /**
     * Picked year, month and day, shared by the three picker listeners when they build the date
     * texts; each init method overwrites its own one with today's value.
     */
    int year;
    int month;
    int day;

    /**
     * Years range from 2004 to the current year without wrapping, so no future year can be picked.
     * The value, and the picked year, are reset to the current year.
     */
    private void initYear() {
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus, so values
        // change only by scrolling.
        yearNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearNumberPicker.setNumberPickerDividerColor(yearNumberPicker);
        yearNumberPicker.setMaxValue(currentYear);
        yearNumberPicker.setMinValue(2004);
        yearNumberPicker.setValue(currentYear);
        year = currentYear;
        yearNumberPicker.setWrapSelectorWheel(false);
        // Each call to initYear replaces the previous listener with a fresh one.
        yearNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Changing the year rebuilds the month and day pickers and refreshes whichever date
                // text the current mode and selection point to.
                year = newVal;
                // initMonth resets the month to today's, so changing the year also moves the month
                // back to the current month, and initDay then uses that month. For example, with
                // current month 8 and month 2 picked, scrolling the year shows month 8 again.
                initMonth(year);
                initDay(year, month);
                if (currentMode == MODE_1) {
                    date.setText(year + "-" + (month <= 9 ? ("0" + month) : month));
                } else if (currentMode == MODE_2) {
                    if (currentSelected == SELECTED_START_DATE) {
                        startDate.setText(year + "-" + (month <= 9 ? ("0" + month) : month) + "-" + (day <= 9 ? ("0" + day) : day));
                    } else if (currentSelected == SELECTED_END_DATE) {
                        endDate.setText(year + "-" + (month <= 9 ? ("0" + month) : month) + "-" + (day <= 9 ? ("0" + day) : day));
                    }
                }
            }
        });
    }

    /**
     * Months are capped at the current month for the current year and run 1 to 12 otherwise. The
     * value, and the picked month, are always reset to the current month.
     */
    private void initMonth(final int selectYear) {
        monthNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthNumberPicker.setNumberPickerDividerColor(monthNumberPicker);
        // In the current year the range is 1 to currentMonth, so later months cannot be reached;
        // in any other year all twelve months are offered.
        if (selectYear == currentYear) {
            monthNumberPicker.setMaxValue(currentMonth);
            monthNumberPicker.setMinValue(1);
            monthNumberPicker.setValue(currentMonth);
        } else {
            monthNumberPicker.setMaxValue(12);
            monthNumberPicker.setMinValue(1);
            monthNumberPicker.setValue(currentMonth);
        }
        // This matches the picker value in both branches, since currentMonth never exceeds either
        // maximum.
        month = currentMonth;
        // The listener keeps selectYear from this call; it stays equal to the picked year because
        // initMonth runs again whenever the year changes.
        monthNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = newVal;
                // Rebuilding the days also resets day, and the MODE_2 text below uses that reset
                // value.
                initDay(selectYear, month);
                if (currentMode == MODE_1) {
                    date.setText(year + "-" + (month <= 9 ? ("0" + month) : month));
                } else if (currentMode == MODE_2) {
                    if (currentSelected == SELECTED_START_DATE) {
                        startDate.setText(year + "-" + (month <= 9 ? ("0" + month) : month) + "-" + (day <= 9 ? ("0" + day) : day));
                    } else if (currentSelected == SELECTED_END_DATE) {
                        endDate.setText(year + "-" + (month <= 9 ? ("0" + month) : month) + "-" + (day <= 9 ? ("0" + day) : day));
                    }
                }
            }
        });
    }

    /**
     * Days are capped at today in the current year and month, and at the month's length otherwise.
     * The value, and the picked day, are reset to today's day, or the month's last day if shorter.
     */
    private void initDay(int selectYear, int selectMonth) {
        dayNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayNumberPicker.setNumberPickerDividerColor(dayNumberPicker);
        // The range is first widened to 1 to 31 and today's day is set; each branch below then
        // narrows it.
        dayNumberPicker.setMaxValue(31);
        dayNumberPicker.setMinValue(1);
        dayNumberPicker.setValue(currentDay);
        if (selectYear == currentYear && selectMonth == currentMonth) {
            dayNumberPicker.setMaxValue(currentDay);
            dayNumberPicker.setMinValue(1);
            dayNumberPicker.setValue(currentDay);
        } else {
            // GregorianCalendar takes a 0-based month, hence selectMonth - 1. getActualMaximum
            // returns the month's length, for example 29 for February in a leap year and 28
            // otherwise.
            dayNumberPicker.setMaxValue(new GregorianCalendar(selectYear, selectMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
            dayNumberPicker.setMinValue(1);
            dayNumberPicker.setValue(currentDay);
        }
        // The value is read back from the picker rather than taken from currentDay, so day holds
        // whatever setValue left within the narrowed range.
        day = dayNumberPicker.getValue();
        dayNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = newVal;
                // Only MODE_2 writes here, because the MODE_1 month text carries no day.
                if (currentMode == MODE_2) {
                    if (currentSelected == SELECTED_START_DATE) {
                        startDate.setText(year + "-" + (month <= 9 ? ("0" + month) : month) + "-" + (day <= 9 ? ("0" + day) : day));
                    } else if (currentSelected == SELECTED_END_DATE) {
                        endDate.setText(year + "-" + (month <= 9 ? ("0" + month) : month) + "-" + (day <= 9 ? ("0" + day) : day));
                    }
                }
            }
        });
    }

    @OnClick(R.id.record_screen_submit)
    void submit() {
        // Month mode returns a "date" extra, and range mode returns "startDate" and "endDate".
        // Both return RESULT_OK, with no Intent when nothing was chosen, so the caller can detect
        // an empty choice by the absent data.
        if (currentMode == MODE_1) {
            String dateStr = date.getText().toString();
            if (TextUtils.isEmpty(dateStr)) {
                setResult(RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra("date", dateStr);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (currentMode == MODE_2) {
            String startDateStr = startDate.getText().toString();
            String endDateStr = endDate.getText().toString();
            if (TextUtils.isEmpty(startDateStr) && TextUtils.isEmpty(endDateStr)) {
                setResult(RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra("startDate", startDateStr);
                intent.putExtra("endDate", endDateStr);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
}
