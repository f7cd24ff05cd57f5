package com._1c.dmf.comparator.converters;

/**
 * Priority of the converter, according to {@link IAttributeConverter}.
 */
public enum ConverterPriority
{
    /**
     * Converter precedence: max
     */
    ABSOLUTE,
    /**
     * Converter precedence: high
     */
    SECONDARY,
    /**
     * Converter precedence: as usual
     */
    POST
}
