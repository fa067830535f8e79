/*
 * Jackson serializer that writes a ZonedDateTime as one JSON string, formatted with
 * AppConstants.LENIENT_FORMATTER.
 */
package com.elmerel.zensanex.dvd.app3.util.json;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.ZonedDateTime;

/**
 * Writes a date in the lenient format that ZonedDateTimeDeserializer reads first.
 */
public class ZonedDateTimeSerializer extends JsonSerializer<ZonedDateTime> {

	@Override
	public void serialize(ZonedDateTime value, JsonGenerator gen, SerializerProvider serializers)
			throws IOException {
		// writeString makes the date a quoted JSON string rather than a number or an object.
		gen.writeString(value.format(AppConstants.LENIENT_FORMATTER));
	}

}
