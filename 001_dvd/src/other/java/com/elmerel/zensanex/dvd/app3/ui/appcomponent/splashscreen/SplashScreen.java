/*
 * Builds the start-up window: a picture chosen from the PNG files in the splash folder, with the
 * shared ProgressBar bar laid over its lower part. The pictures rotate between runs. The index to
 * show is read from a user file, and the next index is written back, wrapping to the first picture
 * after the last. The window registers itself with ProgressBar, so every incrementProgress call
 * repaints it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.util.FileUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.plaf.basic.BasicProgressBarUI;

import org.apache.log4j.Category;

public class SplashScreen extends JWindow {
  protected JProgressBar _progressBar = null;
  int currentImage;
  /**
   * This runs during field initialisation, before the constructor body, so listOfImages is already
   * filled when loadSplash and the constructor index into it.
   */
  int imgCount = readDirectory();
  int nextImage;
  private static final Category _LOG = Category.getInstance(SplashScreen.class);
  /**
   * Turns %20 sequences back into spaces so java.io.File can find a folder whose path contains
   * spaces.
   */
  private static final String imgPath = EuImage.getImagePath("splashscreen/splash").replaceAll("%20",  " ");
  private File listOfImages[];

  public SplashScreen() {
    currentImage = loadSplash();

    final String imgName = listOfImages[currentImage].getName();
    
    ImageIcon SplashImage;
    
    // loop through 0 - imgCount-1 keep track of next image every run 
    if (currentImage > 0 && currentImage < imgCount) {
      SplashImage = EuImage.getImage("splashscreen/splash/" + imgName);
    } else {
      SplashImage = EuImage.getImage("splashscreen/splash/" + imgName);
    }
    setBounds(0, 0, 600, 300);

    final EuPanel mainContent = new EuPanel(SplashImage);
    mainContent.setLayout(new BoxLayout(mainContent, BoxLayout.Y_AXIS));

    ProgressBar.instance().setSplash(this);
    // This is the shared singleton bar, so these style settings apply to the same bar that every
    // ProgressBar caller advances.
    _progressBar = ProgressBar.instance().getProgressBar();
    _progressBar.setBackground(Color.white);
    _progressBar.setForeground(Constants.COLOR_EU_SPLASHSCREEN_PROGRESSBAR_BACKGROUND);
    _progressBar.setBorder(BorderFactory.createLineBorder(Color.black));
    _progressBar.setFont(EuFont.getFont("EU Normal", Font.BOLD, 14));

    _progressBar.setOpaque(true);
    // Selection background colours the text over the unfilled part and selection foreground the
    // text over the filled part. One colour for both keeps the label uniform as the bar fills.
    final BasicProgressBarUI ui = new BasicProgressBarUI() {
      protected Color getSelectionBackground() {
        return Constants.COLOR_EU_SPLASHSCREEN_PROGRESSBAR_TEXT;
      }

      protected Color getSelectionForeground() {
        return Constants.COLOR_EU_SPLASHSCREEN_PROGRESSBAR_TEXT;
      }
    };

    _progressBar.setUI(ui);
    // A 254-pixel strut in the 300-pixel-high window places the bar near the bottom of the
    // picture, with 59-pixel margins on each side.
    mainContent.add(Box.createRigidArea(new Dimension(0, 254)));

    final JPanel progressPanel = new JPanel();
    progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.X_AXIS));
    progressPanel.setOpaque(false);
    progressPanel.add(Box.createRigidArea(new Dimension(59, 0)));
    progressPanel.add(_progressBar);
    progressPanel.add(Box.createRigidArea(new Dimension(59, 0)));

    mainContent.add(progressPanel);
    getContentPane().add(mainContent, BorderLayout.CENTER);

    // Saving at the end of construction means every new SplashScreen advances the stored index for
    // the next run.
    saveSplash();
  }

  public void setVisible(boolean v) {
    if (v) {
      // Center on screen
      final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      final Dimension frameSize = this.getSize();
      this.setLocation((screenSize.width - frameSize.width) / 2,
                       (screenSize.height - frameSize.height) / 2);
    }

    super.setVisible(v);

    if (v) {
      this.updateGraphics();
    }
  }

  public void updateGraphics() {
    update(this.getGraphics());
  }

  public void saveSplash() {
    try {
      final File f = FileUtils.openUserFile("splash.txt");
      if (f.exists()) {
        f.delete();
      }
      f.createNewFile();

      final BufferedWriter bw = new BufferedWriter(new FileWriter(f));

      // save next image number (to be loaded next load)
      int imageLoaded = currentImage + 1;
      
      bw.write(Integer.toString(imageLoaded));

      bw.close();

    } catch (Exception e) {
      // Failures are only logged, so the constructor still completes.
      _LOG.error("Unable to save splash : ", e);
    }

  }

  /**
   * For example, with 3 pictures a stored 2 shows index 2 and saves 3. On the next run 3 is not
   * below 3, so index 0 is shown and 1 saved. An empty file reads as 0.
   */
  public int loadSplash() {
    int imageNumber = 0;
    try {
      final File f = FileUtils.openUserFile("splash.txt", true);

      final BufferedReader br = new BufferedReader(new FileReader(f));

      String line = br.readLine();

      if (line == null) {
        line = "0";
      }

      //image counter STARTS at 0, wraps back to 0 after the last image
      if (Integer.parseInt(line) < imgCount) {
        imageNumber = Integer.parseInt(line);
      } else {
        imageNumber = 0;
      }
      br.close();

    } catch (Exception e) {
      // Non-numeric text or a read error ends up here. imageNumber is still 0, so the first
      // picture is used.
      _LOG.error("Unable to load Splash", e);
    }
    
    return imageNumber;
  }

  /**
   * Lists the .png files, sorts them and returns their count. The sorted array is what the saved
   * index refers to.
   */
  public int readDirectory() {

    final File folder = new File(imgPath);

    final FilenameFilter select = new FileListFilter("", "png");

    listOfImages = folder.listFiles(select);
    //Use anonymous class to sort image files by name alphabetically

    Arrays.sort(listOfImages, new Comparator() {
      // Arrays.sort is stable, so this case-sensitive order survives the next sort only among
      // names that are equal ignoring case.
      public int compare(Object o1, Object o2) {
        return new String(((File) o1).getName())
            .compareTo(new String(((File) o2).getName()));
      }
    });

    //comparator to sort based on the length of the name
    final Comparator<File> byNameLength = new NameLengthComparator();
    // The final order puts shorter names first, for example splash2.png before splash10.png, then
    // sorts by name ignoring case.
    Arrays.sort(listOfImages, byNameLength);

    final int FileCount = listOfImages.length;

    return FileCount;
  }

  class FileListFilter implements FilenameFilter {
    private String name;
    private String extension;

    public FileListFilter(String name, String extension) {
      this.name = name;
      this.extension = extension;
    }

    /**
     * A null criterion is skipped, and the empty prefix used here matches every name. The
     * extension test is case-sensitive, so .PNG files are left out.
     */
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
}
