package com.tf.common.manager;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class PlatformManagerTest {
	static final BlockingQueue<String> documents = new ArrayBlockingQueue<>(4);

	/** The editor side: what the suite's applications implement. */
	public static class TestHost implements DocumentHost {
		final JFrame frame = new JFrame("test document");
		String document;

		public String getDocument() { return document; }
		public void setDocument(String uri) { document = uri; documents.add(String.valueOf(uri)); }
		public int terminate() { frame.dispose(); return 0; }
		public Window getWindow() { return frame; }
		public void installIconImage() { }
		public void restoreDocument() { documents.add("restored"); }
		public boolean isDocumentLoadable() { return document == null; }
	}

	@Test
	void executeApplicationStartsTheRegisteredDocumentHost() throws Exception {
		System.setProperty("testapp_ATTR", "Test App:" + TestHost.class.getName() + ":null:Edit:true:true");
		PlatformManager manager = PlatformManager.getInstance();
		assertEquals("com.tf.common.manager.DefaultPlatformManager", manager.getClass().getName());
		manager.executeApplication("testapp", "/tmp/report.doc");
		assertEquals("/tmp/report.doc", documents.poll(10, TimeUnit.SECONDS));
		manager.executeApplication("nosuchapp", "/tmp/x.doc");
		manager.executeApplication("testapp", null);
		assertEquals("null", documents.poll(10, TimeUnit.SECONDS));
		assertNull(documents.poll(1, TimeUnit.SECONDS));
		AppManager.getInstance().terminateAll();
	}
}
