package com.tf.common.control;

import javax.swing.JToggleButton;

/**
 * A model used by {@link TFCheckBox}
 * to tri-state as required.
 * 
 */
public class TriStateCheckBoxModel extends JToggleButton.ToggleButtonModel {

    private final TFCheckBox checkBox;

    /**
     * The current state of the check box. either 0 ( not selected),  1 (selected) or 2 ( indeterminate)
     */
    int state;

    /**
     * Constructs a new TriStateCheckBoxModel with its state initially
     * set to "unselected".
     */
    public TriStateCheckBoxModel(TFCheckBox checkBox) {
        super();
        this.checkBox = checkBox;
        this.state = 0;
    }

    /**
     * Checks whether or not the toggle button is selected (checked).
     *
     * @return <code>true</code> if the toggle button is selected (checked).
     */
    public boolean isSelected() {
        // Indeterminate counts as selected; only getState tells it from checked.
        if (state == 2) {
            return true;
        }
        return super.isSelected();
    }

    /**
     * Sets the selected state of the button.
     *
     * @param value <code>true</code> if the toggle button should be selected (checked), <code>false</code>
     *              otherwise
     */
    public void setSelected(boolean value) {
        // With indeterminate enabled each call cycles 0, 2, 1, 0, using value only when landing on
        // 0; otherwise state toggles between 0 and 1.
        if (TFCheckBox.chk(checkBox)) {
            switch (state) {
                case 0:
                    state = 2;
                    break;
                case 1:
                    state = 0;
                    break;
                case 2:
                    state = 1;
                    break;
            }
            if (state == 2 || state == 1) {
                super.setSelected(true);
            } else {
                super.setSelected(value);

            }
        } else {
            state = (state + 1) % 2;
            super.setSelected(state == 1);
        }
    }

    public void setState(int newState) {

        // Steps state back one so setSelected below lands on newState in tri-state mode, e.g. 2
        // becomes 0, then advances to 2. In two-state mode 2 ends as 1.
        switch (newState) {
            case 0:
                state = 1;
                break;
            case 1:
                state = 2;
                break;
            case 2:
                state = 0;
                break;

        }

        setSelected((newState != 0) ? true : false);
    }

    public int getState() {
        return state;
    }
}
