/*
 * Shared parent of Action and Event; subclasses read the private flag only through the final
 * isEnabled.
 */
package com.norvania.dpaysdk.callback;

/**
 * 回调基类, 持有一个启用标志.
 * 
 */
public abstract class Base {
	private boolean enabled;

	public final boolean isEnabled() {
		return enabled;
	}
}
