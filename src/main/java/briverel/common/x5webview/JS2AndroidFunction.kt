/*
 * One named bridge handler; run receives the called name and raw data.
 */
package briverel.common.x5webview

interface JS2AndroidFunction {
    fun getHandlerName(): String
    fun run(handlerName:String,data: String?) {}
}
