package com.prisavel.base.http

import com.prisavel.base.http.exception.FailedException
import okhttp3.Response
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo
import java.lang.reflect.Type

/**
 * 返回解析处理类
 */
open class ResponseParser : TypeParser<String> {

    protected constructor() : super()

    constructor(type: Type) : super(type)


    /**
     * Succeeds only when code is 200 and data.subCode is 10000. Otherwise it throws FailedException
     * with that code, or -1 when missing. A null result becomes "".
     */
    override fun onParse(response: Response): String {
        val model: BaseModel = response.convertTo(BaseModel::class, *types)
        if (model.code != 200) {
            throw FailedException(model.code ?: -1, model.msg)
        }
        if (model.data?.subCode != 10000) {
            throw FailedException(model.data?.subCode ?: -1, model.data?.subMsg)
        }
        return model.data?.result ?: ""
    }

}
