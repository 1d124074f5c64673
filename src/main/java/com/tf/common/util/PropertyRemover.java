package com.tf.common.util;

//---------------------------------------------------------------------
// FILE NAME    : PropertyRemover.java
// PURPOSE      : for removing some group properties, this class supports
//                FoldersPropertyManager.forEachInSection() method
//---------------------------------------------------------------------
class PropertyRemover implements MailSender {
	private final FoldersPropertyManager	manager;

	PropertyRemover(FoldersPropertyManager manager) {
		this.manager = manager;
	}

	/**
	 * name is the full key. A null key makes joinKey return it unchanged, so the exact entry is
	 * removed.
	 */
	public boolean send(String name, String value, String aTag) {
		manager.removeProperty(name, null);
		return true;
	}

} // end of PropertyRemover
