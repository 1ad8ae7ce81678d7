package com.nokia.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides its banner: the listener of the banner's close button.
 */
class InfoBannerCloseAction implements ActionListener {

    private final InfoBanner banner;

    InfoBannerCloseAction(InfoBanner banner) {
        this.banner = banner;
    }

    public void actionPerformed(ActionEvent e) {
        banner.hideBanner();
    }
}
