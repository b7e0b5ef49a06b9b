/*
 * Turns a decimal string into a double by reading its digits as an int or long and scaling by a
 * power of ten. parseDouble handles the special words, splits off the exponent and folds the
 * fraction digits into it. powerOfTen serves the scale from two tables, 10^0..10^255 and
 * 10^0..10^-255, filled once in the static block.
 */
package com.syrovia.common;

/**
 * Parses decimal strings into doubles using cached powers of ten.
 */
class NumberParser
{
	private static final double[] POSITIVE_POWERS = new double[256];
	private static final double[] NEGATIVE_POWERS = new double[POSITIVE_POWERS.length];

	static
	{
		for (int i = 0; i < POSITIVE_POWERS.length; i++)
		{
            POSITIVE_POWERS[i] = Math.pow(10, i);
            NEGATIVE_POWERS[i] = Math.pow(10, -i);
        }
    }

    private final static int indexOfExponent(String str)
    {
        int indexOf = str.indexOf("E");
        if (indexOf < 0)
            indexOf = str.indexOf("e");
        return indexOf;
    }

    /**
     * The tables cover exponents -255..255; anything outside goes to Math.pow.
     */
    private final static double powerOfTen(int pow)
    {
        if (pow > -256 && pow <= 0)
            return NEGATIVE_POWERS[-pow];
        else if (pow < 256 && pow > 0)
            return POSITIVE_POWERS[pow];
        else
            return Math.pow(10, pow);
    }

    /**
     * Example "12.5e2": exponent 2, then "12.5" becomes "125" and exp becomes 2-1=1, giving
     * 125*10=1250. Exponents beyond short range make Short.parseShort throw NumberFormatException.
     */
    public static double parseDouble(String rawString)
    {
    	if (rawString.equals("Infinity"))
    		return Double.POSITIVE_INFINITY;
    	else if (rawString.equals("-Infinity"))
    		return Double.NEGATIVE_INFINITY;
    	else if (rawString.equals("NaN"))
    		return Double.NaN;
    	
        String str = stripPlus(rawString);
        int indexOfPeriod, indexOfExponent = indexOfExponent(str);
        int exp = 0;

        if (indexOfExponent >= 0)
        {
            String expStr = stripPlus(str.substring(indexOfExponent + 1));
            exp = Short.parseShort(expStr);
            
            // Large exponents fall back to the standard parser
            if (exp > 100 || exp < -100)
            	return Double.parseDouble(str);
            str = str.substring(0, indexOfExponent);
        }

        int length = str.length();
        if ((indexOfPeriod = str.indexOf(".")) >= 0)
        {
            exp -= length - indexOfPeriod - 1;
            str = str.substring(0, indexOfPeriod) + str.substring(indexOfPeriod + 1);
            length--;
        }

        double ret;
        // length includes any minus sign, so "-123456789" (10 chars) takes the long branch. Nine
        // digits always fit in an int, and a negative exp divides by a positive power instead of
        // multiplying by a reciprocal.
        if (length <= 9)
        {
            int val = Integer.parseInt(str);
            if (exp < 0)
                ret = (double) val / powerOfTen(-exp);
            else
                ret = (double) val * powerOfTen(exp);
        }
        else if (length <= 18)
        {
            long val = Long.parseLong(str);
            ret = (double) val * powerOfTen(exp);
        }
        else
        {
            // Beyond 18 characters only the first 18 are read and the exponent grows by the number
            // dropped: 20 digits become the first 18 times 10^(exp+2), with the last two digits
            // cut off, not rounded.
            long val = Long.parseLong(str.substring(0, 18));
            ret = (double) val * powerOfTen(exp + (length - 18));
        }

        return ret;
    }

    private static final String stripPlus(String str)
    {
        return str.startsWith("+") ? str.substring(1) : str;
    }
}
