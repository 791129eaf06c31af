/*
 * Pairs a fixed title with a mutable checked flag, false initially.
 */
package com.tellador.doctor.view.dialog

data class Bean(val title:String) {
    var isCheck : Boolean = false
}
