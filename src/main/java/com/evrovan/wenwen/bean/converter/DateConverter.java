/*
 * Converts java.util.Date values to and from "yyyy-MM-dd HH:mm:ss" text for XStream. canConvert
 * accepts only the exact Date class, marshal writes the formatted string as the node value, and
 * unmarshal parses that value back, with each call building its own formatter.
 */
package com.evrovan.wenwen.bean.converter;

import android.annotation.SuppressLint;

import com.evrovan.wenwen.utils.LogUtils;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat") 
public class DateConverter  implements Converter {

	@Override
	public boolean canConvert(Class clazz) {
		// Class.equals matches Date itself only, so subclasses such as java.sql.Timestamp are not
		// claimed by this converter.
		boolean ret = clazz.equals(Date.class);
		LogUtils.debug("Test", "canConvert....."+ ret);
		return ret;
	}

	@Override
	public void marshal(Object value, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		LogUtils.debug("Test", "marshal.....");
		Date date = (Date) value;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		writer.setValue(format.format(date));
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		LogUtils.debug("Test", "unmarshal.....");
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Text that does not match the pattern has its stack trace printed and yields null
			// instead of a Date.
			date = format.parse(reader.getValue());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
