/*
 * Listens for hyperlink events and asks the desktop to open the URL of an activated link in the
 * browser. Where browsing is not supported, or opening fails, it logs a warning and returns.
 */
package net.zenvovio.gridworldsim.clientcommons;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.log4j.Logger;

/**
 * Opens activated hyperlinks in the desktop's browser.
 */
public class BrowserLauncher implements HyperlinkListener {

    private static final Logger logger = Logger.getLogger(BrowserLauncher.class);

    public void hyperlinkUpdate(HyperlinkEvent evt) {
        // Entered and exited events, sent as the pointer moves over a link, are ignored, so only
        // activation opens it.
        if (evt.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
            return;
        }
        if (!Desktop.isDesktopSupported()
                || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            logger.warn("No browser to open " + evt.getURL());
            return;
        }
        try {
            // toURI throws URISyntaxException for a URL that is not a valid URI. Both failures are
            // only logged, not rethrown.
            Desktop.getDesktop().browse(evt.getURL().toURI());
        } catch (IOException ex) {
            logger.warn("Couldn't open " + evt.getURL(), ex);
        } catch (URISyntaxException ex) {
            logger.warn("Couldn't open " + evt.getURL(), ex);
        }
    }
}
