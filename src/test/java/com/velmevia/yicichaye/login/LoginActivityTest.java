package com.velmevia.yicichaye.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.MainActivity;
import com.velmevia.yicichaye.R;

import org.junit.Test;

public class LoginActivityTest extends AppTest {
	static LoginActivity logIn(String loginCode, String password) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.ed_name)).setText(loginCode);
		((EditText) login.findViewById(R.id.ed_pass)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void launcherShowsTheLoginForm() {
		LoginActivity login = start(LoginActivity.class);
		assertNotNull(login.findViewById(R.id.ed_name));
		assertNotNull(login.findViewById(R.id.ed_pass));
		assertEquals("登录", text(login, R.id.btn_login));
		assertEquals("注册", text(login, R.id.tv_regist));
	}

	@Test
	public void aMatchStoresTheUserAndOpensTheMainScreen() throws Exception {
		LoginActivity login = logIn("13800000001", "tea123");
		Intent main = waitForStart(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("u1", prefs().getUserid());
		assertEquals("13800000001", prefs().getLoginCode());
		assertEquals("杭州市西湖区龙井路1号", prefs().getAddressid());

		// after that success, a server error on another try is no login
		answerAllWith(500);
		login.findViewById(R.id.btn_login).performClick();
		waitForToast("用户名或密码错误");
	}

	@Test
	public void aWrongPasswordOrNoServerIsTold() throws Exception {
		logIn("13800000001", "wrong");
		waitForToast("用户名或密码错误");
		stopServer();
		logIn("13800000001", "tea123");
		waitForToast("网络错误");
	}
}
