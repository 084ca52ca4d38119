/*
 * Empty class whose BindingBuildInfo annotation triggers data binding code generation for this
 * module.
 */
package com.dorlario.tongits;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {

}
