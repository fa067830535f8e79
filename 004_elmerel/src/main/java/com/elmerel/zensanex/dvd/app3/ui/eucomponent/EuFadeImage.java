package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.Timer;

/**
 * Panel that fades the shown image out, swaps in the new one at zero alpha, then fades back in.
 * Alpha moves 0.01 per timer tick.
 */
public class EuFadeImage extends JPanel {

    private Image backgroundImage;
    private Image backgroundImageLoaded;
    private int dx, dy;
    private int w, h;
    private int iw, ih;
    private Timer timer;
    private float fadeDirection;
    private float fadeAlpha = 1.0f;

    private EuFadeImageLoadedListener listener;
    private Dimension dImage;

    public EuFadeImage() {
        super();

        setOpaque(false);

        setLayout(new OverlayLayout(this));

        // Ticks are 10 ms apart, so a full fade out and in takes about 200 ticks, roughly 2
        // seconds at least.
        timer = new Timer(10, new timerListener());

        dImage = new Dimension();

    }

    public void setImage(String filename) {
        backgroundImageLoaded = new ImageIcon(filename).getImage();
        initImage();
    }

    public void setImage(Image img) {
        backgroundImageLoaded = img;
        initImage();
    }

    public void setImage(byte data[]) {
        backgroundImageLoaded = new ImageIcon(data).getImage();
        initImage();
    }

    public void setImageClickedListener(EuFadeImageLoadedListener listener) {
        this.listener = listener;
    }

    // We can call clearPanel method from outside
    public void clearPanel() {
        backgroundImage = null;
        repaint();
    }

    /**
     * Starts the fade-out. The new image replaces the shown one only when alpha reaches 0.
     */
    private void initImage() {
        fadeDirection = -0.01f;
        timer.start();
    }

    // setImage() allows us to compute some things every
    // time that a new image is laoded.
    // [This avoid to do the computation again and
    // again at repainting phase]
    private void setImage() {
        backgroundImage = backgroundImageLoaded;
        // Fitting uses the preferred size, not the current size, so the preferred size must be set
        // before the swap.
        int pw = getPreferredSize().width;
        int ph = getPreferredSize().height;
        iw = backgroundImage.getWidth(null);
        ih = backgroundImage.getHeight(null);
        w = iw;
        h = ih;
        // ------
        // Compute the ratio of the image so its size
        // can fit inside the panel
        float dw = (float) w / pw;
        float dh = (float) h / ph;
        if (dw > 1 || dh > 1) {
            // The image is scaled by whichever dimension overflows more.
            if (dw <= dh) {
                w = (int) (w / dh);
                h = (int) (h / dh);
            } else {
                w = (int) (w / dw);
                h = (int) (h / dw);
            }
        }

        // Center horizontally the image
        dx = pw / 2 - w / 2;
        // Center vertically the image
        dy = ph / 2 - h / 2;

        // The same Dimension instance is reused and handed to the listener on every load.
        dImage.width = w;
        dImage.height = h;

        // Runs from the Swing timer, so the listener is called on the event dispatch thread.
        if (listener != null) {
            listener.loaded(backgroundImage, dImage);
        }

    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        // Alpha applies to the white clear as well as the image.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                fadeAlpha));

        // clear background
        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, getPreferredSize().width, getPreferredSize().height);

        // draw image
        if (backgroundImage != null) {
            g2d.drawImage(backgroundImage, dx, dy, dx + w, dy + h, 0, 0, iw,
                    ih, null);
        }

    }

    class timerListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Changing the alpha value
            // -------------------------
            fadeAlpha += fadeDirection;

            // Swap the image to display
            // -------------------------
            if (fadeAlpha <= 0.0f) {
                // The timer is stopped around the swap, and the direction flips to +0.01 for the
                // fade-in.
                timer.stop();
                setImage();
                fadeAlpha = 0.0f;
                fadeDirection = 0.01f;
                timer.start();
            }

            // Stop the animation
            // ------------------
            if (fadeAlpha >= 1.0f) {
                fadeAlpha = 1.0f;
                timer.stop();
            }
            repaint();
        }
    }
}
