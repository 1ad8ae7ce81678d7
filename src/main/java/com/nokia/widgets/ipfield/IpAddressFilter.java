package com.nokia.widgets.ipfield;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.text.ValidationAware;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * A document filter for deciding which data is or isn't allowed into the document.
 * Basically it checks that the data typed won't make the address not valid. 
 */
public class IpAddressFilter extends BaseIpFilter {
	
	private int[] maxValues = new int[]{255, 255, 255, 255};
	private int[] minValues = new int[]{  0,   0,   0,   0};
		
	// the maximum index of the ip address segments (0-3).
	private static final int MAX_SEGMENT_INDEX = 3;
	
	private static final String segmentSeparator = decode("");
	
	
	public IpAddressFilter(ValidationAware controller) {
		super(controller);
		if(LafSettings.strictMode)strictLevel++;
	}

	@Override
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String _text,
			AttributeSet attrs) throws BadLocationException {
		int level = strictLevel;
		if(_text == null) {
			handleRejection();
			return;
		}
		int index = 0;
		while(index < _text.length()) {
			if(!Character.isDigit(_text.charAt(index))&& _text.charAt(index)!='.') {
				handleRejection();
				return;
			}
			index++;
		}
		Document doc = fb.getDocument();
		String text = doc.getText(0, doc.getLength());
		StringBuffer sb = new StringBuffer(text);
		sb.replace(offset, (offset + length), _text);
		String newText = sb.toString();
		// split the new text to parts
		String[] addressParts = newText.split(segmentSeparator, MAX_SEGMENT_INDEX + 1);
		
		// check for the situation where a delimiter has been added
		// to a occupied x part of the address "xxx."
		if(addressParts[addressParts.length - 1].indexOf('.')>0) {
		    handleRejection();
			return;
		}
		
		// create a loop to check each part of the address for validity
		for(int i = 0;i < addressParts.length || level != 0;i++) {
			if(i >= addressParts.length)break;
			// allow empty parts
			if(addressParts[i].length() == 0 && level==0)
                continue;
			
			if(addressParts[i].length() <= 3) {
				try {
					
					int value = Integer.parseInt(addressParts[i]);
					if(!(value <= maxValues[i] && value >= minValues[i])){
					    handleRejection();
	                    return;
					}
				} catch(NumberFormatException e) {
					// Reject invalid new input.
				    handleRejection();
					return;
				}
			} else {
			     // Reject invalid new input.
                handleRejection();
				return;
			}
		}
		
		// no problem doing this.
		super.replace(fb, offset, length, _text, attrs);		
	}

	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 43;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 23;
					break;
				default:
					key = 92;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
}
