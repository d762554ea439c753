/*
 * Stores a named field's settings in a Hashtable under the private key constants: type, range
 * bounds, string length, picture and several boolean flags. Setters put values and getters cast
 * them back, so each key must hold the type its getter casts to. The exceed methods build strings
 * just outside the range, shaped by the picture, in which '@' stands for the decimal point. They
 * and convertToDecimal read getPicture directly, so setPicture must be called before them.
 */
package rss.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Hashtable;

public class VVField
{
	public static final String FIELD_TYPE_STRING = "String";
	public static final String FIELD_TYPE_SHORT_INTEGER = "Short_integer";
	private static final String FIELD_TYPE_KEY = "FieldType";
	private static final String FIELD_RANGE_ENABLED_KEY = "FieldRangeEnabled";
	private static final String FIELD_RANGE_MIN_INT_KEY = "FieldRangeMinInt";
	private static final String FIELD_LENGTH_INT_KEY = "FieldLengthInt";
	private static final String FIELD_RANGE_MAX_INT_KEY = "FieldRangeMaxInt";
	private static final String FIELD_CHOICELIST_KEY = "ChoiceList";
	private static final String FIELD_PICTURE_KEY = "Picture";
        private static final String FIELD_RANGE_NOT_USED_KEY = "NotUsed";
	private static final String FIELD_FILLABLE_KEY = "Fillable";
	
	String name = null;
	/**
	 * One entry per key; a missing entry means the setting was never made.
	 */
	Hashtable properties = null;
	
	public VVField(String n)
	{
		name = n;
		properties = new Hashtable();
	}
	
	
	public String getName()
	{
		return name;
	}
	
	public void setType(String type)
	{
		properties.put(FIELD_TYPE_KEY, type);
	}
	
	public String getType()
	{
		return (String)properties.get(FIELD_TYPE_KEY);
	}
	
	public void enableRangeChecking()
	{
		properties.put(FIELD_RANGE_ENABLED_KEY, Boolean.TRUE);
	}
	
	public boolean isRangeCheckingEnabled()
	{
	    // A flag that was never set counts as false.
	    Boolean enabled = (Boolean)properties.get(FIELD_RANGE_ENABLED_KEY);
	    if (enabled != null) {
		return enabled.booleanValue();
	    }
	    return false;
	}
	
	public void setStringLength(Integer len)
	{
	    properties.put(FIELD_LENGTH_INT_KEY, len);
	}
	
	public void setMinRange(Double min)
	{
	    properties.put(FIELD_RANGE_MIN_INT_KEY, min);
	}
	
	public Integer getMinRangeInt() {
	    Double value = (Double) properties.get(FIELD_RANGE_MIN_INT_KEY);
	    // Floors before converting, so -2.5 gives -3 and 2.5 gives 2. setMinRange must have run
	    // first, because a missing entry leaves value null and unboxing it throws.
	    Double flor = new Double(Math.floor(value.doubleValue()));
	    return new Integer(flor.intValue());
	}
	
	public Double getMinRangeDouble() {
	    return (Double) properties.get(FIELD_RANGE_MIN_INT_KEY);
	}
	

	public Double getMinRange() {
	    return (Double) properties.get(FIELD_RANGE_MIN_INT_KEY);
	}
        
        public void setNotUsed()
	{
		properties.put(FIELD_RANGE_NOT_USED_KEY, new Boolean(true));
	}
        
        public void setFillable()
	{
		properties.put(FIELD_FILLABLE_KEY, new Boolean(true));
	}

	public void setMaxRange(Double max)
	{
	    properties.put(FIELD_RANGE_MAX_INT_KEY, max);
	}
	
    public Integer getMaxRangeInt()
    {
        Double value = (Double)properties.get(FIELD_RANGE_MAX_INT_KEY);
        // Same flooring as getMinRangeInt, applied to the stored maximum.
        Double flor = new Double(Math.floor(value.doubleValue()));
        return new Integer(flor.intValue());
    }
    
    /**Returns double number of maximum range number**/
	public Double getMaxRangeDouble() {
		return (Double) properties.get(FIELD_RANGE_MAX_INT_KEY);
	}

	/** Returns the maximum raised by one unit of its last decimal place, cut to the picture length **/
	public String exceedMaxLimit() {
		double d = 0;
		Double max = getMaxRangeDouble();
		// With no maximum stored, the step is taken from 0.
		d = max != null ? max.doubleValue() : new Double(0).doubleValue();
		String number = new String(d + "");
		// Counts the digits after the dot in Double's text, e.g. 12.5 gives "12.5" and len 1, so
		// one unit there is 0.1 and the result is 12.6.
		int len = number.substring(number.indexOf(".") + 1,
				number.length()).length();
		d = new BigDecimal(number).add(BigDecimal.ONE.movePointLeft(len)).doubleValue();
		number = this.convertToDecimal(d);

		// Truncates again so the result is never longer than the picture.
		if (number.length() > this.getPicture().length())
			number = number.substring(0, this.getPicture().length());
		return number;
	}

	/** Pads the number with zeros up to the picture's decimal places; '@' in the picture marks the decimal point **/
	public String convertToDecimal(double d) {
		String number = d + "";
		DecimalFormat formatter = new DecimalFormat(this.getPicture()
				.replaceAll("@", "."));
		int dotP = number.indexOf(".");
		// Counts the digits after the dot. The loop then appends '0' (char 48) until that count
		// reaches the formatter's maximum fraction digits. For example, 12.5 with two allowed
		// digits becomes "12.50".
		int len = number.substring(dotP, number.length()).length() - 1;
		char s = 48;
		for (; len < formatter.getMaximumFractionDigits(); len++)
			number = number + s;
		if (number.length() > this.getPicture().length())
			number = number.substring(0, this.getPicture().length());
		return number;
	}

	/** Returns the minimum lowered by one unit of the picture's last decimal place **/
	public String exceedMinLimit() {
		double d = 0;
		Double min = getMinRangeDouble();
		d = min != null ? min.doubleValue() : new Double(0).doubleValue();
		// Starts just past '@'. Each remaining picture character divides p by 10, so two
		// characters after '@' give p = 0.01. With no '@', indexOf returns -1 and every character
		// counts.
		int len = (this.getPicture().indexOf("@") + 1);
		double p = 1;
		while (len < this.getPicture().length()) {
			p = p / 10;
			len++;
		}
		DecimalFormat formatter = new DecimalFormat(this.getPicture()
				.replaceAll("@", "."));
		// With min 5.0 and p = 0.01, this formats 4.99 using the picture as the pattern.
		String number = formatter.format(d - p);
		return number;
	}

	public Integer getStringLength()
	{
	    return (Integer)properties.get(FIELD_LENGTH_INT_KEY);
	}
	
	public void setChoiceList()
	{
		properties.put(FIELD_CHOICELIST_KEY, Boolean.TRUE);
	}
	
	public boolean isChoiceList()
	{
	    Boolean enabled = (Boolean)properties.get(FIELD_CHOICELIST_KEY);
	    if (enabled != null) {
		return enabled.booleanValue();
	    }
		return false;
	}

        public boolean isNotUsed()
	{
	        Boolean enabled = (Boolean)properties.get(FIELD_RANGE_NOT_USED_KEY);
	        if (enabled != null) {
    			// Only the presence of the entry is checked, not its Boolean value.
    			return true;
	        }
		return false;
	}
	
	public boolean isFillable()
	{
	        Boolean enabled = (Boolean)properties.get(FIELD_FILLABLE_KEY);
	        if (enabled != null) {
    			return true;
	        }
		return false;
	}
		
	public void setPicture(String picture) {
		properties.put(FIELD_PICTURE_KEY, picture);
	}
	
	public String getPicture() {
		return (String) properties.get(FIELD_PICTURE_KEY);
	}
	
}
