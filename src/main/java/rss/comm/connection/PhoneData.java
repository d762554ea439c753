package rss.comm.connection;

import java.io.Serializable;

/**
 * One phone book entry. The phone book file phone.dat holds a serialized Vector of these, so the
 * class and its fields must stay serializable and keep their serialVersionUID.
 */
class PhoneData implements Serializable
{
	/**
	 * Changing this value makes Java serialization reject every existing phone.dat.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Free text naming the station, for example "North Hill site".
	 */
	String	m_description;

	/**
	 * The number as AddPhoneEntry builds it: "country (area) number", each part optional, for
	 * example "44 (20) 5551234".
	 */
	String	m_phoneNumber;

	/**
	 * Stores both values as given, without checks.
	 */
	PhoneData(String description, String phoneNumber)
	{
		m_description = description;
		m_phoneNumber = phoneNumber;
	}
}
