package com.nokia.widgets.text;

import java.math.BigDecimal;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * The Class DecimalDocument.
 */
public class DecimalDocument extends BaseDocument {
	
	/** The max integer digits. */
	protected int maxIntegerDigits;
	
	/** The decimal places. */
	protected int decimalPlaces;
	
	/** The my max value. */
	protected double myMaxValue;
	
	/** The my min value. */
	protected double myMinValue;
	
	/**
	 * Instantiates a new decimal document.
	 *
	 * @param decimalPlaces the decimal places
	 * @param myMinValue the my min value
	 * @param myMaxValue the my max value
	 */
	public DecimalDocument(int decimalPlaces, double myMinValue, double myMaxValue) {
		this.myMaxValue=myMaxValue;
		this.myMinValue=myMinValue;
		maxIntegerDigits = computeIntegerDigits(this.myMinValue, this.myMaxValue);
		this.decimalPlaces = decimalPlaces;
	}
	
	/**
	 * Instantiates a new decimal document.
	 *
	 * @param decimalPlaces the decimal places
	 * @param myMinValue the my min value
	 * @param myMaxValue the my max value
	 */
	public DecimalDocument(int decimalPlaces, float myMinValue, float myMaxValue) {
		this(decimalPlaces, Double.parseDouble(String.valueOf(myMinValue)), Double.parseDouble(String.valueOf(myMaxValue)));
	}
	
	/**
	 * Compute integer digits.
	 *
	 * @param myMinValue the my min value
	 * @param myMaxValue the my max value
	 * @return the int
	 */
	protected int computeIntegerDigits(double myMinValue, double myMaxValue) {
		return String.valueOf(Math.max(Math.abs((int) myMinValue), Math.abs((int) myMaxValue))).length();
	}

	/**
	 * Sets the decimal places.
	 *
	 * @param decimalPlaces the new decimal places
	 */
	public final void setDecimalPlaces(int decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
		
	}
	
	/**
	 * Sets the max value.
	 *
	 * @param myMaxValue the new max value
	 */
	public void setMaxValue(double myMaxValue) {
		double oldMaxValue = this.myMaxValue;
		this.myMaxValue = myMaxValue;
		maxIntegerDigits = computeIntegerDigits(this.myMinValue, this.myMaxValue);
		propertySupport.firePropertyChange(DecimalDocument.lookupStrings[3], new Double(oldMaxValue), new Double(this.myMaxValue));
	}
	
	/**
	 * Sets the min value.
	 *
	 * @param myMinValue the new min value
	 */
	public void setMinValue(double myMinValue) {
		double oldMinValue = this.myMinValue;
		this.myMinValue = myMinValue;
		maxIntegerDigits = computeIntegerDigits(this.myMinValue, this.myMaxValue);
		propertySupport.firePropertyChange(DecimalDocument.lookupStrings[4], new Double(oldMinValue), new Double(this.myMinValue));
	}
	
	/**
	 * Sets the max value.
	 *
	 * @param myMaxValue the new max value
	 */
	public void setMaxValue(float myMaxValue) {
		setMaxValue(Double.parseDouble(String.valueOf(myMaxValue)));
	}
	
	/**
	 * Sets the min value.
	 *
	 * @param myMinValue the new min value
	 */
	public void setMinValue(float myMinValue) {
		setMinValue(Double.parseDouble(String.valueOf(myMinValue)));
	}


	/**
	 * Sets the value.
	 *
	 * @param value the new value
	 */
	public void setValue(BigDecimal value){
		try {
			this.remove(0, this.getLength());
			this.insertString(0, value.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).toPlainString(), null);
		} catch (BadLocationException e) {
			
		}
	}
	
	/**
	 * Sets the value.
	 *
	 * @param value the new value
	 */
	public void setValue(double value){
		try {
			this.remove(0, this.getLength());
			this.insertString(0, BigDecimal.valueOf(value).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).toPlainString(), null);
		} catch (BadLocationException e) {
			
		}
	}
	
	/**
	 * Sets the value.
	 *
	 * @param value the new value
	 */
	public void setValue(float value){
		setValue(Double.parseDouble(String.valueOf(value)));
	}
	
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public double getValue(){
		try {
			return Double.parseDouble(this.getText(0, this.getLength()));
		} catch (NumberFormatException e) {
			throw e;
		} catch (BadLocationException e) {
			throw new NumberFormatException(DecimalDocument.lookupStrings[5]);
		}
	}
	
	 /**
	 * Insert string.
	 *
	 * @param offset the offset
	 * @param str the str
	 * @param attributes the attributes
	 * @throws BadLocationException the bad location exception
	 */
	@Override
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
    	StringBuffer oldValue = new StringBuffer(this.getText(0, this.getLength()));
    	String filtered = trimExcessDecimals(str);
    	filtered = filtered.replaceAll(DecimalDocument.lookupStrings[0], "");
    	oldValue.insert(offset,filtered);
        String newVal = oldValue.toString();
        String[] parts=null;
        double newDblValue=0.0;
        
		if((decimalPlaces<=0) && (newVal.contains(""))){
			rejectInput();
			return;
		}
		
		if(newVal.equals("")) {
			if(myMinValue>=0) {
				rejectInput();
				return;
			}
		}else if(newVal.startsWith("") && myMinValue>=0) {
            rejectInput();
        	return;
        }else if(!(filtered.endsWith("") || filtered.endsWith("") || filtered.endsWith("") || filtered.endsWith("") )){
        	try {
        		newDblValue = Double.parseDouble(newVal);
        	}catch(Exception e) {
        		rejectInput();
        		return;
        	}
        	parts  = newVal.split(DecimalDocument.lookupStrings[1]);
        
        	if((parts.length>0) && ((parts[0]==null) || (parts[0].length()==0))){
        		rejectInput();
        		return;
        	}
        	try {
        		Long.parseLong(parts[0]);
        	}catch(Exception e) {
        		rejectInput();
        		return;
        	}
		
        	// the flag of the base document lets the second sign check run as well
        	boolean signHandled = newDblValue<=0.0;
        	if((signHandled && (parts.length>0) && (parts[0]!=null) && (parts[0].startsWith("")||parts[0].startsWith(""))  )){
				parts[0] = parts[0].substring(1);
				if(parts[0]!=null && parts[0].length()==0){
					parts[0] = "";
					signHandled = !BaseDocument.flowFlag;
				}
			}
        	if(!signHandled && (parts.length>0) && (parts[0]!=null) && parts[0].startsWith("")){
        		parts[0] = parts[0].substring(1);
        		if(parts[0]!=null && parts[0].length()==0){
        			parts[0] = "";
        		}
        	}

        	if(parts[0].length()>maxIntegerDigits
        		|| (parts.length>1 && parts[1].length()>decimalPlaces)
        		|| (myMaxValue >= 0 && newDblValue > myMaxValue)
        		|| (myMaxValue < 0 && newDblValue > 0)
        		|| (myMinValue <= 0 && newDblValue < myMinValue)
        		|| (myMinValue > 0 && newDblValue < 0)	
        		|| (Long.valueOf(parts[0]) < (long)myMinValue)&& (str.contains(""))
        		) {
        		rejectInput();
        		return;
        	}
        }else {
        	rejectInput();
        	return;
        }
        super.insertString(offset, filtered, attributes);
    }
	 
	 
	 
	/**
	 * Trim excess decimals.
	 *
	 * @param str the str
	 * @return the string
	 */
	protected String trimExcessDecimals(String str){
		if(str!=null){
			String[] values = str.split(DecimalDocument.lookupStrings[2]);
			if(values.length>1 && values[1].length()>this.decimalPlaces && str.endsWith("")){
				str = str.substring(0, str.length()-1);
				return trimExcessDecimals(str);
			}
		}
		return str;
	}
	
	/** The Constant lookupStrings. */
	static final String[] lookupStrings;
    static {
        // decodes the lookup strings one after another
        String[] decoded = new String[6];
        int index = 0;
        String encoded = "";
        int stage = -1;
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            while (pos < length) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 29;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            String value = new String(chars).intern();
            switch (stage) {
            case 0:
                decoded[index] = value;
                index = 2;
                encoded = "";
                stage = 1;
                break;

            case 1:
                decoded[index] = value;
                index = 3;
                encoded = "";
                stage = 2;
                break;

            case 2:
                decoded[index] = value;
                index = 4;
                encoded = "";
                stage = 3;
                break;

            case 3:
                decoded[index] = value;
                index = 5;
                encoded = "";
                stage = 4;
                break;

            case 4:
                decoded[index] = value;
                break decoding;

            default:
                decoded[index] = value;
                index = 1;
                encoded = "";
                stage = 0;
                break;
            }
        }
        lookupStrings = decoded;
    }

}
