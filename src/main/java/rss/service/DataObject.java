/*
 * Carries one command as three parallel arrays of parameter names, declared type names and values,
 * alongside a key, protocol key, wait index, session name, raw command and reply text, and an
 * error code. Callers attach the arrays with the add methods, then read or write values by
 * position or by name, where a name becomes a position through a linear search of the names.
 * convertAllTypeToDefault rewrites each value into the type its type name declares using
 * ConvertTypes, and validate checks that the three arrays line up.
 */
package rss.service;

import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.util.RssErrorCodes;

public class DataObject
extends java.lang.Object
implements RssErrorCodes, AsciiCmdsRulesTable {

	private int m_key;
	private int m_waitIndex;
	private int m_protocolKey;
	private String m_sessionName;
	private String m_coreCmd; //Raw Ascii Command
	private String m_coreReply; //Raw Ascii Reply
	private String[] m_paramNames;
	private String[] m_paramTypes;
	private Object[] m_paramValues;
	/**
	 * Stays 0 unless set; convertAllTypeToDefault sets it to -22 when a conversion fails.
	 */
	private int m_error;

	public DataObject() {
	}

	public int getKey() {
		return m_key;
	}

	public void setKey(final int key) {
		m_key = key;
	}

	public int getWaitIndex() {
		return m_waitIndex;
	}

	public void setWaitIndex(int waitIndex) {
		m_waitIndex = waitIndex;
	}

	public int getError() {
		return m_error;
	}

	public void setError(final int error) {
		m_error = error;
	}

	public int getProtocolKey() {
		return m_protocolKey;
	}

	public void setProtocolKey(final int protocolKey) {
		m_protocolKey = protocolKey;
	}

	public String getSessionName() {
		return m_sessionName;
	}

	public void setSessionName(final String sessionName) {
		m_sessionName = sessionName;
	}

	/**
	 * When the text ends with a carriage return, everything from the first one on is dropped: "SET
	 * 1\r" gives "SET 1" and "A\rB\r" gives "A". A lone "\r" splits to an empty array and gives an
	 * empty string, and text not ending in "\r" is kept whole.
	 */
	public void setCoreCmd(final String coreCmd) {

		if (coreCmd.endsWith("\r")) {
			String[] s = coreCmd.split("\r");
			if (s.length < 1) {
				m_coreCmd = "";
			} else {
				m_coreCmd = s[0];
			}
		} else {
			m_coreCmd = coreCmd;
		}

	}

	public void setCoreReply(final String coreReply) {
		m_coreReply = coreReply;
	}

	public String getCoreCmd() {
		return m_coreCmd;
	}

	public String getCoreReply() {
		return m_coreReply;
	}

	public String getParameterName(final int index) {
		// Index-based getters do no bounds or null checks, so an out-of-range index throws
		// ArrayIndexOutOfBoundsException.
		return m_paramNames[index];
	}

	public String[] getParameterNamesArray() {
		return m_paramNames;
	}

	public String getParameterType(final int index) {
		return m_paramTypes[index];
	}

	/**
	 * A name that is not found yields the string "-1" rather than null.
	 */
	public String getParameterType(final String name) {
		int index = getIndex(name);
		if (index != -1) {
			return m_paramTypes[index];
		} else {
			return (new Integer(-1)).toString();
		}
	}

	public Object[] getParameterValuesArray() {
		return m_paramValues;
	}

	public Object getParameterValue(final int index) {
		return m_paramValues[index];
	}

	/**
	 * An unknown name yields Integer -1, which looks the same as a stored value of -1.
	 */
	public Object getParameterValue(final String name) {
		int index = getIndex(name);
		if (index != -1) {
			return m_paramValues[index];
		} else {
			return (new Integer(-1));
		}
	}

	/**
	 * A linear scan without a break, so with duplicate names the last one wins. The names array
	 * must be set first, and a null entry throws NullPointerException.
	 */
	public int getIndex(final String paramName) {
		int index = -1;
		for (int i = 0; i < m_paramNames.length; i++) {
			if (m_paramNames[i].equals(paramName)) {
				index = i;
			}
		}
		return index;
	}

	public int getTotalNumOfParameters() {
		int totalNumOfParameters = 0;
		// Counts names only; types and values are not consulted, and unset names give 0.
		if (m_paramNames != null) {
			totalNumOfParameters = m_paramNames.length;
		}
		return totalNumOfParameters;
	}

	/**
	 * Only lengths are compared, and only when names are set. With names set but types or values
	 * still null, the length check throws NullPointerException.
	 */
	public boolean validate() {
		boolean ok = true;
		int i = 0;
		if (m_paramNames != null) {
			int length = m_paramNames.length;
			if (length != m_paramTypes.length || length != m_paramValues.length) {
				ok = false;
			}
		}

		return ok;
	}

	/**
	 * Type names are matched case-sensitively in the exact spellings below, and unknown names
	 * leave the value untouched. A failed conversion records -22 and keeps the old value, but the
	 * loop goes on. For example, types {"int", "Boolean"} with values {"42", "yes"} give Integer
	 * 42, keep "yes" and set error -22. The values array must be at least as long as the types
	 * array.
	 */
	public void convertAllTypeToDefault() {
		if (m_paramTypes != null) {
			for (int i = 0; i < m_paramTypes.length; i++) {

				// String conversion declares no exception, so it cannot set the error; null stays
				// null.
				if (m_paramTypes[i].equals("String")) {
					m_paramValues[i] = ConvertTypes.toString(m_paramValues[i]);
				} else if (m_paramTypes[i].equals("Integer") || m_paramTypes[i].equals("int")) {
					try {
						m_paramValues[i] = ConvertTypes.toInteger(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Float") || m_paramTypes[i].equals("float")) {
					try {
						m_paramValues[i] = ConvertTypes.toFloat(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Boolean") || m_paramTypes[i].equals("boolean")) {
					try {
						m_paramValues[i] = ConvertTypes.toBoolean(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Short") || m_paramTypes[i].equals("short")) {
					try {
						m_paramValues[i] = ConvertTypes.toShort(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Long") || m_paramTypes[i].equals("long")) {
					try {
						m_paramValues[i] = ConvertTypes.toLong(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Double") || m_paramTypes[i].equals("double")) {
					try {
						m_paramValues[i] = ConvertTypes.toDouble(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Byte") || m_paramTypes[i].equals("byte")) {
					try {
						m_paramValues[i] = ConvertTypes.toByte(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Character") || m_paramTypes[i].equals("char")) {
					// characters are left unconverted
				}

				else if (m_paramTypes[i].equals("String[]")) {
					try {
						m_paramValues[i] = ConvertTypes.toStringArray(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Integer[]")) {
					try {
						m_paramValues[i] = ConvertTypes.toIntegerArray(m_paramValues[i]);
					} catch (ConversionFailureException ce) {
						setError(-22);
					}
				}
			}
		}
	}

	/**
	 * Stores the caller's array itself, so later changes to it by either side are shared.
	 */
	public void addParameterNameArray(final String[] names) {
		m_paramNames = names;
	}

	public void addParameterTypeArray(final String[] types) {
		m_paramTypes = types;
	}

	public void addParameterValueArray(final Object[] values) {
		m_paramValues = values;
	}

	/**
	 * Name-based setters resolve through getIndex; an unknown name gives -1, and storing there
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setParameterValue(final String paramName, final float paramValue) {
		this.setParameterValue(getIndex(paramName), new Float(paramValue));
	}

	public void setParameterValue(final int index, final float paramValue) {
		// Boxing first makes the call resolve to the Float overload, which stores the value.
		this.setParameterValue(index, new Float(paramValue));
	}

	public void setParameterValue(final String paramName, final Float paramValue) {
		this.setParameterValue(getIndex(paramName), paramValue);
	}

	public void setParameterValue(final int index, final Float paramValue) {
		m_paramValues[index] = paramValue;
	}

	public void setParameterValue(final String paramName, final int paramValue) {
		this.setParameterValue(getIndex(paramName), new Integer(paramValue));
	}

	public void setParameterValue(final int index, final int paramValue) {
		this.setParameterValue(index, new Integer(paramValue));
	}

	public void setParameterValue(final String paramName, final Integer paramValue) {
		this.setParameterValue(getIndex(paramName), paramValue);
	}

	public void setParameterValue(final int index, final Integer paramValue) {
		m_paramValues[index] = paramValue;
	}

	public void setParameterValue(final String paramName, final boolean paramValue) {
		this.setParameterValue(getIndex(paramName), new Boolean(paramValue));
	}

	public void setParameterValue(final int index, final boolean paramValue) {
		this.setParameterValue(index, new Boolean(paramValue));
	}

	public void setParameterValue(final String paramName, final Boolean paramValue) {
		this.setParameterValue(getIndex(paramName), paramValue);
	}

	public void setParameterValue(final int index, final Boolean paramValue) {
		m_paramValues[index] = paramValue;
	}

	public void setParameterValue(final String paramName, final byte paramValue) {
		this.setParameterValue(getIndex(paramName), new Byte(paramValue));
	}

	public void setParameterValue(final int index, final byte paramValue) {
		this.setParameterValue(index, new Byte(paramValue));
	}

	public void setParameterValue(final String paramName, final Byte paramValue) {
		this.setParameterValue(getIndex(paramName), paramValue);
	}

	public void setParameterValue(final int index, final Byte paramValue) {
		m_paramValues[index] = paramValue;
	}

	public void setParameterValue(final String paramName, final String paramValue) {
		this.setParameterValue(getIndex(paramName), paramValue);
	}

	public void setParameterValue(final int index, final String paramValue) {
		m_paramValues[index] = paramValue;
	}

	public void setParameterValue(final String paramName, final Object paramValue) {
		this.setParameterValue(getIndex(paramName), paramValue);
	}

	/**
	 * All typed setters end in a plain store at the index, without checking it against the
	 * declared type.
	 */
	public void setParameterValue(final int index, final Object paramValue) {
		m_paramValues[index] = paramValue;
	}

	/**
	 * toString method: creates a String representation of the object
	 *
	 *@return     the String representation
	 */
	public String toString() {
		// Lists the key fields and then each array, with every element followed by ", "; the raw
		// command and reply are not included.
		String result = "DataObject :\n";
		result += "Key=" + m_key + "\n";
		result += "m_protocolKey:" + m_protocolKey + "\n";
		result += "m_waitIndex:" + m_waitIndex + "\n";
		result += "m_sessionName:" + m_sessionName + "\n";
		result += "m_error:" + m_error + "\n";
		if (m_paramNames != null) {
			result += "m_paramNames: ";
			for (int i = 0; i < m_paramNames.length; i++) {
				result += m_paramNames[i] + ", ";
			}
		} else {
			result += "m_paramNames: null";
		}
		if (m_paramTypes != null) {
			result += "\nm_paramTypes: ";
			for (int i = 0; i < m_paramTypes.length; i++) {
				result += m_paramTypes[i] + ", ";
			}
		} else {
			result += "m_paramTypes: null";
		}
		if (m_paramValues != null) {
			result += "\nm_paramValues: ";
			for (int i = 0; i < m_paramValues.length; i++) {
				result += m_paramValues[i] + ", ";
			}
		} else {
			result += "m_paramValues: null";
		}
		return result;
	}
}
