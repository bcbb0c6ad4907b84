package datastructures;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ein SimpleDateFormat, das von mehreren Threads gleichzeitig benutzt werden darf:
 * jeder Thread arbeitet auf seiner eigenen Instanz des Formats.
 */
public class SimpleDateFormatThreadSafe {
    private final ThreadLocal<SimpleDateFormat> format;

    public SimpleDateFormatThreadSafe(String pattern) {
        // Each thread builds its own format lazily on first use, with the default locale and time
        // zone at that moment.
        this.format = ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern));
    }

    public String format(Date date) {
        return format.get().format(date);
    }

    public Date parse(String source) throws ParseException {
        return format.get().parse(source);
    }
}
