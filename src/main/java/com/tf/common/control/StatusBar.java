package com.tf.common.control;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Horizontal row of StatusItem children, laid out left to right. In label mode it holds items; in
 * message mode setMessage replaces them with a single JLabel.
 */
class StatusBar extends JPanel {

    private boolean labelMode = false;
    private JLabel messageLabel;
    
    
    /**
     * constructor
     */
    public StatusBar () {
        initLayout ();
    }
    
        
    /**
     * 일정한 StatusItem을 거르지 않고 추가한다.
     * @param item : StatusItem to add.
     */
    public void addItem ( StatusItem item ) {
        add ( item );
    }
    
    
    /**
     * StatusBar아 가진 모든 StatusItem을 리턴한다.
     * @return StatusItem[] of this StatusBar or null if labelMode is off.
     */
    public StatusItem[] getItems () {
        
        // Only label mode returns an array; message mode returns null. Every child must be a
        // StatusItem, or arraycopy throws ArrayStoreException.
        if ( labelMode ) {
            Component[] components = getComponents ();
            StatusItem[] items = new StatusItem[components.length];
            System.arraycopy ( components, 0, items, 0, components.length );
            return items;
        }
        else
            return null;
    }
    
    
    /**
     * 특정한 위치에 있는 StatusItem을 가져온다.
     * @param : int index of the StatusItem
     * @return Status Item at the given index
     */
    public StatusItem getItem ( int i ) {
        // Precondition: the child at i is a StatusItem. In message mode the child is the message
        // JLabel, and the cast throws.
        return (StatusItem)this.getComponent ( i );
    }
    

    /**
     * Initialice Layout of this statusbar
     */
    private void initLayout () {
        this.setLayout ( new BoxLayout ( this, BoxLayout.X_AXIS ) );
    }
    

    /**
     * serial 중간에 StatusItem을 추가한다.
     * @param : int StatusItem position index
     * @param : StatusItem to be inserted.
     */
    public void insertItem ( int i, StatusItem item ) {
        add ( item, i );
    }
    
    
    /**
     * labelMode 상태를 알려준다. true : labelMode on.
     * @return boolean labelMode
     */
    public boolean isLabelMode () {
        return labelMode;
    }
    
 
    /**
     * StatusBar위의 요소들을 삭제.
     */
    public void clear () {
        removeAll ();
    }
    
    
    /**
     * 특정한 위치에 있는 StatusItem을 삭제.
     */
    public void removeItem ( int i ) {
        remove ( i );
    }

    
    
    /**
     * 특정한 위치에 있는 StatusItem을 교체한다.
     * 이 메쏘드와 insertItem( int, StatusItem )와 removeItem( int )를 조합하면 복잡한 조작을 할 수 있다.
     * @param int : position index to be replaced.
     * @param StatusItem : new StatusItem.
     */
    public void replaceItem ( int i, StatusItem item ) {
        // Removing first frees slot i, so the new item lands at the same index. i must be below
        // the child count.
        remove ( i );
        add ( item, i );
    }
             
        
    /**
     * 주어진 StatusItem[]의 아템들을 가진다.
     * @param : StatusItem[] to set to this StatusBar.
     */
    public void setItems ( StatusItem[] itemize ) {
        // Replaces every child, including a message label. A null array throws
        // NullPointerException.
        removeAll ();
        for ( int i=0; i<itemize.length; i++ ) {
            add ( itemize[i] );    
        }
    }


    
    /**
     * Switches between label mode (true) and message mode (false)
     * and clears the bar.
     */
    public void setLabelMode ( boolean labelMode ) {
        
        // Either switch discards all children, both items and any message label.
        this.labelMode = labelMode;
        if ( getComponents () != null )
            removeAll ();
    }
    
    
    /**
     * 메세지 모드에서 반드시 콜되어야 한다.
     * 라벨 모드가 off일 때 모든 StatusItem들을 다 삭제하고 
     * 지정된 메세지를 표시하기 위한 JLabel을 추가한다.
     * labelMode == true이면 아무 작용을 하지 않는다.
     * @param String : message to display in the StatusBar.
     */
    public void setMessage ( String message ) {
        
        // In label mode the message is silently dropped. Each call builds a fresh label in place
        // of the old children.
        if ( ! labelMode ) {
            removeAll ();
            messageLabel = new JLabel ( message );
            messageLabel.setBorder ( BorderFactory.createBevelBorder ( BevelBorder.LOWERED ) );
            // Unbounded width lets BoxLayout stretch the label across the whole bar.
            messageLabel.setMaximumSize ( new Dimension ( Integer.MAX_VALUE, messageLabel.getPreferredSize ().height ) );
            add ( messageLabel );
        }  
    }
}
