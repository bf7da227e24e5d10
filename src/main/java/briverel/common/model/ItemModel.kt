/*
 * A mutable record whose fields are all optional. Each companion factory starts from a default
 * instance and sets only a few fields. Any field a factory skips keeps its constructor default: 0
 * for type, false for isSelect and null for the rest.
 */
package briverel.common.model

data class ItemModel(var title:String? = null, var type:Int? = 0, var resource:Int? = null, var isSelect: Boolean = false,var content: String? = null,var count:Int? = null,var value: String? = null,var isSync:Int? = null) {
    /**
     * Overwrites title and content on this same instance and returns it, so calls can be chained.
     */
    fun setItem(title: String?, content: String?) =
        apply {
            this.title = title
            this.content = content
        }


    companion object {
        /**
         * Unlike the constructor, an omitted count becomes 0 here rather than null. type also
         * stays 0.
         */
        fun createEntry(title: String?, resource: Int?, count:Int = 0

        ) = ItemModel().apply {
            this.title = title
            this.count=count
            this.resource=resource

        }

        fun createComputer(content: String?, type: Int, resource: Int? = null

        ) = ItemModel().apply {
            this.content = content
            this.type=type
            this.resource=resource

        }
        fun createHomeItem(title: String?,content: String?, type: Int, resource: Int? = null

        ) = ItemModel().apply {
            this.title = title
            this.content = content
            this.type=type
            this.resource=resource

        }

        fun createItem(title: String?, type: Int,
                       content: String? = null

        ) = ItemModel().apply {
            this.title = title
            this.type = type
            this.content = content
        }

        /**
         * Sets only title and resource; type stays 0 and content stays null.
         */
        fun createBtn(
            title: String?,
            resource: Int? = null

        ) = ItemModel().apply {
            this.title = title
            this.resource = resource
        }

    }
}
