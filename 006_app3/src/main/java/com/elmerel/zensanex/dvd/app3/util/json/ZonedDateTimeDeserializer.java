/*
 * A Jackson deserializer that turns a JSON string into a ZonedDateTime by trying three parsers in
 * turn, each only after the previous one threw DateTimeParseException.
 */
package com.elmerel.zensanex.dvd.app3.util.json;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

public class ZonedDateTimeDeserializer  extends JsonDeserializer<ZonedDateTime> {

	@Override
	public ZonedDateTime deserialize(JsonParser p, DeserializationContext ctxt) 
			throws IOException {
		
		ZonedDateTime result = null; 
		try {
			result = ZonedDateTime.parse(p.getValueAsString(), AppConstants.LENIENT_FORMATTER);
		} catch (DateTimeParseException e1) {
			try {
				// In the second attempt the text carries no zone, so it is parsed as a local
				// date-time and pinned to UTC.
				result = LocalDateTime.parse(p.getValueAsString(), 
						AppConstants.LOCALDATETIME_FORMATTER).atZone(ZoneId.of("UTC"));
			} catch (DateTimeParseException e2) {
				// The last resort uses the default ISO zoned format, and its exception is not
				// caught, so it reaches Jackson.
				result = ZonedDateTime.parse(p.getValueAsString());
			}
		}
		return result;
	}

}
