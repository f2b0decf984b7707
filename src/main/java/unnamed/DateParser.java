/*
 * Declares parsing of a date string into a Calendar, plus two shared format patterns.
 */
package unnamed;

import java.text.ParseException;
import java.util.Calendar;

public interface DateParser {
	String DATE_PATTERN = "MMM d yyyy";
	String TIME_PATTERN = "MMM d HH:mm";
	
	Calendar parse(String date) throws ParseException;
}
