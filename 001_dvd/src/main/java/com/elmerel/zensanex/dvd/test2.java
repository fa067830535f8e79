/*
 * Scratch harness for trying Swing and string behaviour by hand. main only runs test, which opens
 * an empty frame with absolute positioning that ends the JVM when closed, then prints the file
 * separator, the user home folder and every environment variable. test3 builds a menu bar whose
 * popups use CustomPopupMenuUI, and test4 prints the result of a regex rewrite; main reaches
 * neither of them.
 */
package com.elmerel.zensanex.dvd;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.UIManager;

public class test2 {

	private JFrame f;
	private Container cp;
	
	
	public static void main(String[] av){
		test2 test = new test2();
		test.test();
	}
	
	public void test4(){
		// Each match has its tags stripped and &lt;/&gt; turned back into angle brackets, then it
		// is wrapped in bold tags.
		Pattern p = Pattern.compile("(<unescape>?.*</unescape>)");
		String s = "bla bla <unescape>&lt;ta mere en short&gt;</unescape> blu blu";
		Matcher m = p.matcher(s);
		StringBuffer sb = new StringBuffer();
		while(m.find()){
			String matched = s.substring(m.start(), m.end());
			matched = matched.replace("<unescape>", "").replace("</unescape>", "").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
			// Trace: the sample match becomes '<ta mere en short>', giving 'bla bla <b><ta mere en
			// short></b> blu blu'; a '$' or backslash inside a match would be read by
			// appendReplacement as a group reference or an escape.
			m.appendReplacement(sb, "<b>"+matched+"</b>");			
		}	
		m.appendTail(sb);
		System.out.println(sb.toString());

	}
	public void test(){
		
		f = new JFrame("TEST");
		// Closing the window hides and disposes it and then ends the whole process, so no other
		// window outlives it.
		f.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				f.setVisible(false);
				f.dispose();
				System.exit(0);
			}
		});
		cp = f.getContentPane();
		f.setLayout(null);
		f.setSize(new Dimension(500, 400));
		f.setVisible(true);
		
		goTest();

	}
	
	public void test3(){
		
		// Registering the delegate class name before any menu exists makes Swing call
		// CustomPopupMenuUI.createUI for each popup menu created after this.
		UIManager.put("PopupMenuUI", "com.elmerel.zensanex.dvd.CustomPopupMenuUI");
		JFrame frame = new JFrame();
		JMenuBar mb = new JMenuBar();
		frame.setJMenuBar(mb);

		JMenu menu = new JMenu("File");
		mb.add(menu);
		menu.add( new EuMenuItem("Open"));
		menu.add( new EuMenuItem("Save"));
		menu.add( new EuMenuItem("Close"));
		menu.add( new EuMenuItem("Exit"));

		menu = new JMenu("Edit");
		mb.add(menu);
		menu.add( new EuMenuItem("Cut"));
		menu.add( new EuMenuItem("Copy"));
		menu.add( new EuMenuItem("Paste"));
		menu.add( new EuMenuItem("Paste Special.."));


		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add("North", new JButton("Button"));
		frame.getContentPane().add("Center", new JLabel("a label"));
		frame.getContentPane().add("South", new JCheckBox("checkbox"));

		frame.pack();
		frame.setSize(200, 150);
		frame.show();		
	}
	
	
	private void goTest(){
		System.out.print(System.getProperty("file.separator"));
		
		System.out.print(System.getProperty("user.home"));
		
	      Map<String, String> vars = System.getenv();
	      for (String var:vars.keySet()) {
	          System.out.println(var+" -> "+vars.get(var));
	      }
	}
}
