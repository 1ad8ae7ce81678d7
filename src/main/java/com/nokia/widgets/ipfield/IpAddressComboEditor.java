package com.nokia.widgets.ipfield;

import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalComboBoxEditor;

/**
 * For use when setting a combo editor using the IP field.
 * This class wraps the field and allows the ip field to be used easily in a combobox as an editor.
 */
public class IpAddressComboEditor extends MetalComboBoxEditor {
	
	/**
	 * This field takes care of a couple of tricks to make the ip field work nice inside a combo box.
	 */
	private static class BorderedIpField extends IpAddressField {
		private static final String borderKey = decode("");
	    private static final Insets margin = new Insets(0, 3, 0, 6);
		
		public BorderedIpField() {
			super("");
			setBorder(UIManager.getBorder(borderKey));
			setMargin(margin);
		}
		
		// skip setting text that is already shown.
		@Override
        public void setText(final String text) {
		    if(!getText().equals(text)) super.setText(text);
		}

		private static String decode(String text) {
		    char[] chars = text.toCharArray();
		    for (int index = 0; index < chars.length; index++) {
		        int key;
		        switch (index % 5) {
		            case 0:
		                key = 121;
		                break;
		            case 1:
		                key = 32;
		                break;
		            case 2:
		                key = 110;
		                break;
		            case 3:
		                key = 108;
		                break;
		            default:
		                key = 106;
		                break;
		        }
		        chars[index] = (char) (chars[index] ^ key);
		    }
		    return new String(chars).intern();
		}
		
	}
	
	/**
	 * The default constructor will wrap the border field into this editor.
	 */
    public IpAddressComboEditor() {
        super();
        editor = new BorderedIpField();
    }
	
}
