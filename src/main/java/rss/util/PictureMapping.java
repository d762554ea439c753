package rss.util;

public class PictureMapping
{
	// Static valid chars values
	private static final String UPPERCASE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String LOWERCASE_CHARS = "abcdefghijklmnopqrstuvwxyz";
	private static final String SYMBOLS = "~`!@#$%^&*()_-+={[}]|\\:;\"\'<,>.?/";
	private static final String NUMBERS = "0123456789";
	private static final String DECIMAL_SEPARATOR = ".";
	
	/** A */
	private static final String ALPHA_CHARS = LOWERCASE_CHARS + UPPERCASE_CHARS + " ";
        
	/** U */
	private static final String NUMERIC_CHARS = NUMBERS + " ";
	
	/** 9 */
	private static final String SIGNED_NUMERIC_CHARS = NUMBERS +  " +-";
	
	/** # */
	private static final String SCIENTIFIC_NUMERIC_CHARS =
		NUMBERS +  " +-" + DECIMAL_SEPARATOR + "Ee";
	
	/** ! */
	private static final String PRINTABLE_UPPERCASE_CHARS =
		UPPERCASE_CHARS + NUMBERS + SYMBOLS + " ";
	
	/** X and Z */
	private static final String PRINTABLE_CHARS =
		LOWERCASE_CHARS + UPPERCASE_CHARS + NUMBERS + SYMBOLS + " ";
	
	private static final String ALL_CHARS = null;
	

    
	/**
	 * This class should only be used within this package.  Therefore it
	 * is only protected scope.
	 */
	protected PictureMapping()
	{
		
	}
	
	/**
     * Converts the picture string to a regular expression which will
     * be matched against a proposed input string.
     *
     * @param picture The pattern action to convert.
     * @return The regular expression String
     */
	public static String convertToPattern(String picture)
	{   
		// The picture is read as runs of equal characters, and each run becomes one regex
		// fragment. For example, "AAA9" gives "[a-zA-Z\\s]{0,3}" followed by "[\\d\\+\\-\\s]".
		StringBuffer result = new StringBuffer();
		// Any valid char initially
		char lastRead = ' ';
		// Track the number of consecutive characters we've read
		int charCount = 0;
	    
		// Iterate through each character in the input string
		for (int currentPos = 0; currentPos < picture.length(); currentPos++) 
		{
			char current = picture.charAt(currentPos);
			
			// If we are on the first character or read another of the same char
			if (current == lastRead) 
			{   
				// Just flag it and update our counter
				charCount++; 
			} 
			else 
			{   // We've just come upon a different char
				// And we haven't output a pattern yet
				if(charCount > 0) 
	            {
				    result.append(getPatternForToken(lastRead, charCount));
	            }
	   
				// Reset our last char and counter (indicates we have output a pattern)
				lastRead = current;
				// The new character opens a run of length 1. It is not counted again on the next
				// pass.
				charCount = 1;
			}
		}
	    
	    // If we've come across a char
	    // But haven't output a pattern yet
	    if(charCount > 0) 
	    {
	        result.append(getPatternForToken(lastRead, charCount));
	    }
	    
	    return result.toString();
	}
	
	/**
	 * Get the regular expression pattern for a token character and a maximum size
	 * 
	 * @param token the token whose pattern will be returned
	 * @param maxSize the maximum length of the field
	 * @return the pattern for given token
	 */
	private static String getPatternForToken(char token, int maxSize)
	{
		// An unhandled token leaves this empty, so a run of length n yields only "{0,n}".
		String pattern = "";
	    
		/* 
		 * Finds the matching character tokens and then creates
		 * a partial regex expression to match them.
		 */
		switch (token)
		{
		case 'A':      //Match any letter or whitespace
			pattern = "[a-zA-Z\\s]";
			break;
		    
		case '9':      //Match any digit, plus or minus or whitespace.
			pattern = "[\\d\\+\\-\\s]";
			break;
		    
		case '#':
			// The decimal separator is escaped so it matches a literal dot, not any character.
			pattern = "[\\dE\\+\\-\\" + DECIMAL_SEPARATOR + "\\s]";
			break;
			
		case 'U':               
			pattern = "[\\d\\s]";
			break;
		    
		case '!':       //Match any char that is not a lower case letter
			// The negated class matches any character that is not a lowercase ASCII letter,
			// including digits, symbols and control characters.
			pattern = "[^a-z]";
			break;
			
		case '@':
			pattern = "\\" + DECIMAL_SEPARATOR;
			break;
			
		case 'X':        //Match any char in the set of valid printable characters
		case 'Z':        //Match any char in the set of valid characters (Java)
			// In Java regex, an unescaped '.' matches any character except line terminators.
			pattern = ".";
			break;
			
		default:
			System.out.println("PictureMapping.convertToPattern() - Unhandled picture code: " + token);
			break; 
			
			
		}
		
		// A run longer than one matches from zero up to maxSize characters, so shorter input is
		// accepted. A single token carries no quantifier and must match exactly once.
		if (maxSize > 1)
		{
			pattern = pattern + "{0," + maxSize + "}";
		}
		
		return pattern;
	}
	
	/**
	 * Returns the mask representation of input picture string. 
	 */
	public static String convertToMask(String picture)
	{
		// This produces one mask character per picture character. '@' becomes '.', '!' becomes
		// 'U', the other handled tokens become '*', and unhandled codes add nothing.
		StringBuffer s = new StringBuffer();
				
		for (int i = 0; i < picture.length(); i++)
		{
			char ch = picture.charAt(i);
				
			switch (ch)
			{
			case '@':
				s.append('.');
				break;
						
			case 'A':
			case '9':
			case 'X':
			case 'Z':
			case '#':
				s.append('*');
				break;
				
			case 'U':
				s.append('*');
				break;
				
			case '!':
				s.append('U');
				break;
					
			default:
				System.out.println("PictureMapping.convertToMask() - Unhandled picture code: " + ch);
				break;
			};
		}
		
		return s.toString();
	}
	
	/**
	 * Returns the set of characters that are valid for a given Picture string
	 */
	public static String getValidMaskCharacters(String pic)
	{
		System.out.println(">>>getValidMaskCharacters()");
		System.out.println("picture: " + pic);
		
		// The result is the union of the character sets for every token present in pic. Order and
		// repetitions of tokens in pic do not matter.
		StringBuffer sb = new StringBuffer();

		// Get the set of legal characters for the picture token
		if(pic.indexOf('A') >= 0)
			addChars(sb, ALPHA_CHARS);

		if(pic.indexOf('9') >= 0)
			addChars(sb, SIGNED_NUMERIC_CHARS);

		if(pic.indexOf('#') >= 0)
			addChars(sb, SCIENTIFIC_NUMERIC_CHARS);

		if(pic.indexOf('X') >= 0)
			addChars(sb, PRINTABLE_CHARS);

		if(pic.indexOf('Z') >= 0)
			addChars(sb, PRINTABLE_CHARS);

		if(pic.indexOf('!') >= 0)
			addChars(sb, PRINTABLE_UPPERCASE_CHARS);	

		if(pic.indexOf('U') >= 0)
			addChars(sb, NUMERIC_CHARS);	
		
		if(pic.indexOf('@') >= 0)
			addChars(sb, DECIMAL_SEPARATOR);	

		if (sb != null)
			System.out.println("return: '" + sb.toString() + "'\n<<<");
		
		return sb.toString();
	}
	
	/**
	 * Method to add character set to a given StringBuffer
	 * 
	 * @param sb the StringBuffer that will hold the character set
	 * @param valChars the valid characters to be appended to sb
	 */
	private static void addChars(StringBuffer sb, String valChars)
	{
		if (sb != null && valChars != null)
		{
			for (int index = 0; index < valChars.length(); index++)
			{
				// Characters are appended in first-seen order, and any already in sb are skipped.
				// Adding "0123456789 " after ALPHA_CHARS therefore adds only the ten digits.
				String ch = valChars.substring(index, index + 1);
				
				if (sb.indexOf(ch) == -1)
					sb.append(ch);
			}
		}
	}
	
	/**
	 * Always returns 0; the picture string is not examined.
	 */
	public static int getDecimalCount(String pictureString)
	{
		int reply = 0;
		return reply;
	}
}
