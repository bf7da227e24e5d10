/*
 * One region entry for the picker, with a flag set to 1 when it is ticked and 0 otherwise.
 */
package briverel.common.widget.addrsel

data class AddrModel (
         val id             :Int,
         val name           :String,
         val parentid  :Int
){
    //是否被选择
    var selected  = 0;
}
