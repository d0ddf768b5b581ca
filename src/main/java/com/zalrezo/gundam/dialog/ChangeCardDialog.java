package com.zalrezo.gundam.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zalrezo.gundam.R;

/** The card change dialog, whose content lies outside this code: shows its title. */
public class ChangeCardDialog extends Dialog {

    public ChangeCardDialog(Context context) {
        super(context);
        setTitle(R.string.change_card);
    }
}
