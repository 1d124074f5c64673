/*
 * Shows a modal list of recovery file names in which each click toggles one row's selection, and
 * reports through getResult which button closed it. The cancel button empties the list. The delete
 * button deletes the selected files from the recovery folder and keeps the other names in a new
 * model. Any other command counts as OK. With an ActionListener registered, OK, cancel and a
 * delete that leaves nothing forward an event to it instead of disposing the dialog, so the
 * listener decides when to close. setFiles fills the list, and getSelectedFiles reads the current
 * selection.
 */
package com.tf.common.dlgs;

import com.tf.common.debug.Debug;
import com.tf.common.manager.SystemEnv;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;

public class RecoveryDialog extends XmlLayoutDialog implements MouseListener, ActionListener{
	public static final int RESULT_OK 		= 0;
	public static final int RESULT_CANCEL 	= 1;
	public static final int RESULT_DELETE 	= 2;
	int result;
	ActionListener listener;
	
	public RecoveryDialog() {
		initComponents();
	}
	
	public RecoveryDialog(Frame frame) {
		super(frame);
		initComponents();
	}
	
	private void initComponents() {
		String layout = "com/tf/common/dlgs/ui/TFAutoRecoveryDialog.ui";
		loadLayoutWithResources(layout, ResourceLoader.getLoader("com.tf.common.dlgs.resources.TFAutoRecoveryDialogResource", Locale.getDefault(), getClass().getClassLoader()));
		
		// The list's existing mouse and mouse-motion listeners, including the look-and-feel
		// handlers, are all removed, so that mouseClicked below is the only mouse code changing
		// the selection.
		JList fileList = (JList)getNamedItem("recoveryList");
		fileList.setCellRenderer(new CheckBoxListRenderer(this));
		MouseListener[] mouseListeners = fileList.getMouseListeners();
		for(int i=0;i<mouseListeners.length;i++){
			fileList.removeMouseListener(mouseListeners[i]);
		}
		MouseMotionListener[] mouseMotionListeners = fileList.getMouseMotionListeners();
		for(int i=0;i<mouseMotionListeners.length;i++){
			fileList.removeMouseMotionListener(mouseMotionListeners[i]);
		}
		fileList.addMouseListener(this);
		
		JButton button = (JButton)getNamedItem("cancelButton");
		button.setActionCommand("cancel");
		button.addActionListener(this);
		button = (JButton)getNamedItem("deleteButton");
		button.setActionCommand("delete");
		button.addActionListener(this);
		button = (JButton)getNamedItem("okButton");
		button.addActionListener(this);

		// set alwaysOnTop as false if this component is supported.
		Container parent = this.getParent();
		// setAlwaysOnTop is reached by reflection on the parent window, and only when PlatformUtil
		// reports Java 5 or later; a failure is printed only when debugging is enabled.
		if(parent instanceof Window && PlatformUtil.isJava15OrLater()){
			try {
				Class[] paramTypes = new Class[1];
				paramTypes[0] = boolean.class;
				Object[] params = new Object[1];
				params[0] = new Boolean(false);
				java.lang.reflect.Method m = parent.getClass().getMethod("setAlwaysOnTop", paramTypes);
				m.invoke((Window)parent, params);
			} catch (Exception e) {
				if(Debug.debugEnabled){
					e.printStackTrace();
				}
			} 
		}
		
		// Being modal, setVisible(true) blocks the caller until the dialog is disposed.
		setModal(true);
	}

	public void actionPerformed(ActionEvent evt){
		String command = evt.getActionCommand();
		if(command.equals("cancel")){
			result = RESULT_CANCEL;
			// The model is emptied and set again, then the listener gets an event carrying the OK
			// button as source and its command; the listener must call getResult, which holds
			// RESULT_CANCEL, to tell this from a real OK.
			if(listener != null){
				JList fileList = (JList)getNamedItem("recoveryList");
				RecoveryListModel model = (RecoveryListModel)fileList.getModel();
				model.clear();
				fileList.setModel(model);
				
				JButton button = (JButton)getNamedItem("okButton");
				listener.actionPerformed(new ActionEvent(button, evt.getID(), button.getActionCommand()));
			} else {
				dispose();
			}
		}
		else if(command.equals("delete")) {
			result = RESULT_DELETE;
			SystemEnv env = SystemEnv.getCurrent();
			String recoveryPath = env.getRecoveryPath();
			JList fileList = (JList)getNamedItem("recoveryList");
			ListModel model = fileList.getModel();
			int[] deleteIndice = fileList.getSelectedIndices();
			int size = model.getSize();
			// Kept count is total minus selected, e.g. 5 names with 2 selected gives an array of
			// 3.
			int length = (size - deleteIndice.length);
			// This local array shadows the result field, which already holds RESULT_DELETE.
			String[] result = new String[length];
			int index = 0;
			if(size > 0) {
				for(int i=0;i<size;i++){
					String fileName = (String)model.getElementAt(i);
					if(fileList.isSelectedIndex(i)) {
						// The substring keeps the separator itself, e.g. "c:\\dir\\a.xls" with a
						// backslash separator becomes "\\a.xls" before being resolved under
						// recoveryPath.
						int x = fileName.lastIndexOf(File.separatorChar);
						if(x > -1){
							fileName = fileName.substring(x);
						}
						File file = new File(recoveryPath, fileName);
						// Tries the name as given, then with ".wbf", then with ".sbf", and deletes
						// only the first one that exists.
						if (file.exists()) {
							file.delete();
						}else {
							File wbfFile = new File(recoveryPath, fileName + ".wbf");	// .wbf
							if (wbfFile.exists()) {
								wbfFile.delete();
							}
							else {
								File sbfFile = new File(recoveryPath, fileName + ".sbf");	// .sbf
								if (sbfFile.exists()) {
									sbfFile.delete();
								}
							}
						}
					} else {
						result[index++] = fileName;
					}
				}
				
				// No names remain, so the dialog ends as cancel does, but with getResult returning
				// RESULT_DELETE.
				if(result.length < 1){
					if(listener != null){
						RecoveryListModel tempModel = (RecoveryListModel)model;
						tempModel.clear();
						fileList.setModel(tempModel);
						
						JButton button = (JButton)getNamedItem("okButton");
						listener.actionPerformed(new ActionEvent(button, evt.getID(), button.getActionCommand()));
					} else {
						dispose();
					}
				} else {
					model = new RecoveryListModel(this, result);
					fileList.setModel(model);
				}
			}
		} else {
			// Reached for the OK button, whose action command is never set here, and for any
			// command other than "cancel" or "delete".
			result = RESULT_OK;
			if(listener != null){
				listener.actionPerformed(evt);
			} else {
				dispose();
			}
		}
	}

	public int getResult(){
		return result;
	}

	public void setFiles(String[] fileNames){
		if(fileNames != null){
			JList fileList = (JList)getNamedItem("recoveryList");
			fileList.setModel(new RecoveryListModel(this, fileNames));
		}
	}

	public String[] getSelectedFiles(){
		JList fileList = (JList)getNamedItem("recoveryList");
		Object[] selectedFiles = fileList.getSelectedValues();
		int length = selectedFiles.length;
		String[] result = new String[length];
		for(int i=0;i<length;i++){
			result[i] = selectedFiles[i].toString();
		}
		return result;
	}
	
	public void setActionListener(ActionListener listener){
		this.listener = listener;
	}
	
	/**
	 * Clears the stored listener whatever argument is passed.
	 */
	public void removeActionListener(ActionListener listener){
		this.listener = null;
	}
	
	/**
	 * A selected row is deselected; otherwise the row is added to the selection without clearing
	 * the others. This gives multi-select without modifier keys, and it relies on the list using a
	 * DefaultListSelectionModel.
	 */
	public void mouseClicked(MouseEvent e) {
		JList source = (JList)e.getSource();
		int index = source.locationToIndex(e.getPoint());
		
		if (source.isSelectedIndex(index))
			source.removeSelectionInterval(index,index);
		else{
			DefaultListSelectionModel listSelectionModel = (DefaultListSelectionModel)source.getSelectionModel();
			listSelectionModel.addSelectionInterval(index,index);
		}
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

	public static void main(String[] args){
		RecoveryDialog dialog = new RecoveryDialog();
		dialog.setFiles(new String[]{
			"c:\\Program Files\\Sample Suite\\3.0\\yyyy.xls", 
			"c:\\Program Files\\Sample Suite\\3.0\\dddd.xls", 
			"c:\\Program Files\\Sample Suite\\3.0\\kkkk.xls", 
			"c:\\Program Files\\Sample Suite\\3.0\\tttt.xls", 
			"c:\\Program Files\\Sample Suite\\3.0\\wwww.xls"});
		dialog.pack();
		dialog.setVisible(true);
	}
}
