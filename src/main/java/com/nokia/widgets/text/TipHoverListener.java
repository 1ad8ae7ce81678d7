package com.nokia.widgets.text;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.text.JTextComponent;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.infotip.Infotip;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;

class TipHoverListener extends MouseAdapter implements MouseMotionListener
{

	private final JTextComponent textComponent;


	private Infotip infoTip;


	/** Flag keys checked on the text component */
	private static final String[] strings;

	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; ++n) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0, l = chars.length; i < l; ++i)
				chars[i] = (char)(chars[i]^((i % 5)==0?13:(i % 5)==1?7:(i % 5)==2?7:(i % 5)==3?70:11));
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}


	public TipHoverListener(JTextComponent textComponent, String tip)
	{
		this.textComponent = textComponent;
		setTipText(tip);
	}


	/**
	 * Set tip text
	 */
	public void setTipText(String tipText)
	{
		if(infoTip != null)
		{
			infoTip.setVisible(false);
		}
		infoTip = new Infotip(this.textComponent, tipText.toString());
		infoTip.setDisplayStrategy(3);
	}


	@Override
	public void mouseEntered(MouseEvent e)
	{
		mouseMoved(e);
	}


	@Override
	public void mouseReleased(MouseEvent e)
	{}


	@Override
	public void mousePressed(MouseEvent e)
	{
		if(infoTip != null)
		{
			infoTip.setVisible(false);
		}
	}


	@Override
	public void mouseExited(MouseEvent e)
	{
		if(infoTip != null)
		{
			infoTip.setVisible(false);
		}
	}


	@Override
	public void mouseMoved(MouseEvent e)
	{
		// Nothing to do when hover tips are off, there is no tip, the component is disabled
		// or the tip is already shown while the pointer stays over the tip area
		if(!ClientFlags.isFlagSet(textComponent, strings[1], true) || infoTip == null
				|| !this.textComponent.isEnabled() || infoTip.isVisible() && isOverTipArea(e.getPoint()))
		{
			return;
		}
		else if(infoTip != null && isOverTipArea(e.getPoint())
				&& ClientFlags.isFlagSet(textComponent, strings[0]) && ComponentUtil.isTipEnabled(textComponent)
				&& !LafSettings.isCustomLaf((Component) textComponent))
		{
			this.textComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			Insets insets = infoTip.getInsets();
			infoTip.setPreferredLocation(new Point(-infoTip.getPreferredSize().width + this.textComponent.getWidth()
					+ insets.left + insets.right + 4, this.textComponent.getHeight() + 1));
			infoTip.setArrowXLocation(this.textComponent.getWidth() - 10);
			infoTip.show();
		}
		else if(infoTip != null)
		{
			infoTip.setVisible(false);
			this.textComponent.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}
	}


	@Override
	public void mouseDragged(MouseEvent e)
	{}


	/**
	 * Checks whether the point lies in the tip area at the right end of the component.
	 * 
	 * @return true if the tip is enabled and the point is inside the tip area
	 */
	protected boolean isOverTipArea(Point p)
	{
		if(!ComponentUtil.isTipEnabled(textComponent))
		{
			return false;
		}
		int clearXStart = textComponent.getWidth() - textComponent.getHeight() + 2;
		if(p.x > clearXStart)
			return true;
		else
			return false;
	}
}
