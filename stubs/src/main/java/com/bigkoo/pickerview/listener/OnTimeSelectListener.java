package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for PickerView's callback: the date that was confirmed.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
