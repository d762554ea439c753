/*
 * Converts a loosely typed value (String, Boolean, Float, Integer, Byte or raw byte[]) into a
 * requested boxed type, or a Vector into an array of String or Integer. Raw byte arrays are handed
 * to Convert, and other inputs are parsed or narrowed with the standard wrapper methods. Any input
 * outside the accepted types, null included, falls through to the final else and throws
 * ConversionFailureException, and so do unparsable strings. The array methods convert element by
 * element with the same rules.
 */
package rss.service;

import java.util.Vector;

import org.apache.log4j.Logger;

import rss.util.RssConstants;

public class ConvertTypes implements RssConstants{


	private static Logger m_logger;

	static { m_logger = Logger.getLogger(ConvertTypes.convertTypesClass == null ? (ConvertTypes.convertTypesClass = loadClass("rss.service.ConvertTypes")) : ConvertTypes.convertTypesClass); };
	/**
	 * Set by the static block through loadClass and used to name the logger.
	 */
	static Class convertTypesClass;//Reflection Class object;


	/**
	 * Booleans map to 0 or 1, and Floats truncate toward zero, so -2.9f gives -2. Strings must
	 * parse as a whole decimal integer, so "1.5" throws ConversionFailureException.
	 */
	public static Integer  toInteger( Object value) throws ConversionFailureException{

		Integer temp=null;

		try{

			if (value instanceof String) {
				try{
					temp = new Integer((String)value);
				}
				catch(java.lang.NumberFormatException ne){
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Boolean){
				if (((Boolean)value).booleanValue() == false) {
					temp = new Integer(0);
				}
				else {
					temp = new Integer(1);
				}
			}
			else if(value instanceof Float){
				temp = new Integer(((Float)value).intValue());
			}
			else if(value instanceof Integer){
				temp = (Integer)value;
			}
			else if(value instanceof Byte){
				temp = new Integer(((Byte)value).intValue());
			}
			else if(value instanceof byte[]){
				// Big-endian decode: {0x00, 0x01, 0x00} gives 256.
				temp = Convert.toInteger((byte[])value);
			}
			else {
				throw new ConversionFailureException();
			}
		}
		catch(java.lang.NullPointerException np){}

		return temp;
	}


	/**
	 * byte[] input keeps only its first byte, read unsigned. Strings go through Float parsing, so
	 * "1e3" gives 1000.0.
	 */
	public static Float  toFloat( Object value) throws ConversionFailureException{

		Float temp = null;

		try{

			if (value instanceof String) {
				try{
					temp = new Float((String)value);
				}
				catch(java.lang.NumberFormatException ne){
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Boolean){
				if (((Boolean)value).booleanValue() == false) {
					temp = new Float(0.0);
				}
				else {
					temp = new Float(1.0);
				}
			}
			else if(value instanceof Float){
				temp = (Float)value;
			}
			else if(value instanceof Integer){
				temp = new Float(((Integer)value).floatValue());
			}
			else if(value instanceof Byte){
				temp = new Float(((Byte)value).floatValue());
			}
			else if(value instanceof byte[]){
				temp = Convert.toFloat((byte[])value);
			}
			else {
				throw new ConversionFailureException();
			}
		}
		catch(java.lang.NullPointerException np){}

		return temp;
	}


	/**
	 * Strings must be "true" or "false" in any case, and numeric inputs must equal exactly 1 or 0.
	 * Anything else throws ConversionFailureException, for example Integer 2 or Float 0.5.
	 */
	public static Boolean toBoolean( Object value) throws ConversionFailureException{

		Boolean temp=null;

		try{

			if (value instanceof String) {
				// new Boolean(String) is true only for "true" ignoring case, so "FALSE" gives
				// false.
				if(((String)value).equalsIgnoreCase("True")||((String)value).equalsIgnoreCase("false")){

					temp = new Boolean((String)value);
				}
				else{
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Boolean){
				temp = (Boolean)value;
			}
			else if(value instanceof Float){
				if(((Float)value).floatValue()==1.0||((Float)value).floatValue()==0.0){
					if(((Float)value).floatValue()==1.0)      temp = new Boolean(true);
					else                                      temp = new Boolean(false);
				}
				else{
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Integer){
				if((((Integer)value).intValue()==1)||(((Integer)value).intValue()==0)){
					if(((Integer)value).intValue()==1)        temp = new Boolean(true);
					else                                      temp = new Boolean(false);
				}
				else{
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Byte){
				// The comparison happens after sign extension, so (byte)0xFF is -1 and is
				// rejected.
				if((((Byte)value).intValue()==1)||(((Byte)value).intValue()==0)){
					if(((Byte)value).intValue()==1)           temp = new Boolean(true);
					else                                      temp = new Boolean(false);
				}
				else{
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof byte[]){
				// A first byte other than 0 or 1 gives null from Convert.
				temp = Convert.toBoolean((byte[])value);
			}
			else {
				throw new ConversionFailureException();
			}
		}
		catch(java.lang.NullPointerException np){}

		return temp;
	}


	/**
	 * Declares no checked exception: byte arrays are decoded as text, other objects use their own
	 * toString, and null input returns null through the NullPointerException catch.
	 */
	public static String  toString( Object value){

		String temp=null;
		try{
			if(value instanceof byte[]){
				temp = Convert.toString((byte [])value);
			}
			else{
				temp=value.toString();
			}
		}
		catch(java.lang.NullPointerException np){}

		return temp;
	}

	/**
	 * Narrowing keeps the low 16 bits, so Integer 70000 gives 4464. A byte array {0x01, 0x02,
	 * 0x03} decodes to 66051 and then becomes 515.
	 */
	public static Short  toShort( Object value) throws ConversionFailureException{

		Short temp=null;
		try{
			// Strings outside -32768 to 32767 fail parsing and throw ConversionFailureException.
			if (value instanceof String) {
				try{
					temp = new Short((String)value);
				}
				catch(java.lang.NumberFormatException ne){
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Boolean){
				if (((Boolean)value).booleanValue() == false) {
					temp = new Short((short)0);
				}
				else {
					temp = new Short((short)1);
				}
			}
			else if(value instanceof Float){
				temp = new Short(((Float)value).shortValue());
			}
			else if(value instanceof Integer){
				temp = new Short(((Integer)value).shortValue());
			}
			else if(value instanceof Byte){
				temp = new Short(((Byte)value).shortValue());
			}
			else if(value instanceof byte[]){
				temp = new Short(Convert.toInteger((byte[])value).shortValue());
			}
			else {
				throw new ConversionFailureException();
			}
		}
		catch(java.lang.NullPointerException np){}
		return temp;
	}

	/**
	 * Byte arrays of up to eight bytes decode without loss, since Convert.toLong accumulates in a
	 * long; Floats truncate toward zero.
	 */
	public static Long  toLong( Object value) throws ConversionFailureException{

		Long temp=null;
		try{
			if (value instanceof String) {
				try{
					temp=new Long((String)value);
				}
				catch(java.lang.NumberFormatException ne){
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Boolean){
				if (((Boolean)value).booleanValue() == false) {
					temp = new Long(0);
				}
				else {
					temp = new Long(1);
				}
			}
			else if(value instanceof Float){
				temp = new Long(((Float)value).longValue());
			}
			else if(value instanceof Integer){
				temp = new Long(((Integer)value).longValue());
			}
			else if(value instanceof Byte){
				temp = new Long(((Byte)value).longValue());
			}
			else if(value instanceof byte[]){
				temp = Convert.toLong((byte[])value);
			}
			else {
				throw new ConversionFailureException();
			}
		}
		catch(java.lang.NullPointerException np){}
		return temp;
	}

	/**
	 * Byte arrays take the Float path, so only the first byte counts: {0x02, 0x07} gives 2.0.
	 */
	public static Double  toDouble( Object value) throws ConversionFailureException{

		Double temp=null;
		try{
			if (value instanceof String) {
				try{
					temp = new Double((String)value);
				}
				catch(java.lang.NumberFormatException ne){
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Boolean){
				if (((Boolean)value).booleanValue() == false) {
					temp = new Double(0.0);
				}
				else {
					temp = new Double(1.0);
				}
			}
			else if(value instanceof Float){
				temp = new Double(((Float)value).doubleValue());
			}
			else if(value instanceof Integer){
				temp = new Double(((Integer)value).doubleValue());
			}
			else if(value instanceof Byte){
				temp = new Double(((Byte)value).doubleValue());
			}
			else if(value instanceof byte[]){
				temp = new Double(Convert.toFloat((byte[])value).doubleValue());
			}
			else {
				throw new ConversionFailureException();
			}
		}
		catch(java.lang.NullPointerException np){}
		return temp;
	}

	/**
	 * Integers and Floats narrow to their low 8 bits, so Integer 300 gives 44. A string like "200"
	 * lies outside -128 to 127 and throws ConversionFailureException.
	 */
	public static Byte  toByte( Object value) throws ConversionFailureException{

		Byte temp=null;
		try{
			if (value instanceof String) {
				try{
					temp=new Byte((String)value);
				}
				catch(java.lang.NumberFormatException ne){
					throw new ConversionFailureException();
				}
			}
			else if(value instanceof Boolean){
				if (((Boolean)value).booleanValue() == false) {
					temp = new Byte((byte)0);
				}
				else {
					temp = new Byte((byte)1);
				}
			}
			else if(value instanceof Float){
				temp = new Byte(((Float)value).byteValue());
			}
			else if(value instanceof Integer){
				temp = new Byte(((Integer)value).byteValue());
			}
			else if(value instanceof Byte){
				temp = (Byte)value;
			}
			else if(value instanceof byte[]){
				// Only the first byte is kept, with its sign.
				temp = Convert.toByte((byte[])value);
			}
			else {
				throw new ConversionFailureException();
			}
		}
		catch(java.lang.NullPointerException np){}
		return temp;
	}


	/**
	 * Each Vector element goes through toString, so null elements stay null and the result has the
	 * Vector's size. Any non-Vector input, null included, throws.
	 */
	public static String [] toStringArray(Object value) throws ConversionFailureException{

		String [] temp=null;

		try{
			if(!(value instanceof Vector)){

				throw new ConversionFailureException();
			}
			else{

				temp= new String[((Vector)value).size()];

				for(int i=0;i<((Vector)value).size();i++){

					temp[i]=toString(((Vector)value).elementAt(i));
				}
			}
		}
		catch(java.lang.NullPointerException np){}

		return temp;
	}

	/**
	 * Each element goes through toInteger, so one failing element, or a null element, aborts the
	 * whole conversion with ConversionFailureException and no partial array is returned.
	 */
	public static Integer [] toIntegerArray(Object value) throws ConversionFailureException{

		Integer [] temp=null;

		try{
			if(!(value instanceof Vector)){
				throw new ConversionFailureException();
			}
			else{

				temp= new Integer[((Vector)value).size()];

				for(int i=0;i<((Vector)value).size();i++){

					temp[i]=toInteger(((Vector)value).elementAt(i));
				}
			}
		}
		catch(java.lang.NullPointerException e){

			m_logger.error("Null Pointer Exception occured while converting: " +e);
		}

		return temp;
	}
	/***************************************
	* Some support functions.              * 
	*                                      *
	****************************************
	*/
	static Class loadClass(String className) {
		// A missing class surfaces as NoClassDefFoundError, an unchecked error, so the static
		// initializer needs no throws clause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
