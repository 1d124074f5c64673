package com.tf.common.dlgs;

import com.tf.common.control.TFMultiLineLabel;
import com.tf.common.util.ResourceLoader;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

public class ConvertWarningDialog extends XmlLayoutDialog {

   /**
    * The result of the dialog.
    */  
   public static final int RESULT_OK = 0;
   public static final int RESULT_CANCEL = 1;
   public static final int RESULT_NONE = 2;

   private ResourceLoader resources2;
   
   // Pre-defined ui components
   private TFMultiLineLabel warningLabel;
   private JButton okButton;
   private JButton cancelButton;
   private JToggleButton detailButton;
   private JCheckBox checkBox;
   private JTextArea mesgTextArea;
   private JTextArea detailMesgTextArea;
   private JPanel detailPanel;
   
   private boolean cancelVisible;
   
   /**
    * Closing the window, pressing Escape, or disposing any other way without a button leaves
    * RESULT_CANCEL.
    */
   private int result = RESULT_CANCEL;

   /**
    * Create a dialog with a parent <code>Frame</code> instance.
    * @param parent
    */
   private ConvertWarningDialog(Frame parent){
      super(parent, true);
      init();
   }

   /**
    * Create a dialog with a parent <code>Dialog</code> instance.
    * @param parent
    */
   private ConvertWarningDialog(Dialog parent){
      super(parent, true);
      init();
   }

   private void init(){
      
      super.loadLayoutWithBundle("com/tf/common/dlgs/ui/TFConvertWarningDlg.ui",
                                  "com.tf.common.dlgs.resources.DialogResource",
                                  getClass().getClassLoader());
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setResizable(false);
      
      resources2 = super.getResources();
      
      // Get pre-defined ui components.
      warningLabel = (TFMultiLineLabel)super.getNamedItem("warningLabel");
      
      okButton = (JButton)super.getNamedItem("okButton");
      okButton.addActionListener(new CheckedOkListener());
      
      cancelButton = (JButton)super.getNamedItem("cancelButton");
      cancelButton.addActionListener(new ChoiceListener());
      // cancelVisible is still false at this point, so Cancel stays hidden until showDialog calls
      // setCancelVisible.
      cancelButton.setVisible(cancelVisible);
            
      detailButton = (JToggleButton)super.getNamedItem("detailButton");
      
      checkBox = (JCheckBox)super.getNamedItem("checkBox");
      
      JScrollPane tempPane = (JScrollPane) super.getNamedItem("mesgTextAreaScrollPane");
      tempPane.setHorizontalScrollBarPolicy(
			  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      
      mesgTextArea = (JTextArea)super.getNamedItem("mesgTextArea");
      mesgTextArea.setEditable(false);
      mesgTextArea.setLineWrap(true);
      mesgTextArea.setWrapStyleWord(true);      
      
      tempPane = (JScrollPane) super.getNamedItem("detailMesgTextAreaScrollPane");
      tempPane.setHorizontalScrollBarPolicy(
			  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      
      detailMesgTextArea = (JTextArea)super.getNamedItem("detailMesgTextArea");
      detailMesgTextArea.setEditable(false);
      detailMesgTextArea.setLineWrap(true);
      detailMesgTextArea.setWrapStyleWord(true);
      
      detailPanel = (JPanel)super.getNamedItem("detailPanel");
      detailPanel.setVisible(false);
      
      // Add listener
      detailButton.addActionListener(new DetailToggleListener());
      
      // This is needed so processWindowEvent receives window events even when no WindowListener is
      // registered.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      
      bindEscapeKey();
   }

   private void bindEscapeKey() {
	    Action escapeAction = new HideDialogAction();
	    
        // Escape is bound only on the two text areas, so it closes the dialog only while one of
        // them has focus.
        mesgTextArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        mesgTextArea.getActionMap().put("escape", escapeAction);
        
        detailMesgTextArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        detailMesgTextArea.getActionMap().put("escape", escapeAction);
      
   }  
   
   /**
    * This gives the OK button initial focus when the dialog first opens.
    */
   protected void processWindowEvent(WindowEvent e){
      if(e.getID() == WindowEvent.WINDOW_OPENED){
         okButton.requestFocus();
      }
      super.processWindowEvent(e);
   }

   /**
    * Every validation resizes the window to its preferred size, so showing or hiding the detail
    * panel grows or shrinks it.
    */
   public void validate(){   
      final Dimension size = getPreferredSize();
      
      setSize(size);
      super.validate();         
   }         

   private int getResult(){
      return this.result;
   }   
   
   /**
    * Specify the visibility of the Cancel button
    * @param visible
    */
	private void setCancelVisible(boolean visible){
	    cancelVisible = visible;
	    cancelButton.setVisible(cancelVisible);
	}
   /**
    * Set the ~WarningMessage. The message strings indicates
    * a brief warning message, a detail message and a name of the
    * application.
    * 
    * @param appName - the name of the application
    * @param warningMesg - a brief warning message
    * @param detailMesg - a detail warning message
    */
   private void setMessages
   (String appName, String warningMesg, String detailMesg){
      final String desc = getString("TFConvertWarningDlg.desc");
      // appName fills {0} in the resource pattern, and the pattern follows MessageFormat quoting
      // rules for apostrophes.
      Object[] args = { appName };
      MessageFormat format = new MessageFormat(desc);
            
      warningLabel.setText(format.format(args));
      mesgTextArea.setText(warningMesg);
      detailMesgTextArea.setText(detailMesg);
      // This scrolls both areas to the top of long text.
      mesgTextArea.setCaretPosition(0);
      detailMesgTextArea.setCaretPosition(0);
   }
   
   /**
    * Returns whether the checkbox is checked.
    * @return true if the checkbox is checked,otherwise false.
    */
   public boolean isChecked(){
      return checkBox.isSelected();
   }

   /**
    * Static method to display a warning dialog.
    * 
    * @param parent - The component to parent this dialog on.  Can be null.
    * @param appName - The name of the application that shows this dialog
    * @param warningMesg - a brief warning message
    * @param detailMesg - a detail warning message
    * @param isCancelVisible - true if we need to show "Cancel" button
    * @return - one of the RESULT_OK, RESULT_CANCEL and RESULT_NONE
    */
   public static int showDialog(
           Component parent, String appName
          ,String warningMesg, String detailMesg
          ,boolean isCancelVisible){
      Window window = getWindowFor(parent);
      ConvertWarningDialog dlg;
      
      // Any window that is not a Frame is cast to Dialog.
      if(window instanceof Frame){
         dlg = new ConvertWarningDialog((Frame)window);
      }else{
         dlg = new ConvertWarningDialog((Dialog)window);
      }
      
      // The cancel state and messages are set before pack() so that the packed size fits the final
      // content.
      dlg.setCancelVisible(isCancelVisible);
      dlg.setMessages(appName, warningMesg, detailMesg);
      dlg.pack();
      
      dlg.setLocationRelativeTo(window);
      dlg.setVisible(true);
      
      // This is read after setVisible returns, which relies on the dialog being modal.
      return dlg.getResult();
   }
   
   /**
    * Show this dialog with the ok and cancel buttons.
    * 
    * @param parent - The component to parent this dialog on.  Can be null.
    * @param appName - The name of the application that shows this dialog
    * @param warningMesg - a brief warning message
    * @param detailMesg - a detail warning message
    * @return - one of the RESULT_OK, RESULT_CANCEL and RESULT_NONE
    */
   public static int showWithCancel(Component parent, String appName
           ,String warningMesg, String detailMesg){
	   
      return showDialog(parent, appName, warningMesg, detailMesg, true);
   }
   
   /**
    * Show this dialog with only the ok button.
    * 
    * @param parent - The component to parent this dialog on.  Can be null.
    * @param appName - The name of the application that shows this dialog
    * @param warningMesg - a brief warning message
    * @param detailMesg - a detail warning message
    * @return - one of the RESULT_OK, RESULT_CANCEL and RESULT_NONE
    */   
   public static int showWithoutCancel(Component parent, String appName
           ,String warningMesg, String detailMesg){
	   
      return showDialog(parent, appName, warningMesg, detailMesg, false);
   }   
   
   
   private class CheckedOkListener implements ActionListener{
      public void actionPerformed(ActionEvent actionEvent){
         // A checked box turns OK into RESULT_NONE.
         result = checkBox.isSelected() ? RESULT_NONE : RESULT_OK;
         dispose();
      }
   }
   
   private class ChoiceListener implements ActionListener{
      public void actionPerformed(ActionEvent actionEvent){         
         // A checked box turns Cancel into RESULT_NONE.
         result = checkBox.isSelected() ? RESULT_NONE : RESULT_CANCEL;
         dispose();
      }
   }

   private class DetailToggleListener implements ActionListener{
      public void actionPerformed(ActionEvent actionEvent){
         boolean turnOn = detailButton.isSelected();
         
         detailPanel.setVisible(turnOn);
         
         int w = getSize().width;
         // The current width is kept and only the height follows the panel. validate() then
         // applies the full preferred size.
         int h = getPreferredSize().height;
         
         setSize(w, h);
         validate();
      }
   } 
   
   private class HideDialogAction extends AbstractAction {
	    public void actionPerformed (ActionEvent e) {
	          dispose();
	    }
   }

}
