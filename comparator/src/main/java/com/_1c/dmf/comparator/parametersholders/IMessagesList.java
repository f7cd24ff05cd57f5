/*
 * Supplies the localized texts for the missing-item errors thrown by the find methods of
 * IParametersHolderWithItems. Each method fills its arguments into the placeholders of its default
 * string.
 */
package com._1c.dmf.comparator.parametersholders;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

/**
 * Localizable messages.
 *
 */
@Localizable
interface IMessagesList {

    IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    /**
     * {0} takes the pointer, which prints as its parameter name.
     */
    @DefaultString("Parameters holder has no item with marker {0}")
    String parameters_holder_has_no_item_with_marker(NamedParameterPointer<?, ?, ?> markerParameter);

    @DefaultString("Parameters holder has no item with parameter {0} (value: {1})")
    String parameters_holder_has_no_item_with_parameter(NamedParameterPointer<?, ?, ?> parameterPointer, Object value);


}
