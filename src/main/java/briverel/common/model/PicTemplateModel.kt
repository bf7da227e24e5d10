/*
 * Declares an empty class with no properties or behavior.
 */
package briverel.common.model

class PicTemplateModel
