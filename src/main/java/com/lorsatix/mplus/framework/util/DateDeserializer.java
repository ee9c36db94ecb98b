/*
 * Jackson deserializer that turns the current JSON string into a Date. Each call creates its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.lorsatix.mplus.framework.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads a Date from "yyyy-MM-dd HH:mm:ss", the form DateSerializer writes.
 */
public class DateDeserializer extends JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.getText());
		} catch (ParseException ex) {
			// Reports the unparsable text through the context, naming the expected pattern,
			// instead of returning null.
			throw ctxt.weirdStringException(p.getText(), Date.class, "yyyy-MM-dd HH:mm:ss");
		}
	}
}
