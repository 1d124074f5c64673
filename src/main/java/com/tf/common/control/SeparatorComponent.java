package com.tf.common.control;

import javax.swing.JSeparator;

/**
 * <code>javax.swing.JSeparator</code> を extends して作ります．<BR>
 * セパレータ [横方向に入れる区切り線] クラスです．<BR>
 * Component として作成します．
 */
public class SeparatorComponent extends JSeparator {
    
    /** 横方向の SeparatorComponent を作成します．<BR> */
    public SeparatorComponent() {
        // Always horizontal. No constructor takes an orientation.
        super(JSeparator.HORIZONTAL);
        
    }
    
    /** ※UIDelegateクラス名を返す。 */
    public String getUIClassID() {
        // Uses the same UI class ID as JSeparator, so the look and feel's standard separator
        // delegate paints it.
        return "SeparatorUI";
    }
}
