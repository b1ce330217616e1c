/*
 * Maps MPAndroidChart axis values to labels from a list, using the value as an index.
 */
package com.alvatia.utils;

import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class LabelFormatter implements IAxisValueFormatter {

    private final List<String> mLabels;

    public LabelFormatter(List<String> labels) {

        Log.i("Line chart 11"," label size "+labels.size());
        this.mLabels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        Log.i("Line chart ",String.valueOf(value)+" "+axis+" label size "+mLabels.size());

        // The value is truncated toward zero, so with three labels 1.9 gives label 1 and -0.5
        // gives label 0. -1 falls to the second branch and gets the last label, while 3, or any
        // value with an empty list, gives an empty string.
        int labelNo = (int) value;
       if(labelNo>=0 && labelNo<mLabels.size()){
           return mLabels.get(labelNo);
       }
       else if(mLabels.size()>labelNo && !mLabels.isEmpty()){
           return mLabels.get(mLabels.size()-1);
       }
       else{
           return "";
       }
    }
}
