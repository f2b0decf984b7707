/*
 * Parses strings into Minguo calendar dates through the shared chrono converter base. It supplies
 * only the Minguo parts: the chronology to match, how to build a date, and how to resolve an era
 * name.
 */
package unnamed;

import java.time.chrono.ChronoLocalDate;
import java.time.chrono.MinguoChronology;
import java.time.chrono.MinguoDate;
import java.time.chrono.MinguoEra;
import java.util.Collections;

/**
 * Chrono parser supporting the {@link java.time.chrono.MinguoChronology}.
 */
public class MinguoEraParser extends AbstractChronoLocalDateConverter<MinguoEra> {

    @Override
    public Object fromString(String id) {
        return parseChronoLocalDate(id, "Minguo",
                Collections.singleton(MinguoChronology.INSTANCE));
    }

    @Override
    public boolean canConvert(Class type) {
        return MinguoDate.class == type;
    }

    @Override
    protected ChronoLocalDate chronoLocalDateOf(MinguoEra era, int of, int month, int dayOfMonth) {
        // MinguoDate.of treats its first argument as a proleptic year, so the era argument does
        // not affect the result.
        return MinguoDate.of(of, month, dayOfMonth);
    }

    @Override
    protected MinguoEra eraOf(String era) {
        // Needs the exact constant name, BEFORE_ROC or ROC; any other string throws
        // IllegalArgumentException.
        return MinguoEra.valueOf(era);
    }

}
