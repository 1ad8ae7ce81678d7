/*
 * Paints the spinner border only for enabled, non-plain spinners, clipped to the area right of the
 * editor.
 */
package com.nokia.laf.borders;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JSpinner;

public class SpinnerBorder extends InsetsBorder {

    public SpinnerBorder() {
        super(new Insets(1, 0, 1, 1));
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The cast throws ClassCastException for any component that is not a JSpinner.
        JSpinner spinner = (JSpinner) c;
        if (spinner.isEnabled() && !ComponentUtil.isPlain(spinner)) {
            JComponent editor = spinner.getEditor();
            int editorRightX = editor.getX() + editor.getWidth();
            Shape oldClip = g.getClip();
            int clipX = editorRightX;
            int clipY = 0;
            int clipW = spinner.getWidth();
            int clipH = spinner.getHeight();
            // clipRect intersects the current clip, so the border can only appear from the
            // editor's right edge onward, over the arrow area; the clip is restored right after.
            g.clipRect(clipX, clipY, clipW, clipH);
            LafSettings.paintSpinnerBorder((Graphics2D) g, spinner, x, y, width, height, 10);
            g.setClip(oldClip);
            return;
        } else {
            return;
        }
    }
}
