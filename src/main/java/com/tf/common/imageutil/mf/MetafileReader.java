/*
 * Wraps a stream in a MetafileParser and, on getImage, parses it and returns the parser's image;
 * each getImage call runs parse again.
 */
package com.tf.common.imageutil.mf;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

public final class MetafileReader {
    private MetafileParser parser;

    
    public MetafileReader( final InputStream stream )
        throws IOException
    {
        parser = new MetafileParser( stream, false );
    }

    
    public final Image getImage() {
        parser.parse();
        return parser.getImage();
    }

}
