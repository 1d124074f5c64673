package com.tf.common.control;

import com.tf.common.control.laf.TFTheme;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * JCheckBox with an additional indeterminate state.
 */
public class TFCheckBox extends JCheckBox {
    
    /** unchecked state */
    public final static int UNCHECKED = 0;

    /** checked state */
    public final static int CHECKED = 1;

    /** indeterminate state */
    public final static int INDETERMINATE = 2;
    
    /**
     * Kept beside the model state; setState keeps the two in step, but setIndeterminate(true) sets
     * only this flag and leaves the model state unchanged.
     */
    private boolean indeterminate = false;
    
    private TriStateCheckBoxModel model;
    
    /** ARGB pixels of the 18x18 image drawn over the box in the indeterminate state. */
    static int pixels[] = {-1644826, -2960685, -4801859, -6248272, -7036500, -7167828, -7167828, -7167828, -7167828,
            -7167828, -7167828, -7167828, -7496278, -7561812, -7103325, -5459789, -3552565, -2171170, -2960429,
            -5262410, -7497049, -9073504, -9928039, -9993575, -9993575, -9993575, -9993575, -9993575, -9993575,
            -9993575, -9862504, -9469035, -10324087, -8286309, -5196617, -2499878, -3947066, -6248272, -9468775,
            -14210985, -14803106, -13025926, -12631683, -12631939, -12894854, -12829063, -12631939, -12696963,
            -12960646, -14803106, -11773338, -9798258, -6838862, -3289135, -3815478, -6444363, -11179132, -14470528,
            -7366193, -4932122, -4537366, -4537878, -4932377, -4866073, -4406295, -4339988, -5327136, -7103023,
            -14470528, -11048583, -8150339, -5590860, -5327945, -7430485, -11902598, -13080397, -6833432, -5585169,
            -5782032, -5781263, -5978896, -5912848, -5584141, -5254918, -5585169, -6701847, -13080397, -12363919,
            -8545097, -7365206, -6248788, -8219227, -11968394, -13733958, -11693863, -11825190, -11825190, -11825190,
            -11825190, -11825190, -11825190, -11825190, -11825190, -11693863, -13733958, -12626322, -8874063, -7628378,
            -6708309, -8481109, -11640461, -13075774, -12482862, -12285485, -12285485, -12285485, -12285485, -12285485,
            -12285485, -12285485, -12285485, -12088365, -12614706, -12166289, -8874320, -7365206, -6576206, -8414028,
            -10917512, -11302974, -10248738, -10445860, -10510879, -10510879, -10510879, -10510879, -10510879,
            -10510879, -10510879, -10380581, -11038259, -11508874, -8611148, -6838862, -7365206, -8808270, -10852234,
            -9659186, -8605205, -8275466, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -8275466,
            -8539411, -9395752, -11378059, -8874320, -7365206, -7628378, -8874063, -10918028, -8409896, -7356946,
            -7092226, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -7026949, -7290639, -8080930,
            -11312012, -8940113, -7628378, -7365206, -8808270, -10720649, -7358753, -6304520, -6040577, -9662801,
            -9662800, -9663056, -9728593, -9728593, -9729106, -6040577, -6304776, -7226651, -10983561, -8874320,
            -7365206, -6576206, -8414028, -10457476, -6700825, -5383940, -4988673, -4593665, -4593665, -4593665,
            -4593665, -4593665, -4593665, -5054723, -5318403, -6437136, -10654598, -8611148, -6838862, -6708309,
            -8481109, -10852232, -6043666, -4593923, -3738626, -3869954, -3738626, -3804419, -3804419, -3738626,
            -3738626, -3869954, -4463108, -5779720, -10851976, -8743250, -7168343, -5985618, -8088157, -11114376,
            -6175004, -2950146, -2425091, -2425091, -2425091, -2425091, -2425091, -2424833, -2622468, -2293763,
            -3212290, -5582607, -11048841, -8744281, -6971481, -4210237, -6971481, -10456961, -8878703, -6506048,
            -5978680, -6110521, -6176312, -5781555, -5913654, -6044729, -6110776, -5979192, -6440251, -8745832,
            -11048583, -8154206, -5590860, -1512983, -4604480, -8418411, -11378581, -12761008, -12893366, -12827831,
            -12827831, -12827831, -12827831, -12827831, -12827831, -12762037, -12826801, -11773338, -9798258, -6445394,
            -3289135, -1644826, -3289394, -6314839, -9207926, -10588546, -11179397, -11310725, -11310725, -11310725,
            -11310725, -11310725, -11310725, -11310724, -11113344, -10324087, -8286309, -5196617, -2499878, -1644826,
            -2171170, -3815738, -5788754, -7366497, -8089188, -8220516, -8220516, -8220516, -8220516, -8220516,
            -8220516, -8154980, -7957859, -7103325, -5459789, -3552565, -2171170};

    static Image indeterminateImage = null;

    static {
        // The 324 values form 18 rows of 18 pixels each: offset 0, scan length 18.
        indeterminateImage = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(18, 18, ColorModel.getRGBdefault(), pixels, 0, 18));
        // Asking a Toolkit image for its size starts producing it, so the pixels are usually ready
        // by the first paint.
        indeterminateImage.getWidth(null);
        indeterminateImage.getHeight(null);
    }
    
    /**
     * Creates an initially unchecked check box with no text or icon
     */
    public TFCheckBox() {
    	// Every constructor ends in the three-argument one, so initModel always runs and model is
    	// never null after construction.
    	this(null, null, false);
    }

    /**
     * Create a check box based on a specified action 
     * @param action an action
     */
    public TFCheckBox(Action action) {
        // this() installs the tri-state model before the action is applied.
        this();
        setAction(action);
    }

    /**
     * Creates an initially unchecked check box with an icon
     * @param icon image icon
     */
    public TFCheckBox(Icon icon) {
        this(null, icon, false);
    }

    /**
     * Creates a check box with an icon. 
     * @param icon  the Icon image to display on the check box
     * @param isCheck  a boolean value indicating the initial selection state. 
     *        If true the check box is selected
     */
    public TFCheckBox(Icon icon, boolean isCheck) {
        this(null, icon, isCheck);
    }

    /**
     * Creates an unchecked check box with text.
     * @param text the text of the check box.
     */
    public TFCheckBox(String text) {
        this(text, null, false);
    }

    /**
     * Creates a check box with text.
     * @param text  the title of the check box
     * @param isCheck  a boolean value indicating the initial selection state. 
     *        If true the check box is selected
     */
    public TFCheckBox(String text, boolean isCheck) {
        this(text, null, isCheck);
    }

    /**
     * Creates an unchecked check box with initial text and an icon
     * @param text the text of the check box
     * @param icon an icon of the check box
     */
    public TFCheckBox(String text, Icon icon) {
        this(text, icon, false);
    }

    /**
     * Creates a checkbox with text and icon
     * @param text  the text of the checkbox
     * @param icon  the Icon image to display on the check box
     * @param isCheck  a boolean value indicating the initial selection state. 
     *        If true the check box is selected
     *
     */
    public TFCheckBox(String text, Icon icon, boolean isCheck) {
        super(text, icon, isCheck);
        // Replaces the default model that super installed; getState and setState need this model.
        initModel();
    }

    private void initModel() {
    	model = new TriStateCheckBoxModel(this);
        setModel(model);
    }
    
    /**
     * Paints the check box and, for themes 20 and 30, the indeterminate image.
     * @param g graphic context
     */
    public void paint(Graphics g) {
        // The image is drawn after super.paint so it lies over the painted box, at (0,1). Only
        // theme values 20 and 30 get this overlay.
        super.paint(g);
        if (getState() == INDETERMINATE && 
        	(TFTheme.getTheme() == 20 || TFTheme.getTheme() == 30)) {
            g.drawImage(indeterminateImage, 0, 1, this);
        }
    }

    /**
     * get state value(checked, unchecked, indeterminate)
     * @return state value
     */
    public int getState() {
    	return model.getState();
    }
    
    /**
     * Set state value(checked, unchecked, indeterminate)
     * @param state state value(checked, unchecked, indeterminate)
     */
    public void setState(int state) {
    	// Any state other than INDETERMINATE, including unknown values, clears the flag.
    	if (state == INDETERMINATE) {
    		indeterminate = true;
    	} else {
    		indeterminate = false;
    	}
        model.setState(state);
        repaint();
    }
    
    /**
     * set indeterminate check box.
     * 
     * @param indeterminate true|false
     */
    public void setIndeterminate(boolean indeterminate) {
        // Clearing the flag forces CHECKED, not UNCHECKED. Setting it does not repaint or change
        // getState().
        this.indeterminate = indeterminate;
        if (!indeterminate) {
            setState(CHECKED);
        }
    }
    
    /**
     * check indeterminate property.
     * 
     * @return indeterminate property
     */
    public boolean isIndeterminate() {
        // Can differ from getState() == INDETERMINATE after setIndeterminate(true).
        return indeterminate;
    }

    public static void main(String[] args) {
        // Starts CheckBoxTestRunner on the event dispatch thread.
        EventQueue.invokeLater(new CheckBoxTestRunner());
    }

    /**
     * Lets classes in this package read the flag directly.
     */
    static boolean chk(TFCheckBox c) {
        return c.indeterminate;
    }
}
