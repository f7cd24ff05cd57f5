package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

/**
 * Stand-in for the factory of the same name: implements a {@link Localizable} interface whose
 * methods return their {@link DefaultString} text formatted with the call's arguments.
 */
public final class LocalizableFactory {
	private LocalizableFactory() {
	}

	/**
	 * Creates an implementation of the given messages interface.
	 *
	 * @param <T>
	 *            type of the interface.
	 * @param type
	 *            messages interface, which may be package-private.
	 * @return implementation of the interface.
	 */
	public static <T> T create(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> MessageFormat.format(method.getAnnotation(DefaultString.class).value(),
						args == null ? new Object[0] : args)));
	}
}
