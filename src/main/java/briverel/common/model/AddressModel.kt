/*
 * Holds province, city and area names with ids (default "-1") and builds joined name text and
 * comma-separated id strings from them.
 */
package briverel.common.model

data class AddressModel(var province: String = "", var provinceId: String = "-1",
                        var city: String = "", var cityId: String = "-1",
                        var area: String = "", var areaId: String = "-1",
                        var areas:String = "",var areaIds:String="",//areas,areaIds是针对多选地区的
                        var address:String = ""){ // 详细地址
   val addr2:String get() = province+city
   val addr:String get() = province+city+area
   val addrs:String get() = province+city+areas
   /**
    * With default ids this gives "-1,-1,-1".
    */
   val addressIds:String get() = provinceId+","+cityId+","+areaId
   val addressIds2:String get() = provinceId+","+cityId+","+areaIds
}
