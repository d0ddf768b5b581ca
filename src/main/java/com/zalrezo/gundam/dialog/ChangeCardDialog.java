package com.zalrezo.gundam.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zalrezo.gundam.R;

/** The card change dialog: its content lies outside this code, so it shows its title. */
public class ChangeCardDialog extends Dialog {

    public ChangeCardDialog(Context context) {
        super(context);
        setTitle(R.string.change_card);
    }
}
