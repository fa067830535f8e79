/*
 * Shows a borderless startup window with one splash image and a progress bar along its bottom
 * edge, choosing a different jpg from the splash folder on each launch. Field initialization lists
 * and sorts the images before the constructor runs. The constructor reads the saved index from a
 * user file, shows that image, and writes back the index plus one so the next launch moves on.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.FileUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.plaf.basic.BasicProgressBarUI;

import org.apache.log4j.Logger;

public class SplashScreen extends JWindow {
    
    // Window configuration constants
    private static final int SPLASH_WIDTH = 600;
    private static final int SPLASH_HEIGHT = 324;
    private static final int PROGRESSBAR_HEIGHT = 24;

    protected JProgressBar _progressBar = null;
    
    /**
     * Runs during field initialization, before the constructor body, and also fills listOfImages;
     * that value survives because listOfImages has no initializer of its own to reset it
     * afterwards.
     */
    int imgCount=readDirectory();   //Reads number of jpg files in splash folder
    int currentImage;
    int nextImage;
    
    private static final Logger logger = Logger.getLogger(SplashScreen.class);

    /**
     * Turns "%20" back into spaces so a URL-encoded path can be opened as a plain File.
     */
    private static final String imgPath = EuImage.getImagePath("splashscreen/splash").replaceAll("%20", " ");
    
    private File[] listOfImages;
    
    public SplashScreen() {

        //gets current splash number
        currentImage=loadSplash();

        //gets current splash file name
        String imgName=listOfImages[currentImage].getName();

        // Loads the splash image selected by rotation
        ImageIcon SplashImage;
        
        // Either way the image is the currentImage-th entry of the sorted listOfImages, found by
        // file name.
        if ((currentImage>0)&&(currentImage<imgCount)) {
            SplashImage = EuImage.getImage("splashscreen/splash/"+imgName);//loads current splash image
        } else {
            SplashImage = EuImage.getImage("splashscreen/splash/"+imgName);
        }

        // set the splash frame size
        setBounds(0, 0, SPLASH_WIDTH, SPLASH_HEIGHT);

        // add the image to a panel to be used later
        final EuPanel mainContent = new EuPanel(SplashImage);
        mainContent.setLayout(new BoxLayout(mainContent, BoxLayout.Y_AXIS));

        // single instance
        ProgressBar.instance().setSplash(this);
        // Takes the shared ProgressBar's JProgressBar, so the styling below changes that shared
        // bar rather than a private copy.
        _progressBar = ProgressBar.instance().getProgressBar();
        
        // progressbar customisation
        _progressBar.setBackground(Color.white);
        _progressBar.setForeground(Constants.COLOR_EU_SPLASHSCREEN_PROGRESSBAR_BACKGROUND);
        _progressBar.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 14));
        _progressBar.setOpaque(true);
        _progressBar.setBorder(null);
        LayoutUtilities.setFixedHeight(_progressBar, PROGRESSBAR_HEIGHT);

        // In BasicProgressBarUI the selection background colours the progress text over the
        // unfilled part and the selection foreground colours it over the filled part, so the text
        // stays readable on both.
        final BasicProgressBarUI ui = new BasicProgressBarUI() {
            
            @Override
            protected Color getSelectionBackground() {
                return Constants.COLOR_EU_SPLASHSCREEN_PROGRESSBAR_TEXT;
            }

            @Override
            protected Color getSelectionForeground() {
                return Color.WHITE;
            }
        };
        _progressBar.setUI(ui);

        // The 300-pixel strut plus the 24-pixel bar fill the 324-pixel window height, which pins
        // the bar to the bottom of the image.
        mainContent.add(Box.createRigidArea(new Dimension(0, 300)));
        mainContent.add(_progressBar);

        // add to the JWindow container
        getContentPane().add(mainContent, BorderLayout.CENTER);

        //Save splash image number
        saveSplash();
    }

    @Override
    public void setVisible(final boolean visible) {
        if (visible) {
            final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            final Dimension frameSize = getSize();
            // Centres the window: on a 1920x1080 screen the 600x324 window goes to (660, 378).
            setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        }
        super.setVisible(visible);
        if (visible) {
            // Paints at once with the window's own Graphics instead of waiting for a queued
            // repaint.
            updateGraphics();
        }
    }

    public void updateGraphics() {
        // needed to make sure all elements are rendered on screen
        update(getGraphics());
    }
    
    //Saving next Splash Image Number
     public void saveSplash() {
               try {
                    // Deleting and recreating the file replaces any earlier value. The stored
                    // number is currentImage+1 with no upper bound, and loadSplash wraps it to 0.
                    final File f = FileUtils.openUserFile("splash19.txt");                
                    if (f.exists()) {
                        f.delete();
                    }
                    f.createNewFile();
                    final BufferedWriter  bw = new BufferedWriter(new FileWriter(f));
                    int imageLoaded=currentImage+1;
                    bw.write(Integer.toString(imageLoaded));
                    bw.close();    
                } catch (final Exception e) {
                    logger.error("Unable to save splash : ", e);
                }
          
            }    
     
      //Loads saved number of the Splash image to display, restarting at 0 after the last one
      public int loadSplash() {
                 // With 4 images, a stored "2" gives 2, a stored "4" gives 0, and an empty file
                 // counts as 0. Any exception, such as non-numeric text, is logged and leaves the
                 // result at 0.
                 int imageNumber=0;
                 try {
                    final File f = FileUtils.openUserFile("splash19.txt", true);
                    final BufferedReader br = new BufferedReader(new FileReader(f));
                    String line = br.readLine();
                    if(line==null){
                        line="0";
                    }
                    if (Integer.parseInt(line) < imgCount){
                        imageNumber = Integer.parseInt(line);   
                    }else{
                        imageNumber=0;
                    }   
                    br.close();
                 } catch (Exception e) {
                    logger.error("Unable to load Splash", e);
                 }
          return imageNumber;
          } 
      
     /**
      * Accepts a name that starts with the prefix and ends with a dot plus the extension; a null
      * prefix or extension skips that check. The match is case-sensitive, so with ("", "jpg")
      * "a.jpg" passes and "a.JPG" does not.
      */
     class FileListFilter implements FilenameFilter {
            private String name;
            private String extension;
    
            public FileListFilter(String name, String extension) {
	        this.name = name;
	        this.extension = extension;
	       }
    
            public boolean accept(File directory, String filename) {	        
                boolean fileOK = true;
    	        if (name != null) {
    	            fileOK &= filename.startsWith(name);
    	        }
    	        if (extension != null) {
    	            fileOK &= filename.endsWith('.' + extension);
    	        }
    	        return fileOK;
            }
     }
     
      //Read images of splash folder
      public int readDirectory() {
          
         File folder = new File(imgPath);
         FilenameFilter select = new FileListFilter("", "jpg");
         listOfImages = folder.listFiles(select);
         
         // Arrays.sort on objects is stable, so the second sort keeps this name order among files
         // that NameLengthComparator treats as equal. currentImage indexes the final order.
         Arrays.sort(listOfImages, new Comparator() {
             public int compare(Object o1, Object o2) {

                 return new String(((File) o1).getName()).compareTo(new String(((File) o2).getName()));
             }
         });

         // Create the name length Comparator
         Comparator<File> byNameLength = new NameLengthComparator();

         // Sort the list by name length
         Arrays.sort(listOfImages, byNameLength);
         return listOfImages.length;
     }
     
}
