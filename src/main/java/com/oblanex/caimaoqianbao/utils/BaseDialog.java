package com.oblanex.caimaoqianbao.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Themed dialog whose content is set here, so callers can findViewById before show().
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
