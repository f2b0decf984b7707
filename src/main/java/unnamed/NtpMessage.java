/*
 * Contract for one NTP packet: header fields such as leap indicator, version, mode, stratum, poll
 * and precision, plus root delay and dispersion, the reference id, and reference, originate,
 * receive and transmit timestamps as commons-net TimeStamp values. readFromDatagram fills an
 * instance from a received packet and toDatagramPacket produces one to send. The getters and
 * setters read and write those fields between the two conversions, and the constants give the mode
 * and leap values, the poll range, version numbers and protocol labels.
 */
package unnamed;

import java.net.DatagramPacket;

import org.apache.commons.net.ntp.TimeStamp;

/**
 * Fields and constants of an NTP message.
 */
public interface NtpMessage {

    public void readFromDatagram(DatagramPacket packet);

    /**
     * Standard NTP UDP port.
     */
    public static final int NTP_PORT = 123;

    /**
     * Values of the 3-bit mode field, 0 through 7; server, broadcast, control and private follow
     * below.
     */
    public static final int MODE_RESERVED = 0;
    public static final int MODE_SYMMETRIC_ACTIVE = 1;
    public static final int MODE_SYMMETRIC_PASSIVE = 2;
    public static final int MODE_CLIENT = 3;

    /**
     * Leap indicator values: 1 means the day's last minute has 61 seconds, 2 means it has 59, and
     * 3 means the clock is not synchronized.
     */
    public static final int LI_NO_WARNING = 0;
    public static final int LI_LAST_MINUTE_61 = 1;
    public static final int LI_LAST_MINUTE_59 = 2;
    public static final int LI_UNSYNCHRONIZED = 3;

    public static final int MODE_SERVER = 4;
    public static final int MODE_BROADCAST = 5;
    public static final int MODE_CONTROL = 6;
    public static final int MODE_PRIVATE = 7;

    /**
     * Poll values are log2 seconds: 4 means 16 s, 14 means 16384 s, and DEFAULT_POLL 10 means 1024
     * s.
     */
    public static final int MIN_POLL = 4;

    public static final int MAX_POLL = 14;

    public static final int NTP_VERSION_1 = 1;

    public static final int DEFAULT_POLL = 10;

    public static final int NTP_VERSION_3 = 3;

    public static final int NTP_VERSION_4 = 4;

    public static final String NTP_PROTOCOL_NAME = "NTP";

    public static final String ICMP_PROTOCOL_NAME = "ICMP";

    public static final String TIME_PROTOCOL_NAME = "TIME";

    public static final String DAYTIME_PROTOCOL_NAME = "DAYTIME";

    public abstract int getVersion();

    public abstract void setVersion(int version);

    public abstract int getLeapIndicator();

    public abstract void setLeapIndicator(int leapIndicator);

    public abstract int getVersionSpecific();

    public abstract void setVersionSpecific(int version);

    public abstract int getMode();

    public abstract void setMode(int mode);

    public abstract int getPollInterval();

    public abstract void setPoll(int pollValue);

    public abstract int getStratum();

    public abstract void setStratum(int stratum);

    public abstract int getPrecision();

    public abstract void setPrecision(int precision);

    public abstract double getRootDelay();

    public abstract double getRootDispersion();

    public abstract int getDelayIndex();

    public abstract void setDelayIndex(int delayIndex);

    public abstract long getReferenceId();

    public abstract void setReferenceId(int referenceId);

    public abstract String getReferenceIdString();

    public abstract int getReferenceIdValue();

    public abstract TimeStamp getReferenceTime();

    public abstract void setReferenceTime(TimeStamp referenceTime);

    public abstract TimeStamp getOriginateTime();

    public abstract void setOriginateTime(TimeStamp originateTime);

    public abstract TimeStamp getReceiveTime();

    public abstract void setReceiveTime(TimeStamp receiveTime);

    public abstract String getDetail();

    public abstract String getType();

    public DatagramPacket toDatagramPacket();

    public TimeStamp getTransmitTime();

    public void setTransmitTime(TimeStamp time);
}
