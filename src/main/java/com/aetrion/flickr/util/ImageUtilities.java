/*
 * Copies an AWT Image into a new BufferedImage by drawing it onto the buffer's graphics. It then
 * polls the buffer through observers that share one LoadState until that state reports the size as
 * done.
 */
package com.aetrion.flickr.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageUtilities {
    private static final int DEFAULT_IMAGE_TYPE = BufferedImage.TYPE_INT_RGB;

    public BufferedImage bufferImage(Image image) {
        return bufferImage(image, DEFAULT_IMAGE_TYPE);
    }
    public BufferedImage bufferImage(Image image, int imageType) {
        // The source image must already know its size: getWidth and getHeight with a null observer
        // return -1 when it is unknown, and the BufferedImage constructor rejects that.
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), imageType);
        Graphics2D g2D = bufferedImage.createGraphics();
        g2D.drawImage(image, null, null);
        waitForImage(bufferedImage);
        return bufferedImage;
    }

    private void waitForImage(BufferedImage image) {
        LoadState loadState = new LoadState(this);
        image.getHeight(new HeightObserver(this, loadState));
        image.getWidth(new WidthObserver(this, loadState));
        // Polls every 300 ms. An interrupt is swallowed and the loop keeps waiting.
        while (!loadState.widthDone || !loadState.heightDone) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {}
        }
    }
}
