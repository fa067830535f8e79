/*
 * One shared start-up progress bar, created on the first instance() call and reused after. Each
 * incrementProgress call adds its weight, or 3 when the weight is not positive, to a running value
 * on a 0 to 250 scale. It can also replace the bar's text, and it asks an attached splash screen
 * to repaint.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import javax.swing.JProgressBar;

import org.apache.log4j.Category;

public class ProgressBar {

	private static Category _LOG = Category.getInstance(ProgressBar.class);
	
	private static ProgressBar me = null;
	
	private JProgressBar _progressBar = null;
	
	private SplashScreen _splash = null;
	
	private int _value = 0;
	
	private int _callCount = 0;
	
	private static int MAX = 250;
	
	private static int INCREMENT = 3;
	
	private ProgressBar(){
		_progressBar = new JProgressBar();
		_progressBar.setMinimum(_value);
		_progressBar.setMaximum(MAX);
		_progressBar.setStringPainted(true);
	}
	
	public static ProgressBar instance(){
		if (me==null){
			me = new ProgressBar();
		}
		return me;
	}
	
	public JProgressBar getProgressBar(){
		return _progressBar;
	}
	
	public void setSplash(SplashScreen splash){
		_splash = splash;
	}
	
	public void incrementProgress(){
		incrementProgress(null, -1);
	}
	
	public void incrementProgress(String desc){
		incrementProgress(desc, -1);
	}
	
	public void incrementProgress(String desc, int weight){
		
		// a non-positive weight falls back to the default step
		if (weight > 0)
			_value += weight;
		else
			_value += INCREMENT;
		
		_callCount++;
		// The bar's model clamps values above 250, so extra calls leave it full while _value keeps
		// growing.
		_progressBar.setValue(_value);
		
		if (desc != null)
			_progressBar.setString(desc);
		
		if (_splash!=null)
			_splash.updateGraphics();
	}
	
	protected String convertPercentage(){

		// getPercentComplete is a fraction from 0 to 1; it is scaled to 100 and truncated, e.g.
		// 0.456 gives "45%".
		double perc = ((double) _progressBar.getPercentComplete()) * 100d;

		Double d = new Double(perc);

		int reduced = d.intValue();

		return (reduced + "%");
	}
}
