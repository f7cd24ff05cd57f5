/*
 * Declares the localizable message templates of the comparator. LocalizableFactory builds the
 * shared Messages instance, and each method fills the {0} and {1} placeholders of its default
 * string from its arguments in order.
 */
package com._1c.dmf.internal.comparator;

import com._1c.dmf.comparator.converters.IConverter;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList {
	
	/**
	 * Created once when the interface is initialized, and callers reach every text through this
	 * constant.
	 */
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	/**
	 * The object fills {0} and the converter fills {1}.
	 */
	@DefaultString("Object \"{0}\" is not valid for converter {1}")
	String object_is_not_valid(IParametersHolder<?> object, IConverter<?, ?, ?> converter);

	@DefaultString("Attribute \"{0}\" must have converter with absolute priority")
	String attribute_must_have_absolute_converter(Object attribute);

	@DefaultString("Attribute \"{0}\" must have exactly one converter with absolute priority")
	String attribute_must_have_exactly_one_absolute_converter(Object attribute);

	@DefaultString("Attribute \"{0}\" is already in process")
	String attribute_is_already_in_process(Object attribute);

	@DefaultString("Entity \"{0}\" is already in process")
	String entity_is_already_in_process(Object entity);

}
