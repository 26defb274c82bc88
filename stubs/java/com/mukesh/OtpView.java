/*
 * Stand-in for the OtpView library (com.mukesh.OtpView), which no registry reachable here serves.
 * The app's layouts use it as the OTP input field and the code reads and clears its text, so it is
 * a plain text field here.
 */
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
