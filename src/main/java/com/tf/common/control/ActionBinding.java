package com.tf.common.control;

import java.beans.PropertyChangeListener;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Holds its component only weakly, so a listener kept alive by an Action does not keep the
 * component alive.
 */
abstract class ActionBinding implements PropertyChangeListener {

    private static ReferenceQueue queue;
    private WeakReference reference;
    private Action action;

    ActionBinding(JComponent comp, Action action) {
        setComponent(comp);
        this.action = action;
    }
    
    public void setComponent(JComponent comp) {
        if (queue == null) {
            queue = new ReferenceQueue();
        }

        reference = new BindingReference(comp, queue, this);
        // remove forgotten binding listeners
        BindingReference ref;
        // Reference objects of collected components are enqueued. Their owning binding is removed
        // from its action here, when setComponent next runs on any binding.
        while ((ref = (BindingReference)queue.poll()) != null) {
            ActionBinding binding = (ActionBinding)ref.getOwner();
            Action action = binding.getAction();
            if (action != null && binding.reference == ref) {
                action.removePropertyChangeListener(binding);
            }
        }
    }
    
    /**
     * @return 바인딩이 수행되고 있는 메뉴
     */
    public JComponent getComponent() {
        // Returns null once the component has been garbage collected.
        return (JComponent)reference.get();
    }

    /**
     * @return 바인딩된 액션
     */
    public Action getAction() {
        return action;
    }

}
