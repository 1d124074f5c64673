package com.tf.common.manager;

import java.awt.Dimension;
import java.awt.Point;

/**
 * ComponentSpec describes a component with its kind, label, flags and data.
 */
class ComponentSpec extends WindowState
{
    static final int CODE_ONE = 1;
    static final int CODE_ZERO = 0;
    static final int CODE_MINUS_ONE = -1;

    /**
     * This has the same value as CODE_ZERO under a separate name.
     */
    static final int CODE_ZERO_B = 0;
    
    /**
     * This has the same value as CODE_ONE under a separate name.
     */
    static final int CODE_ONE_B = 1;
    
    static final int CODE_TWO = 2;
    
    int kind;
    String label;
    int flags;
    /**
     * The fields are package-private and are read directly by classes in this package.
     */
    Object data = null;
    boolean flagOne = false;
    boolean flagTwo = false;

    /**
     * ComponentSpec contructor.
     *
     * @param title title
     * @param phase phase
     * @param loc location
     * @param size size
     * @param kind  kind
     * @param label label
     * @param flags flags
     * @param data  data
     */
    ComponentSpec(String title, String phase, Point loc, Dimension size, int kind, String label, int flags, Object data){
        super(title, phase, loc, size);
        this.kind   = kind;
        this.label  = label;
        this.flags  = flags;
        this.data   = data;
    }

    /**
     * ComponentSpec contructor with the first flag.
     *
     * @param title title
     * @param phase phase
     * @param loc location
     * @param size size
     * @param kind  kind
     * @param label label
     * @param flags flags
     * @param data  data
     * @param isLastRemind first flag
     */
    ComponentSpec(String title, String phase, Point loc, Dimension size, int kind, String label, 
                int flags, Object data, boolean isLastRemind){
        // The constructors chain, so the window state and base fields are set before any flag.
        // flagTwo stays false unless the last constructor is used.
        this(title, phase, loc, size, kind, label, flags, data);
        // flagOne holds the isLastRemind argument.
        this.flagOne = isLastRemind;
    }
    
    /**
     * ComponentSpec contructor with both flags.
     *
     * @param title title
     * @param phase phase
     * @param loc location
     * @param size size
     * @param kind  kind
     * @param label label
     * @param flags flags
     * @param data  data
     * @param isLastRemind first flag
     * @param isPopupedError second flag
     */
    ComponentSpec(String title, String phase, Point loc, Dimension size, int kind, String label, 
                int flags, Object data, boolean isLastRemind, boolean isPopupedError){
        this(title, phase, loc, size, kind, label, flags, data, isLastRemind);
        // flagTwo holds the isPopupedError argument.
        this.flagTwo = isPopupedError;
    }

}
