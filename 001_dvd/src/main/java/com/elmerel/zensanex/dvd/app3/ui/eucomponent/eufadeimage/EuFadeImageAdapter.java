/*
 * Callback base with an empty method for each EuFadeImage fade phase and for load completion, so
 * subclasses override only the events they need.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eufadeimage;

import java.awt.Dimension;
import java.awt.Image;

public abstract class EuFadeImageAdapter {
	public void loaded(Image img, Dimension d){		
	}
	
	public void fadeInStarted(Image img){		
	}
	
	public void fadeInStopped(Image img){		
	}
	
	public void fadeOutStarted(Image img){		
	}
	
	public void fadeOutStopped(Image img){		
	}
}
