package com.velmevia.yicichaye.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.MainActivity;
import com.velmevia.yicichaye.R;

import org.junit.Test;

public class RegistTwoTest extends AppTest {
	private RegistTwo registTwoFrom(Class<? extends Activity> first, int next) throws Exception {
		Activity activity = start(first);
		((EditText) activity.findViewById(R.id.ed_name)).setText("13900000002");
		activity.findViewById(next).performClick();
		Intent intent = waitForStart(activity);
		assertEquals(RegistTwo.class.getName(), intent.getComponent().getClassName());
		assertEquals("13900000002", intent.getStringExtra("mobilePhone"));
		return start(RegistTwo.class, intent);
	}

	private static void passwords(RegistTwo regist, String first, String second) {
		((EditText) regist.findViewById(R.id.ed_pass)).setText(first);
		((EditText) regist.findViewById(R.id.ed_pass2)).setText(second);
		regist.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void registeringCreatesAUserWhoCanLogIn() throws Exception {
		RegistTwo spaced = start(RegistTwo.class, new Intent().putExtra("mobilePhone", "139 0000 0002"));
		spaced.findViewById(R.id.tv_send).performClick();
		waitForToast("网络错误");

		RegistTwo regist = registTwoFrom(RegistOne.class, R.id.btn_ok);
		regist.findViewById(R.id.tv_send).performClick();
		waitForToast("发送成功，请注意查收");
		assertTrue(text(regist, R.id.tv_send).endsWith("秒获取验证码"));
		assertFalse(regist.findViewById(R.id.tv_send).isEnabled());

		passwords(regist, "green1", "green2");
		waitForToast("两次输入的密码不一致");
		passwords(regist, "green1", "green1");
		assertEquals(MainActivity.class.getName(), waitForStart(regist).getComponent().getClassName());

		Intent main = waitForStart(LoginActivityTest.logIn("13900000002", "green1"));
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		// after that success, a server error on another try is no registration
		answerAllWith(500);
		passwords(regist, "green1", "green1");
		waitForToast("注册失败");
	}

	@Test
	public void forgetPassHandsThePhoneOnToRegistTwo() throws Exception {
		registTwoFrom(ForgetPass.class, R.id.btn_next);
	}
}
