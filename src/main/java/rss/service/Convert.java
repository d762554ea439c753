/*
 * Decodes raw byte arrays into boxed values, logging entry and exit through a class-level logger
 * set up once in the static block. Integer and Long are read as big-endian unsigned bytes, Float
 * and Byte use only the first byte, Boolean accepts only 0 or 1, and String uses the platform
 * default charset.
 */
package rss.service;

import org.apache.log4j.Logger;

import rss.util.RssConstants;

public class Convert implements RssConstants{


	private static Logger m_logger;

	static { m_logger = Logger.getLogger(Convert.convertClass == null ? (Convert.convertClass = loadClass("rss.service.Convert")) : Convert.convertClass); };
	/**
	 * Set through loadClass by the static block and used to name the logger.
	 */
	static Class convertClass;//Reflection Class object;


	public Convert() {
		m_logger.debug("Enter Protocol Constructor");
		m_logger.debug("Exit Protocol Constructor");
	}

	public static Integer toInteger(byte[] value){

		int total;

		m_logger.debug("Enter toInteger");
		// Each step shifts the earlier bytes up by 8, so {0x01, 0x02} gives 258. Past four bytes
		// the earliest ones are shifted out, and an empty array throws
		// ArrayIndexOutOfBoundsException.
		total= 0xFF & value[0];

		for(int x = 1; x< value.length; x++){
			total = (total << 8) | (0xFF & value[x]);
		}

		m_logger.debug("Exit toInteger"+total);
		return new Integer(total);

	}

	public static Long toLong(byte[] value){

		long total;
		m_logger.debug("Enter toLong");

		total= 0xFF &  value[0];
		for(int x = 1; x< value.length; x++){
			total = (total << 8) | (0xFF & value[x]);
		}

		m_logger.debug("Exit toLong"+total);
		return new Long(total);

	}

	public static String toString(byte[] value){

		m_logger.debug("Enter toString");
		return new String(value);

	}

	public static Float toFloat(byte[] value){

		float fvalue;
		m_logger.debug("Enter toFloat");

		// Bytes after the first are ignored, and the first is read unsigned, so {0xFF, 0x10} gives
		// 255.0.
		fvalue= (float)(0xFF & value[0]);

		m_logger.debug("Exit toFloat"+fvalue);
		return new Float(fvalue);
	}

	public static Boolean toBoolean(byte[] value){

		Boolean result=null;
		m_logger.debug("Enter toBoolean");

		// Only a first byte of 1 or 0 gives a result. Any other value leaves result null, and
		// null is returned.
		if(value[0]==(byte)1){

			result = new Boolean(true);

		}
		else if(value[0]==(byte)0){

			result = new Boolean(false);

		}

		m_logger.debug("Exit toBoolean"+result);
		return result;

	}

	public static Byte toByte(byte[] value){

		m_logger.debug("Enter tobyte");
		byte x= value[0];
		m_logger.debug("Exit toFloat"+x);
		return new Byte(x);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
