package com.tf.common.util;

/**
 * An action run for each key and value of a section (FoldersPropertyManager.forEachInSection).
 */
public interface MailSender {
	/**
	 * @param name the full key
	 * @param value the value
	 * @param tag the key's part after the section
	 * @return true when the action was done
	 */
	boolean send(String name, String value, String tag);
}
