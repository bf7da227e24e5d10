/*
 * A data class of fourteen integer counters, each defaulting to 0, so an instance built with no
 * arguments has every count at zero. Being a data class, it also gets value equality and copy.
 */
package briverel.common.model

data class LeadModel(var bar: Int = 0,
                     var drill: Int = 0,
                     var gift: Int = 0,
                     var integral: Int = 0,
                     var service: Int = 0,
                     var service_zy: Int = 0,
                     var service_nq: Int = 0,
                     var message_zy: Int = 0,
                     var message_nq: Int = 0,
                     var order_fwz: Int = 0,
                     var order_fwz_zy: Int = 0,
                     var phone: Int = 0,
                     var me_zy: Int = 0,
                     var me_nq: Int = 0
)
