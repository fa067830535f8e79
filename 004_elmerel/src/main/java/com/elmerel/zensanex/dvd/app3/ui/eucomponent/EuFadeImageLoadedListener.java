package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Dimension;
import java.awt.Image;

// Interface allowing custom object to be 
// notified when the images 'loads'

public interface EuFadeImageLoadedListener {
    /**
     * Called after the new image is swapped in. d is its scaled display size and is the same
     * object on every call.
     */
    public void loaded(Image img, Dimension d);
}
