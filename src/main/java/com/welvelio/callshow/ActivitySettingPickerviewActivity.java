/*
 * Screen that shows a single NumberPickerView filled with the entries of the test_display_2 string
 * array. The activity registers itself as the picker's listener for scroll-state changes, settled
 * value changes and value changes during a scroll.
 */
package com.welvelio.callshow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welvelio.callshow.custom_control.NumberPickerView;

public class ActivitySettingPickerviewActivity extends AppCompatActivity implements View.OnClickListener,NumberPickerView.OnScrollStateChangeListener,
        NumberPickerView.OnValueChangedListener,NumberPickerView.OnValueChangeListenerInScrolling{

    private NumberPickerView picker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pickerview);
        // The layout must contain a view with id picker, or every call below fails on a null
        // reference.
        picker = findViewById(R.id.picker);
        picker.setOnScrollListener(this);
        picker.setOnValueChangedListener(this);
        picker.setOnValueChangeListenerInScrolling(this);
        // The picker shows these resource strings instead of plain numbers, so the number of
        // entries in the array sets how many positions it can scroll through.
        String[] displayedValues = getResources().getStringArray(R.array.test_display_2);
        picker.refreshByNewDisplayedValues(displayedValues);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {

    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    @Override
    public void onScrollStateChange(NumberPickerView view, int scrollState) {

    }
}
