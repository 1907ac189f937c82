/*
 * Shows a small settings window for resolution, fullscreen, sound and music volume and player
 * name, and blocks the constructing thread until the player confirms. Pressing Enter anywhere
 * (caught by a dispatcher on the global focus manager) or clicking the start button sets the
 * shared ok flag, but only when the name field isn't empty. The constructor then copies the widget
 * values into fields, unregisters the dispatcher and disposes the frame. The getters are meant to
 * be read once construction has returned.
 */
package game.main;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Launcher implements ChangeListener{
	private Dimension res = new Dimension(800,600);
	private boolean fullscreen ;
	public float soundVolume, musicVolume;
	/**
	 * Written on the AWT event thread by the button and the key dispatcher, and read by the
	 * constructor's wait loop on another thread; volatile makes the write visible to that loop.
	 */
	private volatile boolean ok;
	final JTextField nameField;
	
	private class MyDispatcher implements KeyEventDispatcher {
	    @Override
	    public boolean dispatchKeyEvent(KeyEvent e) {
	    	// Returning false lets Enter still reach the focused component. A press with an empty
	    	// name leaves ok false, so the wait goes on.
	    	if(e.getKeyCode()==KeyEvent.VK_ENTER){
	    		ok = !nameField.getText().isEmpty();
	    	}
	    	return false;
	    }
	}
	
	public Launcher(){
		
		JFrame frame = new JFrame("Birdiefighter II");
		frame.setSize(235,280);
		
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		MyDispatcher dispatcher = new MyDispatcher();
		manager.addKeyEventDispatcher(dispatcher);
		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With no layout manager, each component is placed by its setBounds rectangle, in frame
		// pixels.
		frame.setLayout(null);
		Checkbox full = new Checkbox("Fullsk\u00e4rm", null,true);
		full.setBounds(10,10,150,20);
		frame.add(full);
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);
		
		JLabel soundLabel = new JLabel(" Ljudvolym");
		soundLabel.setBounds(110, 85,200,20);
		JLabel musicLabel = new JLabel(" Musikvolym");
		musicLabel.setBounds(110, 125,200,20);
		JSlider sVolume = new JSlider(JSlider.HORIZONTAL,0,10,10);
		sVolume.setBounds(10,90,100,20);
		sVolume.setMajorTickSpacing(2);
		sVolume.setMinorTickSpacing(1);
		sVolume.setPaintTicks(false);
		sVolume.setPaintLabels(false);
		frame.add(sVolume);
		frame.add(soundLabel);frame.add(musicLabel);
		JSlider mVolume = new JSlider(JSlider.HORIZONTAL,0,10,10);
		mVolume.setBounds(10,130,100,20);
		mVolume.setMajorTickSpacing(2);
		mVolume.setMinorTickSpacing(1);
		mVolume.setPaintTicks(false);
		mVolume.setPaintLabels(false);
		frame.add(mVolume);
		
		// Both size fields start out with the current screen width and height in pixels.
		JTextField width = new JTextField(""+Toolkit.getDefaultToolkit().getScreenSize().width);
		width.setBounds(10, 30,100,20);
		width.setEditable(true);
		JTextField height = new JTextField(""+Toolkit.getDefaultToolkit().getScreenSize().height);
		height.setBounds(10, 50,100,20);
		height.setEditable(true);
		JLabel widthLabel = new JLabel(" Bredd");
		widthLabel.setBounds(110, 30,200,20);
		JLabel heightLabel = new JLabel(" H\u00f6jd");
		heightLabel.setBounds(110, 50,200,20);
		frame.add(width);frame.add(height);frame.add(widthLabel);frame.add(heightLabel);
		
		JLabel nameLabel = new JLabel(" Namn");
		nameLabel.setBounds(110, 160,200,20);
		nameField = new JTextField(System.getProperty("user.name"));
		nameField.setBounds(10, 160,100,20);
		nameField.setEditable(true);
		frame.add(nameLabel);
		frame.add(nameField);
		
		frame.setVisible(true);
		
		JButton OKbutton = new JButton("Starta");
		OKbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok = !nameField.getText().isEmpty();
			}
		});
		OKbutton.setBounds(10,190,200,50);
		frame.add(OKbutton);
		
		// wait until the user confirms with a non-empty name
		while(!ok){
		}
		
		// Text that is no number keeps the default 800x600.
		try {
			res = new Dimension(Integer.parseInt(width.getText()), Integer.parseInt(height.getText()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		fullscreen = full.getState();
		// The sliders run from 0 to 10, so dividing by 10 gives a volume from 0.0 to 1.0; a slider
		// at 7 yields 0.7.
		soundVolume = sVolume.getValue()/10f;
		musicVolume = mVolume.getValue()/10f;
		// Removing the dispatcher stops later Enter presses from touching ok after this window is
		// gone.
		manager.removeKeyEventDispatcher(dispatcher);
		frame.dispose();
	}
	public float getSoundVolume(){
		return soundVolume;
	}
	public float getMusicVolume(){
		return musicVolume;
	}
	public Dimension getResolution(){
		return res;
	}
	public boolean getFullScreen(){
		return fullscreen;
	}
	@Override
	public void stateChanged(ChangeEvent e) {
	}
	public String getName() {
		return nameField.getText();
	}
}
