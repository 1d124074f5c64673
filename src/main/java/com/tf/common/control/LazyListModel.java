package com.tf.common.control;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * リストを初回アクセス時まで生成しない ListModel / ComboBoxModel の実装。
 * <ul>
 * <li>Methods for manipulating the underlying list, such as
 * adding, removing, and changing list elements.
 * <li>Notification to all <code>EventListeners</code>
 * when a the list changes, specifically a
 * <code>ListDataEvent</code> is sent to all
 * <code>ListDataListener</code>s.
 * <li>Getting and setting the selected item.
 * A <code>null</code> selection is acceptable.
 * A selection can be made that is not in the list.
 * </ul>
 * <p>
 * The mutator methods fire <code>ListDataEvent</code>s.
 * The events are fired after the
 * model is changed. For example, in <code>addElement</code>
 * the element is added and then the event is fired.
 */
public class LazyListModel extends AbstractListModel implements ValidatedComboBoxModel, Serializable {
    
    
    protected List elements;
    protected Object selected;
    
    
    /**
     * 基本的には、Listは生成せずにおく。
     * 最初のアクセス時に生成する。
     */
    protected boolean initialized = false;
    /**
     * Creates an empty list on first access. Every accessor that checks initialized calls this,
     * and a subclass may override it to fill the list.
     */
    protected void initialize(){
        elements = new ArrayList(  );	//生成のみ
        initialized = true;
    }
    
    /**
     * Constructs an empty <code>LazyListModel</code> object.
     */
    public LazyListModel() {
    }
    
    
    /**
     * Constructs a <code>LazyListModel</code> object initialized with
     * an array of objects.
     *
     * @param items  an array of <code>Object</code> objects
     */
    public LazyListModel( Object[] items ) {
        // Copies the array's elements into a new list. A null array throws NullPointerException.
        elements = new ArrayList(items.length);
        for (int i = 0, n = items.length; i < n; i++) {
            elements.add(items[i]);
        }
        // Set the selected item to be the first one.
        if (elements.size() > 0) {
            selected = elements.get(0);
        }
        initialized = true;
    }
    
    /**
     *  Constructs a <code>LazyListModel</code> object initialized with
     * a list of objects.
     *
     * @param v  a <code>List</code> object ...
     */
    public LazyListModel( List v ) {
        // Keeps the given list itself, not a copy, so later changes made through that list fire no
        // ListDataEvent. A null list throws at size().
        elements = v;
        
        // Set the selected item to be the first one.
        if (elements.size() > 0) {
            selected = elements.get(0);
        }
        initialized = true;
    }
    
    // implements javax.swing.ListModel
    /**
     * Returns the length of the list.
     */
    public int getSize() {
        if(initialized == false){ initialize(); }
        return elements.size();
    }
    
    // implements javax.swing.ListModel
    /**
     * Returns the value at the specified index.
     */
    public Object getElementAt( int index ) {
        // An index outside 0..size-1 returns null instead of throwing.
        if(initialized == false){ initialize(); }
        if ( 0 <= index && index < elements.size() ) {
            return elements.get( index );
        } else {
            return null;
        }
    }
    
    /**
     * Adds the specified object at the end of this list.
     *
     * @param anObject the object to be added
     * @see #insertElementAt
     */
    public void addElement( Object anObject ) {
        if(initialized == false){ initialize(); }
        elements.add( anObject );
        int ix = elements.size() - 1;
        fireIntervalAdded( this, ix, ix );
        // Only the first non-null element added to an empty model with no selection becomes
        // selected. The selection event follows the interval event.
        if ( elements.size() == 1 && selected == null && anObject != null ) {
            setSelectedItem( anObject );
        }
    }
    
    /**
     * Inserts the specified object into the list at the specified
     * <code>index</code>.
     *
     * @param element The object to insert into the list
     * @param index Specifies the position in the list to insert the object
     * @see #addElement
     */
    public void insertElementAt( Object element, int index ) {
        if(initialized == false){ initialize(); }
        // Leaves the selection unchanged. An index outside 0..size is rejected by the list itself.
        elements.add( index, element );
        fireIntervalAdded( this, index, index);
    }
    
    /**
     * Removes the element at the specified position from this list.
     *
     * @param index Specifies the position in the list from which
     * to remove an element
     * @see #addElement
     */
    public void removeElementAt( int index ) {
        if(initialized == false){ initialize(); }
        // Compares by identity. A selected element at index 0 passes the selection to the next
        // element, or to null if it is the only one. Anywhere else, the selection passes to the
        // previous element. The selection moves before the removal, so index + 1 still points at
        // the right element.
        if ( getElementAt( index ) == selected ) {
            if ( index == 0 ) {
                setSelectedItem( getSize() == 1 ? null : getElementAt( index + 1 ) );
            } else {
                setSelectedItem( getElementAt( index - 1 ) );
            }
        }
        elements.remove( index);
        fireIntervalRemoved( this, index, index );
    }
    
    /**
     * Removes the object from the list.  The first object that matches
     * is removed. All later objects are shifted down one index.
     *
     * @param obj the object to remove
     * @see #addElement
     */
    public void removeElement( Object obj ) {
        if(initialized == false){ initialize(); }
        // indexOf uses equals, and only the first match is removed.
        int index = elements.indexOf( obj );
        if ( index != -1 ) {
            removeElementAt( index );
        }
    }
    
    /**
     * Set the selected item. The implementation of this  method should notify
     * all registered <code>ListDataListener</code>s that the contents
     * have changed.
     *
     * @param anObject the list object to select
     */
    public void setSelectedItem( Object anObject ) {
        // Fires only when the selection changes by equals. The -1, -1 range reports a selection
        // change, not a change to any element.
        if ( (selected != null && !selected.equals( anObject )) ||
                selected == null && anObject != null ) {
            selected = anObject;
            fireContentsChanged( this, -1, -1 );
        }
    }
    
    /**
     * Returns the selected item
     */
    public Object getSelectedItem() {
        return selected;
    }
    
    /**
     * Determines if the specified item is contained in the list.
     */
    public boolean accepts( Object item ) {
        // Membership is decided by equals through contains.
        if(initialized == false){ initialize(); }
        boolean ret = false;
        if ( elements.contains( item ) ) {
            ret = true;
        }
        return ret;
    }
    
    public void refresh() {    	
        // Marks the model initialized without calling initialize(), so an overriding initialize()
        // never runs after a refresh. The end index is taken before clear() so the removal event
        // covers the whole old range. The selection is cleared only when the list had elements.
        initialized = true;
        if(elements == null){elements = new ArrayList();}
        else if( elements.size() > 0 ){
            int index0 = 0;
            int index1 = elements.size() - 1;
            elements.clear();
            selected = null;
            fireIntervalRemoved( this, index0, index1 );
        }
    }
}
