/*
 * Checks that requesting a verification code with a too-short phone number only shows the
 * wrong-phone toast.
 */
package com.fenrivan.followup;

import com.fenrivan.followup.view.FindPassActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FindPassTest extends AppTest {

    @Test
    public void invalidPhoneIsRefused() {
        FindPassActivity a = open(FindPassActivity.class);
        type(a, R.id.et_phone, "123");
        click(a, R.id.btn_vcode);
        assertEquals("请输入正确的手机号", toast());
    }
}
