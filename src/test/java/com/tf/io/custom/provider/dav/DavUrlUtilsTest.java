package com.tf.io.custom.provider.dav;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class DavUrlUtilsTest {
	@Test
	void theOnlineTicketGoesToTheOnlineServerAlone() throws IOException {
		String online = System.getProperty("tfo.online.url", "http://online.example");
		assertNotNull(DavUrlUtils.parseHttpURL(online + "/tfwebdav/").getUser());
		assertNull(DavUrlUtils.parseHttpURL("http://other.example/files/").getUser());
		assertEquals("u", DavUrlUtils.parseHttpURL("http://u:p@other.example/files/").getUser());
	}
}
