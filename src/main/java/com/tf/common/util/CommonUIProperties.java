/*
 * Lazily builds one shared FoldersPropertyManager for the Common.UI section of common-ui.ini,
 * found in the configuration directory that SystemEnv reports, and returns that same instance on
 * every later call.
 */
package com.tf.common.util;

import com.tf.common.debug.Debug;
import com.tf.common.manager.SystemEnv;

import java.io.File;
import java.util.Properties;

/**
 * common-ui.ini 의 Common.UI 섹션 Properties 인스턴스를 제공하는 클래스.
 */

public class CommonUIProperties extends Properties {

	private static final String INI_FILE_NAME = "common-ui.ini";

	public static final String SECTION_NAME = "Common.UI";

	/**
	 * Properties 값에 대한 인스턴스
	 */
	private static FoldersPropertyManager instance = null;

	public static FoldersPropertyManager getProperties2() {
		// The path is resolved only on the first call, so later changes to the configuration
		// directory do not reach the cached instance.
		if (instance == null) {
			String filePath = new StringBuffer().append(SystemEnv.getCurrent().getConfigDirectory())
						.append(File.separator).append(INI_FILE_NAME).toString();
			
			if (Debug.debugEnabled) {
				Debug.logMessage(new StringBuffer().append(
						"[CommonUIProperties].getProperties() filePath=").append(
						filePath).toString());
			}
			instance = new FoldersPropertyManager(filePath, SECTION_NAME);
		}
		return instance;
	}
}
