package com.tf.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.jupiter.api.Test;

import com.tf.common.manager.MacroManager;
import com.tf.common.manager.ProfileManager;
import com.tf.common.manager.RegistrationInfo;

class CoreServicesTest {

	@Test
	void profileIsSavedAndReloaded() throws Exception {
		ProfileManager profile = ProfileManager.getInstance();
		profile.setInfoUsername("Ann Example");
		profile.setToolbarShape(2);
		profile.saveProfile();
		profile.setInfoUsername("changed in memory");
		assertTrue(profile.loadProfile());
		assertEquals("Ann Example", profile.getInfoUsername());
		assertEquals(2, profile.getToolbarShape());
	}

	@Test
	void commonUiSettingsAreSetRemovedAndReloaded() {
		FoldersPropertyManager ui = CommonUIProperties.getProperties2();
		ui.setInt("Common.UI", "FileDialog.Size.Width", 640);
		ui.setString("Common.UI", "FileDialog.Name", "open");
		ui.removeProperty("Common.UI", "FileDialog.Name");
		ui.save();
		FoldersPropertyManager again = new FoldersPropertyManager("common-ui.ini", "Common.UI");
		assertTrue(again.load());
		assertEquals(640, again.getInt("Common.UI", "FileDialog.Size.Width", 0));
		assertEquals("none", again.getString("Common.UI", "FileDialog.Name", "none"));
	}

	@Test
	void macrosExpandKnownKeysAndKeepUnknownOnes() {
		MacroManager.getInstance();
		assertEquals("(c) Acme", MacroManager.expandMacros("(c) @@COMPANY@@"));
		assertEquals("@@NO_SUCH_KEY@@ x", MacroManager.expandMacros("@@NO_SUCH_KEY@@ x"));
		assertEquals("@@TFWEBTOP@@", MacroManager.expandMacros("@@TFWEBTOP@@"));
		assertEquals("!@@COMPANY@@", MacroManager.expandMacros("!@@COMPANY@@"));
	}

	@Test
	void fileNameRules() {
		assertTrue(TFSystemUtil.isSingleToken("reportYP"));
		assertFalse(TFSystemUtil.isSingleToken("re:portYP"));
		assertTrue(TFSystemUtil.isSingleToken("a.docYP"));
		assertFalse(TFSystemUtil.isSingleToken("a docYP"));
		assertFalse(TFSystemUtil.isSingleToken("*starYP"));
		assertEquals("report", TFSystemUtil.stripIllegalChars(" re*po?rt\t"));
		assertTrue(TFSystemUtil.getIllegalFileNameChars().indexOf('/') >= 0);
	}

	@Test
	void commonsLoggingGoesThroughTheLibraryFactory() {
		System.setProperty("org.apache.commons.logging.LogFactory", "com.tf.common.util.TFLogFactory");
		LogFactory.releaseAll();
		Log log = LogFactory.getLog("webdav");
		assertInstanceOf(StderrLog.class, log);
		PrintStream old = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err));
		try {
			log.error("hidden without tfo.debug");
			log.info("never shown");
			log.fatal("connection lost");
		} finally {
			System.setErr(old);
		}
		assertEquals("[webdav] connection lost" + System.lineSeparator(), err.toString());
	}

	@Test
	void defaultRegistrationIsATrial() {
		RegistrationInfo info = RegistrationInfo.getInstance();
		assertFalse(info.isRegistered());
		assertFalse(info.isExpired());
		assertEquals(30, info.getTrialDays());
		assertEquals("This product is not registerd :", info.getAboutText(RegistrationInfo.ABOUT_NOT_REGISTERED_KEY));
	}

	@Test
	void deflateAndInflateRoundTrip() throws Throwable {
		byte[] data = Files.readAllBytes(new File("pom.xml").toPath());
		assertArrayEquals(data, CommonUtil.inflate(CommonUtil.deflate(data)));
	}
}
