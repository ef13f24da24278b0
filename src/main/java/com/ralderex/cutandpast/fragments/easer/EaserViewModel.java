/*
 * Empty BaseViewmodel subclass; EaserFragment returns its class from getViewmodel.
 */
package com.ralderex.cutandpast.fragments.easer;

import com.ralderex.cutandpast.base.BaseViewmodel;

public class EaserViewModel extends BaseViewmodel {
}
