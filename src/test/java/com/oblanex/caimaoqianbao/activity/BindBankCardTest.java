/*
 * Tests the card binding form against the local backend: sending a verification code, checking
 * each field before any request, and the backend refusing a wrong code or an unknown card.
 * submit() fills the five inputs in a fixed order, taps confirm and returns the latest toast.
 * sendCode() taps send and reads back the code the backend issued for that phone, so a test can
 * use the real code or one sure to differ from it.
 */
package com.oblanex.caimaoqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.Host;
import com.oblanex.caimaoqianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindBankCardTest {
    private String phone;
    private BindBankCardActivity bind;

    @Before
    public void setUp() {
        Host.backend();
        phone = Host.signUp("secret1");
        bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
    }

    private String submit(String name, String idCard, String cardNo, String cardPhone, String code) {
        // ids and values are paired by index, so both must keep the order name, ID number, card
        // number, card phone, code.
        int[] ids = {R.id.editText_name, R.id.editText_ShengFenZheng, R.id.editText_Kahao, R.id.editText_Phone, R.id.editText_YanZhengMa};
        String[] values = {name, idCard, cardNo, cardPhone, code};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) bind.findViewById(ids[i])).setText(values[i]);
        }
        bind.findViewById(R.id.tv_queDing).performClick();
        Host.pump();
        // The latest toast is the form's answer, whether it comes from local checks or from the
        // backend's reply.
        return ShadowToast.getTextOfLatestToast();
    }

    private String sendCode(String cardPhone) {
        ((TextView) bind.findViewById(R.id.editText_Phone)).setText(cardPhone);
        bind.findViewById(R.id.tv_YanZhengMa).performClick();
        Host.pump();
        // A null result means no code was issued for that phone, as with the malformed number in
        // the field checks.
        return Host.backend().lastCode(cardPhone);
    }

    private String shown(Intent intent, int id) {
        return ((TextView) Host.open(intent).findViewById(id)).getText().toString();
    }

    @Test
    public void userBindsACardAndTheAppShowsIt() {
        String code = sendCode(phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // An ID ending in X is accepted, and success finishes the form.
        assertEquals("绑定成功", submit("李四", "11010119900101123X", "6217001234567890", phone, code));
        assertTrue(bind.isFinishing());
        // The backend picks the bank from the card number; this number maps to 建设银行.
        assertEquals("建设银行", Host.backend().user(phone).card.bank.get("banchName").getAsString());
        assertEquals("李四", Host.backend().user(phone).realName);

        Intent setting = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("name", "").putExtra("phone", phone).putExtra("bankcard", "").putExtra("bankphone", "");
        // Settings shows the bank followed by the card's last four digits, 7890.
        assertEquals("建设银行(7890)", shown(setting, R.id.tv_yinhangkaqurenzheng));
        Intent invest = new Intent(RuntimeEnvironment.getApplication(), AtOnceInvestmentActivity.class)
                .putExtra(BaseActivity.PRODUCTID, "2");
        assertEquals("建设银行", shown(invest, R.id.tv_yingHang));
    }

    @Test
    public void eachFieldIsCheckedInTurnBeforeAnythingIsSent() {
        String id = "110101199001011234";
        String card = "6222021234567890";
        // Each case blanks or breaks one field and keeps the others valid, so each toast shows
        // which check ran and that the earlier ones passed.
        assertEquals("姓名不能为空", submit("", id, card, phone, "1"));
        assertEquals("身份证不能为空", submit("王五", "", card, phone, "1"));
        // A final Z is refused as the ID's last character, while X is accepted.
        assertEquals("身份证不符合规范", submit("王五", "11010119900101123Z", card, phone, "1"));
        assertEquals("银行卡号不能为空", submit("王五", id, "", phone, "1"));
        assertEquals("手机号码不能为空", submit("王五", id, card, "", "1"));
        // Ten digits starting with 2 fail the phone format check.
        assertEquals("请输入正确手机号", submit("王五", id, card, "2380000000", "1"));
        assertEquals("验证码不能为空", submit("王五", id, card, phone, ""));
        // A phone this short is refused before sending, so no code exists for it.
        assertNull(sendCode("138000"));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // None of the refused submits bound a card.
        assertNull(Host.backend().user(phone).card);
    }

    @Test
    public void theStandInRefusesWrongCodesAndUnknownBanks() {
        String code = sendCode(phone);
        // The wrong code always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        assertEquals("验证码错误或已失效", submit("王五", "110101199001011234", "6222021234567890", phone, "000000".equals(code) ? "111111" : "000000"));
        // With the right code, a card number the backend has no bank for is refused.
        assertEquals("暂不支持该银行的卡", submit("王五", "110101199001011234", "9999991234567890", phone, code));
        // Refusals keep the form open for another try.
        assertFalse(bind.isFinishing());
        assertNull(Host.backend().user(phone).card);
    }
}
