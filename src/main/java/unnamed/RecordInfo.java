/*
 * Mutable record of a name, a date, a count and a timestamp, with plain getters and setters and no
 * validation; fields that were never set read as null or 0.
 */
package unnamed;

import java.util.Date;

public class RecordInfo {
    private String name;
    private Date date;
    private int count;
    /**
     * date and timestamp are set separately, and nothing keeps them in step.
     */
    private long timestamp;

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
