/*
 * Read-only ListModel over a string array; clear nulls the array, so getSize returns 0 and
 * getElementAt returns null. Listener registration does nothing, so views see new contents only
 * when a model is set again.
 */
package com.tf.common.dlgs;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public class RecoveryListModel implements ListModel{
	private final RecoveryDialog owner;
	String[] items;

	public RecoveryListModel(RecoveryDialog owner, String[] items){
		this.owner = owner;
		this.items = items;
	}

	public int getSize(){
		if(items != null){
			return items.length;
		}
		return 0;
	}
	
	public Object getElementAt(int index){
		// An index at or past the end returns null rather than throwing.
		if((items != null) && (items.length > index)) {
			return items[index];
		}
		return null;
	}
	
	public void addListDataListener(ListDataListener listener){}
	
	public void removeListDataListener(ListDataListener listener){}
	
	public void clear(){
		items = null;
	}
}
