package com.tf.common.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;

/**
 * The ActionBindings maps mouse event keys to ActionMap keys.
 * The ActionBindings is chained in a parent-child relationship.
 * The events will be forwarded to the parent if the child is not matched.
 *
 */
public class ActionBindings implements MouseListener, MouseMotionListener {

	/**
	 * Created lazily on first bind, so null means nothing was ever bound here. Being transient, it
	 * is dropped if this object is serialized.
	 */
	private transient Map bindings;

	/**
	 * Lookups that miss here go to the parent; a cycle of parents would recurse without end.
	 */
	private ActionBindings parent;

	public void setParent(ActionBindings parent) {
		this.parent = parent;
	}

	/**
	 * @return the parent ActionBindings
	 */
	public ActionBindings getParent() {
		return parent;
	}

	/**
	 * Binds the specified key to an action map key.
	 * 
	 * @param key the mouse event key identifying the action
	 * @param actionMapKey the key to be used to lookup the action
	 *      when the key is performed.  
	 */
	public void bind(MouseEventKey key, Object actionMapKey) {
		// Null keys are ignored. A null actionMapKey unbinds rather than storing null, so null
		// from lookup always means "not bound".
		if (key == null) {
			return;
		}

		if (actionMapKey == null) {
			// A null action map key removes the binding
			unbind(key);
		} else {
			if (bindings == null) {
				bindings = new HashMap();
			}
			bindings.put(key, actionMapKey);
		}
	}

	/**
	 * Returns a key suitable for use in an <code>ActionMap</code>. The return
	 * value will be an Object, typically a String.
	 * 
	 * @param key the key corresponding to the binding
	 * @return the bound key, or null if the key has no binding
	 */
	public Object lookup(MouseEventKey key) {
		if (bindings == null) {
			ActionBindings parentBindings = getParent();
			if (parentBindings != null) {
				return parentBindings.lookup(key);
			} else {
				return null;
			}
		} else {
			Object retValue = bindings.get(key);
			// A local miss falls through to the parent, so a child binding overrides the parent's
			// binding for the same key.
			if (retValue == null) {
				ActionBindings parentBindings = getParent();
				if (parentBindings != null) {
					return parentBindings.lookup(key);
				}
			}
			return retValue;
		}
	}

	/**
	 * Removes the binding for the specified key.
	 * 
	 * @param key the key
	 */
	public void unbind(MouseEventKey key) {
		if (bindings != null) {
			bindings.remove(key);
		}
	}

	/**
	 * Removes all the bindings.
	 */
	public void clear() {
		if (bindings != null) {
			bindings.clear();
		}
	}

	/**
	 * Gets the MouseEventKeys that are currently bound to actions.
	 * This doesn't include the keys in the parents.
	 * 
	 * @return an array of the bound keys.
	 */
	public MouseEventKey[] getKeys() {
		// Null when nothing was ever bound; after clear() an empty array is returned instead.
		if (bindings == null) {
			return null;
		} else {
			return (MouseEventKey[]) bindings.keySet().toArray(new MouseEventKey[bindings.size()]);
		}
	}

	/**
	 * Gets the number of bound mouse-event/action pairs used in this collection.
	 * 
	 * @return the size of this collection
	 */
	public int size() {
		if (bindings == null) {
			return 0;
		} else {
			return bindings.size();
		}
	}

	/**
	 * Gets ALL of the MouseEventKeys that are currently bound to actions.
	 * This includes the keys in the parent.
	 * 
	 * @return an array of ALL the bound keys.
	 */
	public MouseEventKey[] getAllKeys() {
		int len = size();
		ActionBindings parentBindings = getParent();
		// len is 0 both when the map was never created and when it was emptied; then only the
		// parent's keys count.
		if (len == 0) {
			// no map here, use parent
			return (parentBindings != null ? parentBindings.getAllKeys() : getKeys());
		} else {
			// Map is here, check for parent
			if (parentBindings == null) {
				return getKeys();
			} else {
				// Combine the parent's keys with our own.
				HashMap kvp = new HashMap();
				MouseEventKey[] keys = getKeys();
				MouseEventKey[] parentKeys = parentBindings.getAllKeys();
				// parentKeys is null when no ancestor ever bound anything.
				if (parentKeys == null) {
					return keys;
				} else if (keys == null) {
					return parentKeys;
				}

				for (int i = (keys.length - 1); i >= 0; i--) {
					kvp.put(keys[i], keys[i]);
				}

				for (int i = (parentKeys.length - 1); i >= 0; i--) {
					kvp.put(parentKeys[i], parentKeys[i]);
				}

				MouseEventKey[] allKeys = new MouseEventKey[kvp.size()];
				return (MouseEventKey[]) kvp.keySet().toArray(allKeys);
			}
		}
	}

	/**
	 * Attempt to perform the action bound to the given mouse event.
	 * This method will return immediately if the component is disabled.
	 * 
	 * @param mouseEvent the mouse event to perform
	 * @param component the component to attempt the action on
	 * @param actionMap The ActionMap to lookup Actions
	 * @return true if an action was performed, false
	 *      otherwise
	 */
	public boolean dispatchAction(MouseEvent mouseEvent, Component component,
			ActionMap actionMap) {

		// Retrieve the mouse event (as MouseEventKey)
		MouseEventKey key = MouseEventKey.fromEvent(mouseEvent);

		// Sanity & enabled check
		if ((actionMap == null) || (component.isEnabled() == false)) {
			return false;
		}

		// Lookup & perform the bound action
		Object lookup = lookup(key);
		// The bound key is resolved in the component's ActionMap; an unbound key or a missing or
		// disabled action returns false.
		Action action = (lookup == null ? null : actionMap.get(lookup));
		if ((action != null) && action.isEnabled()) {
			// Fetch the command-key first
			Object cmdKeyObj = action.getValue(Action.ACTION_COMMAND_KEY);
			// The action's ACTION_COMMAND_KEY becomes the event command, null when unset.
			String cmdKeyStr = (cmdKeyObj == null ? null : cmdKeyObj.toString());

			// Create the action event with the ACTION_PERFORMED id and
			// modifiers
			int id = ActionEvent.ACTION_PERFORMED;
			// Modifiers come from the MouseEventKey built from the event.
			ActionEvent actionEvent = new ActionEvent(component, id, cmdKeyStr,
					key.getModifiers());

			// Perform the action
			action.actionPerformed(actionEvent);
			return true;
		}

		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void mousePressed(MouseEvent e) {

		// Only JComponent sources have an ActionMap, so other sources are ignored. Every mouse
		// callback dispatches the same way; the MouseEventKey built from the event decides which
		// binding runs.
		Object source = e.getSource();
		if (!(source instanceof JComponent))
		    return;
		JComponent component = (JComponent) source;
		dispatchAction(e, component, component.getActionMap());
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseReleased(MouseEvent e) {
		
		Object source = e.getSource();
		if (!(source instanceof JComponent))
		    return;
		JComponent component = (JComponent) source;
		dispatchAction(e, component, component.getActionMap());
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseClicked(MouseEvent e) {
		
		Object source = e.getSource();
		if (!(source instanceof JComponent))
		    return;
		JComponent component = (JComponent) source;
		dispatchAction(e, component, component.getActionMap());
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseEntered(MouseEvent e) {
		
		Object source = e.getSource();
		if (!(source instanceof JComponent))
		    return;
		JComponent component = (JComponent) source;
		dispatchAction(e, component, component.getActionMap());
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseExited(MouseEvent e) {
		
		Object source = e.getSource();
		if (!(source instanceof JComponent))
		    return;
		JComponent component = (JComponent) source;
		dispatchAction(e, component, component.getActionMap());
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseMoved(MouseEvent e) {
		
		Object source = e.getSource();
		if (!(source instanceof JComponent))
		    return;
		JComponent component = (JComponent) source;
		dispatchAction(e, component, component.getActionMap());
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseDragged(MouseEvent e) {
		
		Object source = e.getSource();
		if (!(source instanceof JComponent))
		    return;
		JComponent component = (JComponent) source;
		dispatchAction(e, component, component.getActionMap());
	}
}
