/*
 * Contract for a type that reads its data from a MetafileInputStream.
 */
package com.tf.common.imageutil.mf;

import java.io.IOException;

public interface MetafileRecordHandler {

    void read( MetafileInputStream input )
        throws IOException;
}
