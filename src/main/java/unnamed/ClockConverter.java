/*
 * Writes a Clock as one zone child node holding its ZoneId, and reads it back as a system clock in
 * that zone.
 */
package unnamed;

import java.time.Clock;
import java.time.ZoneId;

/**
 * Converts a Clock to its time zone and back.
 */
public class ClockConverter implements ComponentInstance {

	private final Mapper mapper;
	private final Class<?> clockType;

	public ClockConverter(Mapper mapper) {
		this.mapper = mapper;
		// Runtime class of system clocks; canConvert matches only this class, so fixed or offset
		// clocks are not handled here.
		this.clockType = Clock.systemUTC().getClass();
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
	                    MarshallingContext context) {
		Clock clock = (Clock) source;
		WriterUtils.writeMember(writer,
				mapper.serializedMember(Clock.class, "zone"),
				null);
		context.convertAnother(clock.getZone());
		writer.endNode();
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
	                        UnmarshallingContext context) {
			reader.moveDown();
			ZoneId zoneId = (ZoneId) context.convertAnother(null, ZoneId.class);
			reader.moveUp();
		// Only the zone survives a round trip; the rebuilt clock reads current system time.
		return Clock.system(zoneId);
	}

	@Override
	public boolean canConvert(Class type) {
		return type == clockType;
	}
}
