package com.tf.common.control;

import javax.swing.MutableComboBoxModel;

/**
 * An extension to {@link MutableComboBoxModel} which allows for the verification of
 * items before adding them and the ability to refresh the model.
 */
public interface ValidatedComboBoxModel extends MutableComboBoxModel {

    /**
     * Refreshes the model
     */
    public void refresh();

    /**
     * Checks to see whether or not this object would be accepted as an item in the model.
     *
     * @param anObject the object that's to be checked.
     * @return <code>true</code> if <code>anObject</code> is accepted as an item in the model
     */
    public boolean accepts(Object anObject);
}
