/*
 * Jackson serializer that writes each Date as the string DateUtil.convertIso8601 returns, which is
 * the text DateDeserializer reads back.
 */
package com.lorsatix.mplus.framework.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

/**
 * Writes a Date as "yyyy-MM-dd HH:mm:ss" (DateUtil.convertIso8601).
 */
public class DateSerializer extends JsonSerializer<Date> {

	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		gen.writeString(DateUtil.convertIso8601(value));
	}
}
