/*
 * Draws the game's side bar: a white background, two images loaded once in the constructor from
 * the classpath resource folder, and any child components painted over them. The static loadImage
 * reads from that same folder. On a read error it prints the stack trace and returns null.
 */
package Dornetra.core;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * 
 *A Container for the side bar of the game.
 */
public class SideContainer extends Container {

    public static final long serialVersionUID = Constant.serialVersionUID;
    private Image sideBarImage;
    private Image legendOfImage;

    public SideContainer(Dimension size) {
    	this.setSize(size);
    	this.setPreferredSize(size);
		this.sideBarImage = loadImage("ireland_tall.png");
		this.legendOfImage = loadImage("thelegendof.png");
    }
    
    public static Image loadImage(String name) {
		try {
			InputStream in = SideContainer.class.getResourceAsStream("/Dornetra/core/resources/"+ name);
			Image result = ImageIO.read(in);
			in.close();
			return result;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
	}
    
	@Override
	public void paint(Graphics g) {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Fixed offsets put the title image at y 10, above the tall image that starts at y 50.
		g.drawImage(sideBarImage, 0, 50, this);
		g.drawImage(legendOfImage, 4, 10, this);
		// Painting children last keeps any added components on top of the background and images.
		super.paint(g);
	}
}
