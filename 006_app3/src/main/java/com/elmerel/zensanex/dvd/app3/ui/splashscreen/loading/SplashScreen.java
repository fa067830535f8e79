/*
 * Shows an undecorated 600 by 450 start-up window whose background image rotates on each launch,
 * with the shared progress bar laid over its lower part. Building the window lists the splash
 * folder's PNG files, reads a per-version counter file to pick one image, registers with
 * ProgressBar, and writes the counter back so the next launch shows the following image.
 * ProgressBar then calls updateGraphics as loading advances, and a custom UI paints the bar as a
 * flat strip with its caption above it.
 */
package com.elmerel.zensanex.dvd.app3.ui.splashscreen.loading;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.borders.ShadowBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.PropertiesExtractor;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicProgressBarUI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Splash Screen qui s'affiche au demarrage de l'application
 */
public class SplashScreen extends JWindow {

	private final static Logger logger = LoggerFactory.getLogger(SplashScreen.class);
	private final static String imgPath = EuImage.getImagePath("splashscreen/splash").replaceAll("%20", " ");
	protected JProgressBar _progressBar = null;

	private int currentImage;
	private File[] listOfImages;

	/**
	 * Runs as a field initializer before the constructor body, so listOfImages and imgCount are
	 * ready when loadSplash compares against imgCount. listOfImages has no initializer of its own,
	 * so nothing later resets it.
	 */
	private int imgCount = readDirectory();
	private static SplashScreen instance;

	public static SplashScreen getInstance() {
		return instance;
	}

	public SplashScreen() {
		instance = this;
		// Charger l'image à afficher en fonction de l'image sauvegarder dans le
		// fichier splash

		currentImage = loadSplash();
		// Falls back to the first image when the stored number is negative or beyond the folder,
		// for example 7 when only 3 images remain.
		if ((currentImage < 0) || (currentImage >= imgCount)) {
			currentImage = 0;
		}
		String imgName = listOfImages[currentImage].getName();
		ImageIcon splashImage = EuImage.getImage("splashscreen/splash/" + imgName);
		
		// Mettre a jour l'id de l'image affichee
		AppFrameManager.getInstance().setCurrentImageId(currentImage + 1);
		
		setBounds(0, 0, 600, 450);

		EuPanel splashPanel = new EuPanel(splashImage, BackgroundType.RESIZE);

		// Registering here is what lets incrementProgress take effect. The bar is the shared
		// singleton component, so the styling below changes it for every holder.
		ProgressBar.instance().setSplash(this);
		_progressBar = ProgressBar.instance().getProgressBar();
		_progressBar.setForeground(new java.awt.Color(0xFF0000));
		_progressBar.setFont(EuFont.getFont(EuFont.Fira.FIRASANS_REGULAR, 18));

		_progressBar.setOpaque(false);
		_progressBar.setBorderPainted(false);
		_progressBar.setDoubleBuffered(true);
		LayoutUtilities.setFixedHeight(_progressBar, 121);
		// The white selection colours serve BasicProgressBarUI's own text painting;
		// paintDeterminate below draws the caption itself in grey.
		GradientPalletProgressBarUI ui = new GradientPalletProgressBarUI() {
			@Override
			protected Color getSelectionBackground() {
				return new Color(255, 255, 255);
			}

			@Override
			protected Color getSelectionForeground() {
				return new Color(255, 255, 255);
			}
		};
		_progressBar.setUI(ui);

		EuPanel contentPanel = new EuPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.add(splashPanel);

		// This absolute position inside splashPanel, whose layout is set to null next, puts the
		// bar over the bottom band of the 450-pixel-high window.
		_progressBar.setBounds(100, 367, 400, 77);

		splashPanel.setLayout(null);
		splashPanel.add(_progressBar);

		getContentPane().add(contentPanel, BorderLayout.CENTER);

		// On macOS the window is made fully transparent; elsewhere it gets a 7-pixel shadow border
		// and a transparent white background.
		if (Platform.isMacOS) {
			setBackground(new Color(0, true));
		} else {
			getRootPane().setBorder(new ShadowBorder(7));
			setBackground(new Color(1f, 1f, 1f, 0f));
		}

		// save the current image
		saveSplash();
	}

	/**
	 * Centres the window on screen before showing it, then paints at once so the image and bar
	 * appear without waiting for a regular repaint.
	 */
	public void setVisible(boolean v) {
		// Center window on screen
		if (v) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = getSize();
			setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		}
		super.setVisible(v);

		if (v)
			updateGraphics();
	}

	/**
	 * Paints synchronously through the window's current Graphics; ProgressBar calls this on the
	 * event thread after each value change.
	 */
	public void updateGraphics() {
		update(getGraphics());
	}

	// ecriture d'un fichier sur le pc pour memoriser l'image à afficher au prochain
	// démarrage de l'application
	private void saveSplash() {
		// The counter file name carries the application version, so each version keeps its own
		// rotation. The old file is replaced, given read, write and execute rights for all users,
		// and receives currentImage + 1, the index the next launch will show. Any failure is only
		// logged.
		try {

			String appVersion = PropertiesExtractor.getProperty("zensanex-application.version");
			File f = FileUtils.openUserFile(String.format("splash%s.txt", appVersion), true);

			if (f.exists()) {
				f.delete();
			}
			f.setReadable(true, false);
			f.setExecutable(true, false);
			f.setWritable(true, false);

			f.createNewFile();
			java.io.BufferedWriter bw = new java.io.BufferedWriter(new java.io.FileWriter(f));

			int imageLoaded = currentImage + 1;
			bw.write(Integer.toString(imageLoaded));
			bw.close();

		} catch (Exception e) {
			logger.error("Unable to save splash : ", e);

		}

	}

	// lecture d'un fichier sur le PC pour lire l'image à afficher
	private int loadSplash() {
		int imageNumber = 0;
		try {
			String appVersion = PropertiesExtractor.getProperty("zensanex-application.version");
			File f = FileUtils.openUserFile(String.format("splash%s.txt", appVersion), true);

			java.io.BufferedReader br = new java.io.BufferedReader(new java.io.FileReader(f));
			String line = br.readLine();
			if (line == null)
				line = "0";

			// The stored value is the index to show, and reaching imgCount wraps it to 0. With 3
			// images, successive launches show 0, 1 and 2, then read 3 and start again at 0. A
			// missing file or non-numeric text is logged and yields 0.
			if (imgCount != Integer.parseInt(line)) {
				imageNumber = Integer.parseInt(line);
			} else {
				imageNumber = 0;
			}
			br.close();

		} catch (Exception e) {
			logger.error("Unable to load Splash", e);
		}

		return imageNumber;
	}

	private int readDirectory() {
		File folder = new File(imgPath);
		FilenameFilter select = new FileListFilter("", "", "png");
		listOfImages = folder.listFiles(select);
		Arrays.sort(listOfImages, Comparator.comparing(o -> o.getName()));
		Comparator<File> byNameLength = new NameLengthComparator();
		Arrays.sort(listOfImages, byNameLength);
		return listOfImages.length;
	}

	class FileListFilter implements FilenameFilter {
		private String name;
		private String scaleExtension;
		private String extension;

		public FileListFilter(String name, String scaleExtension, String extension) {
			this.name = name;
			this.scaleExtension = scaleExtension;
			this.extension = extension;
		}

		public boolean accept(File directory, String filename) {
			boolean fileOK = true;

			if (name != null) {
				fileOK = filename.startsWith(name);
			}

			if (extension != null) {
				fileOK &= filename.endsWith('.' + extension);
			}

			// keep only files ending with the scale extension, if one is given
			if (this.scaleExtension != null && !this.scaleExtension.isEmpty()) {
				fileOK &= filename.endsWith(scaleExtension + "." + extension);
			}

			else {
				// makes sure images not ending with @2x.png
				fileOK &= !filename.endsWith("@2x." + extension);
			}

			return fileOK;
		}
	}

	class NameLengthComparator implements Comparator<File> {

		@Override
		public int compare(File filea, File fileb) {
			int comp = filea.getName().length() - fileb.getName().length();
			if (comp != 0)
				return comp;
			return filea.getName().compareToIgnoreCase(fileb.getName());
		}

	}

	/**
	 * ProgressBar.UI gradient sur le sprash screen
	 *
	 */

	class GradientPalletProgressBarUI extends BasicProgressBarUI {
		private int HEIGHT = 16;
		private BufferedImage buffer;

		/**
		 * Replaces the default painting with a grey outline 599 wide and 16 high at y 45, a fill
		 * that grows with the value up to a cap of 599, and the caption placed 30 pixels higher so
		 * it sits above the strip.
		 */
		public void paintDeterminate(Graphics g, JComponent c) {
			if (!(g instanceof Graphics2D)) {
				return;
			}

			Insets b = progressBar.getInsets(); // area for border
			int barRectWidth = progressBar.getWidth() - (b.right + b.left);
			int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);
			if (barRectWidth <= 0 || barRectHeight <= 0) {
				return;
			}

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(new Color(0xACA9A6));
			g2.drawRect(0, 45 + b.top, 599, 16);

			int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

			if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
				if (amountFull > 599) {
					amountFull = 599;
				}
				g2.setColor(new Color(0xA78C7B));
				g2.fillRect(0, 45 + b.top, b.left + amountFull, b.top + HEIGHT);
			}

			// Deal with possible text painting
			if (progressBar.isStringPainted()) {
				String progressString = progressBar.getString();
				g2.setFont(progressBar.getFont());
				Point renderLocation = getStringPlacement(g2, progressString, b.left, b.top - 30, barRectWidth, barRectHeight);
				g2.setColor(new Color(0x474747));
				g2.drawString(progressString, renderLocation.x, renderLocation.y);
			}
		}
	}
}
