package com.mirario.percentage.util;

public class InputValidator {
    
    // CONSTANTS
    
    public static final CharSequence EMPTY = "";
    public static final CharSequence DECIMAL_POINT = ".";

    
    // METHODS
    
    /**
     * Check that specified input is numeric or not.
     * 
     * @param inputValue is the input to be checked
     * @return true if specified input is numeric otherwise false
     */
    public static boolean isNumeric(String inputValue) {
        // Empty input, a lone minus sign, a point with no digit and a second point are not
        // numbers. A null input throws.
        if (inputValue.length() == 0 || (inputValue.charAt(0) == '-' && inputValue.length() == 1)
                || inputValue.matches("-?\\.") || inputValue.indexOf('.') != inputValue.lastIndexOf('.')) {
            return false;
        }
        int i = 0;
        for (char c : inputValue.toCharArray()) {
            // A minus sign passes only as the first character, while digits and the one point pass
            // anywhere. So "-12.5" is accepted and "1-2" is not.
            if (Character.isDigit(c) || (i == 0 && c == '-') || c == '.') {
                i ++;
            }
            else {
                return false;
            }
        }
        return true;
    }

}
