package com.tf.common.manager;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;

import javax.swing.JApplet;

import org.junit.jupiter.api.Test;

import com.tf.io.XFUtil;
import com.tf.io.XFile;

/** The test does the browser's part: it hosts two applets and lets the manager keep the session. */
class AppletManagerTest {

	@Test
	void appletHostKeepsTheWebdavSessionAndEndsWithItsLastApplet() throws Exception {
		System.setProperty("tfo.online.user", "root");
		System.setProperty("tfo.online.ticket", "root");
		System.setProperty("tfo.online.url", "http://127.0.0.1:8080");
		JApplet first = new JApplet();
		JApplet second = new JApplet();
		AppletManager.initManager(first);
		AppletManager.initManager(second);
		AppletManager.initApplication(first, second);
		AppletManager manager = (AppletManager) PlatformManager.getInstance();

		long before = System.currentTimeMillis();
		manager.refreshSession();
		XFile keepAlive = new XFile("http://root:root@127.0.0.1:8080/tfwebdav/root/.examplesuite/tmp_refresh");
		assertTrue(keepAlive.exists());
		try (InputStream in = XFUtil.openInputStream(keepAlive)) {
			assertTrue(Long.parseLong(new String(in.readAllBytes())) >= before);
		}

		AppletManager.removeApplet(first);
		assertSame(manager, PlatformManager.getInstance());
		AppletManager.removeApplet(second);
		assertNotSame(manager, PlatformManager.getInstance());
	}
}
