package rss.util;

import java.util.StringTokenizer;

import rss.audit.Audit;

/**
 This class is used to validate strings for ip address and netmask.
 *
 */
public class IpAddressValidater implements RssConstants, RssErrorCodes
{
    public static final String FILE = "IpAddressValidater" ;

    /**
     Constructor
    */
    public IpAddressValidater() 
    {
    }

    /**
     validates IP address
     @param p_ipAddress - ip address
     @return error code
    */
    public static int validate(String p_ipAddress)
    {
        int l_errorCode = 0;
        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter validate() arguments: " + "g_ipAddress = " + p_ipAddress );
        // Always validates as a numeric IP; the DNS path of the two-argument overload is never
        // taken from here.
        l_errorCode = validate(p_ipAddress, true);
        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit validate, arguments: " + "status = " + l_errorCode );
        return l_errorCode;
    }

    /**
     validates IP address
     @param p_ipAddress - ip address
     @param p_ipType - identifies				
        if the parameter is an IP address then the value is true
        if the parameter is a DNS entry then the value is false
     @return error code
    */
    public static int validate(String p_ipAddress, boolean p_ipType)
    {
        int l_errorCode = 0;

        boolean valid = true;

        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter validate() arguments: " + "g_ipAddress = " + p_ipAddress +
                             " g_ipType = " + p_ipType);

        /*
         * look for a invalid last character, for example 1.2.3.4.
         */
        p_ipAddress = p_ipAddress.trim();
        // Trailing dot is checked before tokenizing because StringTokenizer drops empty tokens, so
        // "1.2.3.4." would otherwise split into four valid octets. Leading or doubled dots are not
        // caught here for the same reason.
        if (p_ipAddress.endsWith("."))
        {
            l_errorCode = -44;
        }

        else
        {
            // When p_ipType is false no parsing is done and the result is 0 for any string without
            // a trailing dot.
            if (true == p_ipType)
            {
                int l_intValue[] = null;
                String l_valueStr[] = null;

                // Token count comes from the dot-split string, so "1.2.3" gives three tokens and
                // is rejected below by the length check, not by the loop.
                StringTokenizer l_st = new StringTokenizer(p_ipAddress, ".");
                l_valueStr = new String[l_st.countTokens()];
                l_intValue = new int[l_st.countTokens()];
                try{
                    for (int l_i = 0; l_i < l_valueStr.length; l_i++)
                    {
                        l_valueStr[l_i] = l_st.nextToken();
                        for (int l_pos = 0; l_pos < l_valueStr[l_i].length(); l_pos++)
                        {
                            // parse each charcter in a token to see if there is any invalid char.
                            valid = Character.isDigit(l_valueStr[l_i].charAt(l_pos));
                            // Only ASCII-range digit checks matter here; a sign such as "-1" or
                            // "+1" fails isDigit and gives -44 before parseInt can accept it.
                            if (!valid)
                            {
                                l_errorCode = -44;
                                break;
                            }
                        }

                        // check if a token has any invalid character
                        if (!valid)
                        {
                            l_errorCode = -44;
                            break;
                        }

                        // store each substring of ip address in an integer array
                        l_intValue[l_i] = Integer.parseInt(l_valueStr[l_i]);
                    }

                    // validate correctness of the ip address
                    if (l_valueStr.length != 4)
                    {
                        l_errorCode = -44;
                    }

                    if (l_errorCode == 0)
                    {
                        /**
                         * System should reject an IP Address that fall under following criteria:
                         * 1. IP address is the Class A Loopback   127.x.x.x                                                               
                         * 2. IP address is  the Class B Loopback        128.0.x.x                                                         
                         * 3. IP address is  the Class B Loopback        191.255.x.x                                                      
                         * 4. IP address is  the Class C Loopback        192.0.0.x                                                        
                         * 5. IP address is  the Class C Loopback        223.255.255.x                                                 
                         * 6. The first octet is 224 or above
                         * 7. The last octet is 250-255
                         * 8. IP address is  0.0.0.0  
                         */

                        if (l_intValue[0] == 127)
                        {
                            // Reject  127.x.x.x
                            l_errorCode = -45;
                        }
                        else if (l_intValue[0] ==128 && l_intValue[1] == 0)
                        {
                            //Reject  128.0.x.x
                            l_errorCode = -45;
                        }
                        else if (l_intValue[0] ==191 && l_intValue[1] == 255)
                        {
                            // Reject  191.255.x.x
                            l_errorCode = -45;
                        }
                        else if (l_intValue[0] ==192 && l_intValue[1] == 0 && l_intValue[2] == 0)
                        {
                            // Reject  192.0.0.x
                            l_errorCode = -45;
                        }
                        else if (l_intValue[0] ==223 && l_intValue[1] == 255 && l_intValue[2] == 255)
                        {
                            // Reject  223.255.255.x
                            l_errorCode = -45;
                        }
                        else if (l_intValue[0] < 224 && l_intValue[1] <= 255 && l_intValue[2] <= 255 && l_intValue[3] < 250)
                        {
                            // Reject Zero Ip Addr
                            if (l_intValue[0] == 0 && l_intValue[1] == 0 && l_intValue[2] == 0 && l_intValue[3] == 0)
                            {
                                l_errorCode = -45;
                            }
                        }
                        else
                        {
                            l_errorCode = -45;
                        }
                    }
                }catch (NumberFormatException nfe)
                {
                    /*                                                                                    
                    *  User entered a DNS string, at any rate when it comes down to the device we try      
                    *  to resolve the IP, if it can't it flags an invalid IP at that time, so at least     
                    *  the client can check for obvious IP addr issues.
                     */
                    Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Treat as a DNS entry: " + nfe );
                    // Code 0 here means "not checked", not "valid"; callers get the same result as
                    // for a good address.
                    l_errorCode = 0;
                }
            }

            // The exit audit sits inside the else, so the trailing-dot path returns -44 with no
            // exit record.
            Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit validate, arguments: " + "status = " + l_errorCode );
        }

        return l_errorCode;
    }

    /**
     validates IP address for Zone feature
     @param p_ipAddress - ip address
     @return error code
    */
    public static int validateZoneIP(String p_ipAddress)
    {
        int l_errorCode = 0;

        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter validateZoneIp() arguments: " + "g_ipAddress = " + p_ipAddress);

        /*
         * look for a invalid last character, for example 1.2.3.4.
         */
        if (p_ipAddress.endsWith("."))
        {
            l_errorCode = -44;
        }

        else
        {
            int l_intValue[] = null;
            String l_valueStr[] = null;

            StringTokenizer l_st = new StringTokenizer(p_ipAddress, ".");
            l_valueStr = new String[l_st.countTokens()];
            l_intValue = new int[l_st.countTokens()];
            for (int l_i = 0; l_i < l_valueStr.length; l_i++)
            {
                try
                {
                    /*
                    * parse each token for non-numeric value
                    */
                    l_valueStr[l_i] = l_st.nextToken();
                    // Non-digits give -44 here, with no DNS fallback as in validate(). parseInt
                    // accepts a sign, so "-1" parses and is then caught by the range rules only if
                    // it lands in a reject branch; 10.-1.0.1 passes the < 224 branch.
                    l_intValue[l_i] = Integer.parseInt(l_valueStr[l_i]);
                }
                catch (NumberFormatException nfe)
                {
                    l_errorCode = -44;
                    break;
                }
            }

            if (l_valueStr.length != 4)
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Total # of sections in IP Address is not 4");
                l_errorCode = -44;
            }

            if (l_errorCode == 0)
            {
                /**
                 * Allow Zone IP address 255.255.255.255
                 * Allow all kinds of Class A, B, C unless Loopback or reserved IP
                 *                             */
                if (l_intValue[0] == 255 && l_intValue[1] == 255 && l_intValue[2] == 255 && l_intValue[3] == 255)
                {
                    // Allow 255.255.255.255
                    Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Allow Zone IP address support for 255.255.255.255");
                }
                else if (l_intValue[0] == 127)
                {
                    // Reject  127.x.x.x
                    l_errorCode = -45;
                }
                else if (l_intValue[0] ==128 && l_intValue[1] == 0)
                {
                    //Reject  128.0.x.x
                    l_errorCode = -45;
                }
                else if (l_intValue[0] ==191 && l_intValue[1] == 255)
                {
                    // Reject  191.255.x.x
                    l_errorCode = -45;
                }
                else if (l_intValue[0] ==192 && l_intValue[1] == 0 && l_intValue[2] == 0)
                {
                    // Reject  192.0.0.x
                    l_errorCode = -45;
                }
                else if (l_intValue[0] ==223 && l_intValue[1] == 255 && l_intValue[2] == 255)
                {
                    // Reject  223.255.255.x
                    l_errorCode = -45;
                }
                else if (l_intValue[0] < 224 && l_intValue[1] <= 255 && l_intValue[2] <= 255 && l_intValue[3] <= 255)
                {
                    // Reject last octet of Class A, B, C in the range of   250, 251, 252, 253, 254
                    if (l_intValue[3] >= 250 && l_intValue[3] <= 254)
                    {
                        l_errorCode = -45;
                    }
                }
                else
                {
                    l_errorCode = -45;
                }

                if (l_errorCode != 0)
                {
                    Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Reserved IP Address");
                }
            }

            Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit validateZoneIP, arguments: " + "status = " + l_errorCode );
        }

        return l_errorCode;
    }

    /**
    Validates netmask. Validates if from left to right a netmask is
    composed of ones followed only by zeros, with a first octet of 255.
    For ex. 255.255.0.0 (11111111111111110000000000000000)
    @param p_netmaskAddress - netmask address
    @return error code
    */
    public static int validateNetmask(String p_netmaskAddress)
    {
        int l_intValue[] = null;
        String l_valueStr[] = null;
        int l_errorCode = 0;
        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter validate() arguments: " +
                    "g_netmaskAddress = " + p_netmaskAddress);

        /*
         * look for a invalid last character, for example 1.2.3.4.
         */
        if (p_netmaskAddress.endsWith("."))
        {
            l_errorCode = -163;
        }
        else
        {
            StringTokenizer l_st = new StringTokenizer(p_netmaskAddress, ".");
            l_valueStr = new String[l_st.countTokens()];
            l_intValue = new int[l_st.countTokens()];
            for (int l_i = 0; l_i < l_valueStr.length; l_i++)
            {
                l_valueStr[l_i] = l_st.nextToken();
            }

            for (int l_i = 0; l_i < l_valueStr.length; l_i++)
            {
                try
                {
                    /*
                     * parse each token for non-numeric value
                    */
                    l_intValue[l_i] = Integer.parseInt(l_valueStr[l_i]);
                }
                catch (NumberFormatException nfe)
                {
                    l_errorCode = -163;
                    break;
                }
            }

            if (l_errorCode != 0 || l_valueStr.length != 4 )
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Total # of sections in IP Address is not 4 or Conversion Failed");
                l_errorCode = -163;
            }

            if (l_errorCode == 0 &&
                (l_intValue[0] > 255 || l_intValue[1] > 255 || l_intValue[2] > 255 || l_intValue[3] >= 255))
            {
                l_errorCode = -163;
            }

            if (l_errorCode == 0)
            {
                // convert each token of netamask to binary form and store
                // in an array of int.
                int l_binArr[] = new int[32];
                int tempOne = 0;
                int l_zeroSeen = 0;

                for (int l_i = 0; l_i < 32; l_i++)
                {
                    if (l_i < 8)
                    {
                        l_binArr[l_i] = l_intValue[3] % 2;
                        l_intValue[3] = l_intValue[3] >> 1;
                    }
                    else if (l_i >= 8 && l_i < 16)
                    {
                        l_binArr[l_i] = l_intValue[2] % 2;
                        l_intValue[2] = l_intValue[2] >> 1;
                    }
                    else if (l_i >= 16 && l_i < 24)
                    {
                        l_binArr[l_i] = l_intValue[1] % 2;
                        l_intValue[1] = l_intValue[1] >> 1;
                    }
                    else if (l_i >= 24 && l_i < 32)
                    {
                        l_binArr[l_i] = l_intValue[0] % 2;
                        l_intValue[0] = l_intValue[0] >> 1;
                    }
                }

                // look for patter of 1s followed by 0s
                for (int l_i = 0; l_i < 32; l_i++)
                {
                    if (l_binArr[31 - l_i] == 0)
                    {
                        /**
                         * System should reject a netmask whose first octet is not 255
                        */
                        if (l_i < 8)
                        {
                            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Netmask first token is not at least 255.0.0.0");
                            l_errorCode = -163;
                            break;
                        }

                        l_zeroSeen = 1;
                    }
                    else if (l_binArr[31 - l_i] == 1)
                    {
                        if (l_zeroSeen != 0)
                        {
                            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Netmask doesn't have consecutive ones");
                            l_errorCode = -163;
                            break;
                        }
                        // tempOne is set but never read; only l_zeroSeen decides the result.
                        tempOne = 1;
                    }
                }
            }
        }

        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit validate, arguments: " +
                    "status = " + l_errorCode );
        return l_errorCode;
    }



    /**
    Validates default gateway address.
    @param p_netMaskAddress - netmask address
    @param p_defGatewayAddress - default gateway address
    @return error code
    */
    public static int validateDefaultGateway(String p_netMaskAddress, String p_defGatewayAddress)
    {
        int l_intValue[] = null;
        String l_valueStr[] = null;

        String l_defGatewayAddress = p_defGatewayAddress;
        int l_errorCode = 0;

        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter validate() arguments: " +
                    "g_defGatewayAddress = " + l_defGatewayAddress);

        /*
         * look for a invalid last character, for example 1.2.3.4.
         */
        if (l_defGatewayAddress.endsWith("."))
        {
            l_errorCode = -164;
        }
        else
        {
            StringTokenizer l_st = new StringTokenizer(l_defGatewayAddress, ".");
            l_valueStr = new String[l_st.countTokens()];
            l_intValue = new int[l_st.countTokens()];
            for (int l_i = 0; l_i < l_valueStr.length; l_i++)
            {
                l_valueStr[l_i] = l_st.nextToken();
            }

            for (int l_i = 0; l_i < l_valueStr.length; l_i++)
            {
                try
                {
                    /*
                     * parse each token for non-numeric value
                    */
                    l_intValue[l_i] = Integer.parseInt(l_valueStr[l_i]);
                }
                catch (NumberFormatException nfe)
                {
                    l_errorCode = -164;
                    break;
                }
            }

            if (l_errorCode != 0 || l_valueStr.length != 4 )
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Total # of sections in IP Address is not 4 or Conversion Failed");
                l_errorCode = -164;
            }

            if (l_errorCode == 0)
            {
                /**
                 * System should reject a default gateway that is:
                 * 1. equal to  0.0.0.0                                  
                 * 2. outside of the valid IP Address range
                 */
                if (l_intValue[0] ==0 && l_intValue[1] == 0 && l_intValue[2] == 0 && l_intValue[3] == 0)
                {
                    // Reject  0.0.0.0
                    l_errorCode = -45;
                }
                else if (l_intValue[0] > 255 || l_intValue[1] > 255 || l_intValue[2] > 255 || l_intValue[3] > 255)
                {
                    // Reject Default Gateway outside of the valid IP Address range
                    l_errorCode = -45;
                }

                if (l_errorCode != 0)
                {
                    Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Reserved IP Address");
                }
            }
        }

        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit validate, arguments: " +
                    "status = " + l_errorCode );
        return l_errorCode;
    }



    /**
     * Returns the highest host address below the subnet's broadcast address. p_netMaskAddress is
     * used as the mask and p_defGatewayAddress as an address in the subnet. l_errorCode stays 0.
     */
    public static String calculateDefaultGateway(String p_netMaskAddress, String p_defGatewayAddress)
    {
        int l_errorCode = 0;
        byte[] l_maskBytes = new byte[4];
        byte[] l_ipBytes = new byte[4];
		byte[] l_networkBytes = new byte[4];

        String l_ipAddress = "";

        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter validate() arguments: " +
                    "g_defGatewayAddress = " + p_defGatewayAddress);

		l_maskBytes= convertIPToBinArray(p_netMaskAddress);
			
		// 0xff masks each signed byte to 0..255 before shifting. The shift is done in int, so a
		// top octet of 128 or more makes a negative int that sign-extends into the long.
		long l_extractedAddress = ((0xff & l_maskBytes[0]) << 24)  |
											((0xff & l_maskBytes[1]) << 16)  |
											((0xff & l_maskBytes[2]) <<  8)  |
											((0xff & l_maskBytes[3]) <<  0);
		l_ipBytes = convertIPToBinArray(p_defGatewayAddress);
		long l_broadcastLongInv = ((0xff & l_ipBytes[0]) << 24)  |
											  ((0xff & l_ipBytes[1]) << 16)  |
											  ((0xff & l_ipBytes[2]) <<  8)  |
											  ((0xff & l_ipBytes[3]) <<  0);
		long l_broadcastLong = l_broadcastLongInv & l_extractedAddress;
		// highest host address below the broadcast address of the subnet
		l_broadcastLongInv = (~l_extractedAddress - 1) | l_broadcastLong;
		l_networkBytes[0] = (byte) ((l_broadcastLongInv & 0xff000000) >> 24);
		l_networkBytes[1] = (byte) ((l_broadcastLongInv & 0x00ff0000) >> 16);
		l_networkBytes[2] = (byte) ((l_broadcastLongInv & 0x0000ff00) >>  8);
		l_networkBytes[3] = (byte) ((l_broadcastLongInv & 0x000000ff) >>  0);
						
		l_ipAddress = convertBinArrayToIP(l_networkBytes);

        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit validate, arguments: " +
                    "status = " + l_errorCode );
        return l_ipAddress;
    }

    public static byte[] convertIPToBinArray(String p_address)
    {
        int l_errorCode = 0;
        byte[] l_ipBytes = new byte[4];
        int l_offset = 0;
        int l_nextOffset = 0;

        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter convertIPToBinArray() arguments: " +
                    "g_address = " + p_address);

        for (int l_count = 0; l_count < 4; l_count++)
        {
            // Searching from l_nextOffset + 1 skips the dot just found; when no dot is left
            // indexOf gives -1 and the rest of the string is taken. With fewer than four parts the
            // later loops reparse the tail, so "1.2" yields 1.2.2.2.
            l_nextOffset = p_address.indexOf(".", l_nextOffset + 1);
            if (l_nextOffset > 0)
            {
                // Values above 255 are truncated to their low byte, so 256 becomes 0 without an
                // error.
                l_ipBytes[l_count] =
                    (byte)(0xFF & Integer.parseInt(p_address.substring(l_offset, l_nextOffset)));
            }
            else
            {
                l_ipBytes[l_count] = (byte)(0xFF & Integer.parseInt(p_address.substring(l_offset)));
            }
            l_offset = l_nextOffset + 1;
        }
        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit convertIPToBinArray, arguments: " +
                    "ipBytes = " + l_ipBytes);
        return l_ipBytes;
    }


    public static String convertBinArrayToIP(byte[] p_ipBytes)
    {
        String l_ipAddress = "";

        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter convertBinArrayToIp() arguments: " +
                    "g_ipBytes = " + p_ipBytes);

        // 0xFF turns each signed byte back into 0..255 so 200 prints as 200, not -56.
        l_ipAddress = String.valueOf(0xFF & p_ipBytes[0]) + "." +
                         String.valueOf(0xFF & p_ipBytes[1]) + "." +
                         String.valueOf(0xFF & p_ipBytes[2]) + "." +
                         String.valueOf(0xFF & p_ipBytes[3]);

        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit convertBinArrayToIp, arguments: " +
                    "ipAddress = " + l_ipAddress);

        return l_ipAddress;
    }




    /**
     *  converts IP address in decimal format to hex
     *  a IP address is a 4 part number having a range from 0 - 255 in decimal
     *  needed to encapsulate single dot delimited string into one character string containing the hex values
     */
    public static String convIpHex(String p_ipAddr)
    {
        StringTokenizer result = new StringTokenizer(p_ipAddr,".");
        // Fixed at four slots; a fifth token raises ArrayIndexOutOfBounds, caught by the general
        // catch, and "" is returned.
        String ip_[] = new String[4];
        byte hip_[] = new byte[4];
        char byte_[] = new char[4];
        /**
         *  The IP address has 4 octets, 0 through 3.
         */
        int xx = 0;

        try {
            while (result.hasMoreTokens()) {
                ip_[xx] = result.nextToken();
                // Short parsing accepts up to 32767 and byteValue keeps only the low eight bits,
                // so 300 becomes 44 with no error.
                hip_[xx] = new Short(ip_[xx]).byteValue();
                // Masking with 0xFF before the cast keeps octets 128 to 255 as chars 0x80 to 0xFF.
                byte_[xx] = (char) (hip_[xx] & 0xFF);
                xx++;
            }
            // With fewer than four octets the remaining chars stay as the zero char in the result.
            return new String(byte_);
        } catch (NumberFormatException m) {
            Audit.
                audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Couldn't convert String to Byte:" + m );
            return "";
        } catch (Exception e) {
            Audit.
                audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Conversion Exception:" + e );
            return "";
        }
    }

    /*
     * converts IP address in hex format to decimal
     * a IP address is a 4 part number having a range from 0 - 255 in decimal
     * 
     */
    public static String convHexIp(String p_ipAddr) {
        StringTokenizer st = new StringTokenizer(p_ipAddr," ");
        // Array is sized by all tokens but only four are filled; a fifth token leaves a null slot
        // that decodes as "0xnull" and throws NumberFormatException.
        String result [] = new String[st.countTokens()];
        int position = 0;
        while (st.hasMoreTokens()) {
            if (position == 4)
                break;
            else
                result[position] = st.nextToken();
            position++;
        }
        String decIp = "";
        // loop thru the hex input of IP address and make a single IP string
        for (int loop = 0;loop < result.length;loop++) {
            int hexIpByte = Integer.decode("0x" + result[loop]).intValue();
            if (loop == 0)
                decIp = decIp + hexIpByte;
            else
                decIp = decIp + "." + hexIpByte;
        }
        return decIp;
    }

    
}
