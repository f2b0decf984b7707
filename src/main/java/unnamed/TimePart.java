package unnamed;

import java.util.Date;

/**
 * One recorded clip on a device timeline: its start and end, the path it plays from, the day it
 * is grouped under (dateString), its length in seconds and size in bytes, its colour type on the
 * ruler and whether a gap follows it. The Hi file-list callbacks also keep the camera channel,
 * the record type (0 normal, 1 emergency) and a visible flag. The raw-list mappers also keep the
 * device's creation time text, the source kind of the part (which mapper made it), and for HaiSi
 * lists a status (1 = listed by the device) and the number after the end time in the device's entry.
 */
public class TimePart {
    private Date startTime;
    private Date endTime;
    private String path;
    private String dateString;
    private long fileSize;
    private int duration;
    private int type;
    private boolean gap;
    private int channel;
    private int recordType;
    private int visible;
    private String createtime;
    private int sourceKind;
    private int status;
    private int extra;

    public TimePart() {
    }

    /** A ruler segment of the given colour type; gap 1 leaves a gap after it. */
    public TimePart(Date startTime, Date endTime, int type, int gap) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.gap = gap != 0;
    }

    /** A clip from a device file list: its start, end, play path, day (yyyy-MM-dd of the start when "") and size. */
    public TimePart(Date startTime, Date endTime, String path, String dateString, long fileSize) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.path = path;
        this.dateString = dateString.isEmpty() && startTime != null
                ? new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(startTime) : dateString;
        this.fileSize = fileSize;
    }

    /** Timeline order: by start time. */
    public long sortKey() {
        return startTime == null ? 0L : startTime.getTime();
    }

    public boolean hasGap() {
        return gap;
    }

    public void setGap(boolean gap) {
        this.gap = gap;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getSourceKind() {
        return sourceKind;
    }

    public void setSourceKind(int sourceKind) {
        this.sourceKind = sourceKind;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
