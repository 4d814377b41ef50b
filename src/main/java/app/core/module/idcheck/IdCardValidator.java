package app.core.module.idcheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident ID number (18 characters: 6-digit area, 8-digit birth date, 3-digit sequence
 * and a check character). Answers "" when the number is valid, else the reason it is not.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static String validateIdNumber(String idNumber) {
        if (idNumber == null || idNumber.length() != 18) {
            return "length must be 18";
        }
        String number = idNumber.toUpperCase(Locale.ROOT);
        String body = number.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "first 17 characters must be digits";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birth = format.parse(body.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(body.substring(6, 10)) < 1900) {
                return "birth date out of range";
            }
        } catch (ParseException e) {
            return "birth date invalid";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != number.charAt(17)) {
            return "check character invalid";
        }
        return "";
    }
}
