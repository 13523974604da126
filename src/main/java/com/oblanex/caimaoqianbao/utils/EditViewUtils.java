/*
 * Moves an EditText's cursor to just after its last character.
 */
package com.oblanex.caimaoqianbao.utils;

import android.widget.EditText;

public class EditViewUtils {

    /**
     * 光标移到末尾
     */
    public static void onMoveGuangBiao2End(EditText et) {
        et.setSelection(et.getText().length());
    }
}
