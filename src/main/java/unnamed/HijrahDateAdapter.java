/*
 * Parses text into Hijrah calendar dates through ChronoParser. Parsing is restricted to the Hijrah
 * chronologies found at construction. Eras are read from HijrahEra constant names.
 */
package unnamed;

import java.time.chrono.ChronoLocalDate;
import java.time.chrono.Chronology;
import java.time.chrono.HijrahChronology;
import java.time.chrono.HijrahDate;
import java.time.chrono.HijrahEra;
import java.util.HashSet;
import java.util.Set;

public class HijrahDateAdapter extends ChronoParser<HijrahEra> {
    private final Set<Chronology> hijrahChronologies = new HashSet<Chronology>();

    /**
     * Keeps every available chronology that is a HijrahChronology and drops all other calendars.
     */
    public HijrahDateAdapter() {
        Set<Chronology> chronologies = Chronology.getAvailableChronologies();
        for (Chronology chrono: chronologies) {
            if (chrono instanceof HijrahChronology) {
                hijrahChronologies.add(chrono);
            }
        }
    }

    @Override
    public Object parse(String text) {
        // Delegates to the shared chrono parser, limited to the collected Hijrah chronologies.
        return parseChrono(text, "", hijrahChronologies);
    }

    @Override
    public boolean supports(Class type) {
        return HijrahDate.class == type;
    }

    @Override
    protected ChronoLocalDate createDate(HijrahEra era, int year, int month, int day) {
        // The era only decides between null and a date. It is not passed to HijrahDate.of.
        return era != null ? HijrahDate.of(year, month, day) : null;
    }

    @Override
    protected HijrahEra parseEra(String eraText) {
        // Enum valueOf needs the exact constant name and throws IllegalArgumentException for any
        // other text.
        return HijrahEra.valueOf(eraText);
    }
}
