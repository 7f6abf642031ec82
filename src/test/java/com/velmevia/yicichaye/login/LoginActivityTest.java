package com.velmevia.yicichaye.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.R;

import org.junit.Test;

public class LoginActivityTest extends AppTest {
	@Test
	public void launcherShowsTheLoginForm() {
		LoginActivity login = start(LoginActivity.class);
		assertNotNull(login.findViewById(R.id.ed_name));
		assertNotNull(login.findViewById(R.id.ed_pass));
		assertEquals("登录", text(login, R.id.btn_login));
		assertEquals("注册", text(login, R.id.tv_regist));
	}
}
