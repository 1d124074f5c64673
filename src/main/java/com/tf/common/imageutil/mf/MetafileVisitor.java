/*
 * Contract for an element that reads its data from a MetafileInputStream and draws itself with a
 * GdiRenderer.
 */
package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.gdi.GdiRenderer;

import java.io.IOException;

public interface MetafileVisitor {
    void read( MetafileInputStream input )
        throws IOException;
    
    void render( GdiRenderer renderer );
}
