package com.zenletra.theparentingcompany.signaturepad.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The signature view of the claim screen. The drawing, clear() included, is done by the
 * signature-pad library's view; this class gives the screen its own listener type.
 */
public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSignedListener(final OnSignedListener listener) {
        super.setOnSignedListener(new com.github.gcacace.signaturepad.views.SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                listener.onStartSigning();
            }

            @Override
            public void onSigned() {
                listener.onSigned();
            }

            @Override
            public void onClear() {
                listener.onClear();
            }
        });
    }
}
