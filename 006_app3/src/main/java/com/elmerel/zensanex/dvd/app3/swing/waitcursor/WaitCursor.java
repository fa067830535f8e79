/*
 * Shows a small always-on-top window holding a wait animation, centred over ApplicationFrame,
 * through one shared instance from getInstance. Calls to setVisible(boolean) are queued on the
 * event dispatch thread and then go through setVisible(boolean, MESSAGE_TYPE), which picks the
 * icon, positions the window, shows or hides it and repaints. Both icons load the same resource,
 * so SEARCH and LOADING currently look identical.
 */
package com.elmerel.zensanex.dvd.app3.swing.waitcursor;

import com.elmerel.zensanex.dvd.app3.swing.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;

import java.awt.Container;
import java.awt.EventQueue;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class WaitCursor extends  JWindow
{
      public static enum MESSAGE_TYPE
      {
           SEARCH,
           LOADING
      }


     private static WaitCursor    _this         = null;

     private JLabel                     innerPanel              = null;
     private ImageIcon               searchImage         = null;
     private ImageIcon               loadingImage      = null;



     /**
      * Private so that the window is only reached through getInstance.
      */
     private WaitCursor() {

          // Let's start with an invisible pane
           this.setAlwaysOnTop(true);
           // Goes through the overridden setVisible, so this only queues a hide on the event
           // thread; innerPanel is still null here, but the hide branch never touches it.
           this.setVisible(false);

           Container _contentPane =   this.getContentPane();

           searchImage         = EuImage.getImage("shared/wait.gif");
           loadingImage      = EuImage.getImage("shared/wait.gif");

           innerPanel           =  new JLabel( searchImage );

           _contentPane.add(innerPanel, "Center");

           // Sizes the window to the label's icon; the centring below relies on this width and
           // height.
           pack();

          _this  = this;

     }

     /**
      * Lazy creation with no synchronization, so the first call is expected to come from a single
      * thread.
      */
     public static WaitCursor getInstance() {

          if (_this == null) {
               _this = new WaitCursor();
          }

          return _this;
     }

     @Override
     public void setVisible(boolean v) {

          // Even when called on the event thread, the change is deferred until later events have
          // run, and it always uses the SEARCH icon.
          EventQueue.invokeLater ( () -> setVisible(v, MESSAGE_TYPE.SEARCH) );
     }

     public void setVisible(boolean v, MESSAGE_TYPE msgType) {

          if (v) {

               if (msgType == MESSAGE_TYPE.LOADING) {
                    innerPanel.setIcon(loadingImage);
               } else {
                    innerPanel.setIcon(searchImage);
               }

               // Centres over the frame: a frame 1000 wide at x=100 with a 200-wide window gives
               // 500 - 100 + 100 = 500.
               int x = (ApplicationFrame.getInstance().getWidth()/2) - (this.getWidth()/2) + ApplicationFrame.getInstance().getX();
               int y = (ApplicationFrame.getInstance().getHeight()/2) - (this.getHeight()/2) + ApplicationFrame.getInstance().getY();
               this.setLocation(x, y);
          }

          super.setVisible(v);

          if (v) {
               // Paints straight away after showing, so the animation appears without waiting for
               // a normal repaint.
               forceRepaint();
          }
     }

     /**
      * Paints directly when already on the event thread and otherwise queues the paint there.
      */
     public synchronized void forceRepaint(){
          if ( EventQueue.isDispatchThread() ) {
                this.update(this.getGraphics());
          } else {
               EventQueue.invokeLater ( () -> update(this.getGraphics()) );
          }
     }
}
