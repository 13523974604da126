package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;

import backend.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    @Test
    public void newUserRegistersAndTheStandInHoldsThem() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = Host.newPhone();
        ((EditText) register.findViewById(R.id.et_shurushoujihao)).setText(phone);
        register.findViewById(R.id.btn_huoquyanzhengma).performClick();
        Host.pump();
        ((EditText) register.findViewById(R.id.et_yanzhengma)).setText(Host.backend().lastCode(phone));
        ((EditText) register.findViewById(R.id.et_mima)).setText("secret1");
        ((EditText) register.findViewById(R.id.et_querenmima)).setText("secret1");
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        register.findViewById(R.id.tv_regist).performClick();
        Host.pump();

        BackendServer.User user = Host.backend().user(phone);
        assertEquals("secret1", user.password);
        assertTrue(User.getInstance().isLogin(register));
        assertTrue(user.tokens.contains(User.getInstance().getToken(register)));
        assertTrue(Host.next(register) instanceof GestureEditActivity);
    }
}
