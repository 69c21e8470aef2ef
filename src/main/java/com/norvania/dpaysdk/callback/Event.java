/*
 * Same shape as Action: a Base subclass whose perform takes a DPayErrorCode.
 */
package com.norvania.dpaysdk.callback;

import com.norvania.dpaysdk.DPayErrorCode;

public abstract class Event extends Base{
	public abstract void perform(DPayErrorCode code);
}
