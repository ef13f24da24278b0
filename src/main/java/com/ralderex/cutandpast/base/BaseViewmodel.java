/*
 * Empty ViewModel base that BaseActivity requires its view model type to extend.
 */
package com.ralderex.cutandpast.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewmodel extends ViewModel {


}
