package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;

import java.util.List;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 *  An object should extend Slow if it needs to do some slow work in the background
 *  started by doSomethingSlow() and that needs to let the user know that things
 *  are progressing with a WaitCursor.
 *
 *  <pre>
 *  Example:
 *  Slow.doSomethingSlow(new Slow(){
 *  	public void doSomethingSlow() {
 *   	performSlowCode();
 *  	}
 *  });
 *  </pre>
 *
 */
abstract public class Slow {

	private static final Logger logger = Logger.getLogger(Slow.class);
	
    /**
     *  If something slow needs to be done but the user needs to know
     *  about this slow work use a Slow object.
     *
     */
   private static class SlowWorker extends SwingWorker<Void,Void>{
	   
	   private Slow function;
	   private WaitCursor.MESSAGE_TYPE typeMsg;
	   /**
	    * Only set by done(), and read from another thread.
	    */
	   private volatile boolean done = false;  
	   
	   public SlowWorker (Slow function){
		   super();
		   this.function = function;
		   this.typeMsg = WaitCursor.MESSAGE_TYPE.SEARCH; // Default
	   }
	   
	   public SlowWorker (Slow function, WaitCursor.MESSAGE_TYPE type){
		   super();
		   this.function = function;
		   this.typeMsg = type;
	   }

		@Override
		protected Void doInBackground() throws Exception {
			// A null message type runs the work without showing the wait cursor.
			if (this.typeMsg != null) {				
				WaitCursor.getInstance().setVisible(true, this.typeMsg);
			}
			Thread t = new Thread() {
				@Override
				public void run() {
					// The slow work runs on its own thread so this loop can keep repainting.
					try {
						function.doSomethingSlow();
					} finally {
						SlowWorker.this.done();
					}
				}
			};
			t.start();

			
			// Wait until done or cancelled		
			while (!done){
				// Keep repainting the wait cursor meanwhile
				WaitCursor.getInstance().forceRepaint();
				Thread.sleep(10);
			}
			return null;
		}

		@Override
		protected void done() {
			this.done = true;
			if (WaitCursor.getInstance() != null) {	
				WaitCursor.getInstance().setVisible(false);
			} 
		}

		@Override
		protected void process(List<Void> chunks) {
			// No intermediate processing.
		}		
   }
			
	private static SlowWorker worker;
    
    /**
     *  If some work needs to be done which is slow (long, wait on hardrive input
     *  etc.) that needs to have a WaitCursor started while it is being performed
     *  then call this method with a Slow.
     *
     */
   public static void doSomethingSlow(Slow function) {
   	// Only one worker is held; a new call replaces it, so stopSomethingSlow stops only the latest.
   	worker = new SlowWorker(function);
   	try {
   		// doInBackground is called directly, so the calling thread blocks in the wait loop.
   		worker.doInBackground();
   	}
	catch(Exception e){
		logger.error(e);
	}
   }
   
   public static void stopSomethingSlow() {
	   	if (worker != null) {
	   		// done() is called first so the wait loop ends and the cursor is hidden.
	   		worker.done();
	   		worker.cancel(true);
	   	}	
   }
   
    /**
     * The slow work, run on a separate thread.
     *
     */
   public abstract void doSomethingSlow();
   
    /**
     * Stops the waiting once the slow work is finished.
     *
     */
   public void slowFinished() {
	   stopSomethingSlow();
   }
   
   
   public static void doSomethingSlow(Slow function, WaitCursor.MESSAGE_TYPE typeMsg) {
	   worker = new SlowWorker(function, typeMsg);
	   	try {
	   		worker.doInBackground();
	   	}
		catch(Exception e){
			logger.error(e);
		}
	   }
   
}
