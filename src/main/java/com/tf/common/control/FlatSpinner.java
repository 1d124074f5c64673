package com.tf.common.control;

import javax.swing.JSpinner;

/**
 * JSpinnerの継承クラス。
 * 
 */
public class FlatSpinner extends JSpinner {
    
}
