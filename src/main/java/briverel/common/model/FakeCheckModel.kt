package briverel.common.model

/**
 * Every field is nullable and defaults to null, so an instance can be built even when any of these
 * keys is absent.
 */
data class FakeCheckModel(

        val code: String?=null,// "code": "string",    //返回状态码

        val cxcs: String?=null,// "cxcs": "string",    //查询方式
        val cxjg: String?=null,// "cxjg": "string",    //查询结果
        val fwm: String?=null,// "fwm": "string",    //防伪码
        val ggxh: String?=null,// "ggxh": "string",    //规格型号
        val wlmc: String?=null // "wlmc": "string"    //物料名称
)
